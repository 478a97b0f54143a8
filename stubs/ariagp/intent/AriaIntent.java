// Stand-in for the AriaIntent library, written from the app's call sites: builds an
// android.content.Intent from an action and a URI (the Play-store links of func._opengoogleplaystore).
package ariagp.intent;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class AriaIntent extends AbsObjectWrapper<Intent> {

    /** initialize(action, uri): a new Intent(action, Uri.parse(uri)). */
    public void initialize(String action, String uri) {
        setObject(new Intent(action, Uri.parse(uri)));
    }

    /** Restricts the Intent to one app (e.g. "com.android.vending"). */
    public void SetPackage(String packageName) {
        getObject().setPackage(packageName);
    }
}
