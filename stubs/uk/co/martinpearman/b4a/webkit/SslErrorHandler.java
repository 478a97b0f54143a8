// Stand-in for the B4A WebViewExtras library's SslErrorHandler, written from the app's call sites:
// the android.webkit.SslErrorHandler given to the receivedsslerror event.
package uk.co.martinpearman.b4a.webkit;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SslErrorHandler extends AbsObjectWrapper<android.webkit.SslErrorHandler> {

    /** Stops loading the page with the certificate error. */
    public void Cancel() {
        getObject().cancel();
    }
}
