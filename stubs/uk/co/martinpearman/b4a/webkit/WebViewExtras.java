// Stand-in for the B4A WebViewExtras library, written from the app's call sites: extra functions of
// an android.webkit.WebView (its WebViewClient, a JavaScript interface, its visibility).
package uk.co.martinpearman.b4a.webkit;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewExtras {
    private WebView webView;

    public void Initialize(WebView webView) {
        this.webView = webView;
    }

    public void SetWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    /** Exposes the object's @JavascriptInterface methods to the page's JavaScript under that name. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void AddJavascriptInterface(Object javascriptInterface, String name) {
        webView.addJavascriptInterface(javascriptInterface, name);
    }

    public void setVisible(boolean visible) {
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
