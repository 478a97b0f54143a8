// Stand-in for the B4A WebViewExtras library's DefaultJavascriptInterface, written from the app's call
// sites: the object a page sees (payment_inapp adds it as "B4A"), whose CallSub(subName, callUIThread,
// args...) calls the module's sub "_<subName lower-cased>" with the string arguments.
package uk.co.martinpearman.b4a.webkit;

import android.os.Looper;
import android.webkit.JavascriptInterface;

import anywheresoftware.b4a.BA;

public class DefaultJavascriptInterface {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    @JavascriptInterface
    public String CallSub(String subName, boolean callUIThread) {
        return call(subName, callUIThread);
    }

    @JavascriptInterface
    public String CallSub(String subName, boolean callUIThread, String arg1) {
        return call(subName, callUIThread, arg1);
    }

    @JavascriptInterface
    public String CallSub(String subName, boolean callUIThread, String arg1, String arg2) {
        return call(subName, callUIThread, arg1, arg2);
    }

    @JavascriptInterface
    public String CallSub(String subName, boolean callUIThread, String arg1, String arg2, String arg3) {
        return call(subName, callUIThread, arg1, arg2, arg3);
    }

    /**
     * JavaScript calls arrive on the WebView's bridge thread. With callUIThread the sub runs on the
     * main thread (posted, so no result comes back unless already there); otherwise it runs here.
     */
    private String call(String subName, boolean callUIThread, Object... args) {
        if (callUIThread && Looper.myLooper() != Looper.getMainLooper()) {
            ba.raiseEventFromDifferentThread(this, null, 0, subName, false, args);
            return null;
        }
        Object result = ba.raiseEvent(this, subName, args);
        return result == null ? null : String.valueOf(result);
    }
}
