// Stand-in for the B4A JSInterface library, written from the app's call sites: runs a JavaScript
// snippet in a WebView's current page.
package uk.co.martinpearman.b4a.jsinterface;

import android.os.Looper;
import android.webkit.WebView;

public class JSInterface {

    /** Evaluates the script in the page (WebView calls belong on the main thread). */
    public void execJS(final WebView webView, final String script) {
        if (Looper.myLooper() == Looper.getMainLooper())
            webView.evaluateJavascript(script, null);
        else
            webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
