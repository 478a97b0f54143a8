// Stand-in for the RSImageProcessing library's main class, written from the app's call sites: it is
// only initialized (the effects come from RSImageEffects), so Initialize has nothing to prepare.
package com.rootsoft.imageprocessing;

public class RSImageProcessing {

    public void Initialize() {
    }
}
