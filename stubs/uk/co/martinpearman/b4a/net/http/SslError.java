// Stand-in for the B4A library's SslError, written from the app's call sites: the
// android.net.http.SslError given to the receivedsslerror event.
package uk.co.martinpearman.b4a.net.http;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SslError extends AbsObjectWrapper<android.net.http.SslError> {

    /** The most severe error (android.net.http.SslError.SSL_* codes 0..5). */
    public int GetPrimaryError() {
        return getObject().getPrimaryError();
    }
}
