// Stand-in for the B4A runtime's WebViewWrapper, written from the app's call sites: a WebView; prefix
// P raises "P_overrideurl(url)" (returns true to cancel the navigation) and "P_pagefinished(url)".
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(BA ba) {
        return new WebView(ba.context);
    }

    @Override
    public void Initialize(final BA ba, String eventName) {
        // Initialize leaves JavaScript at the Android WebView default, which is off, in this stub.
        // B4A's WebView turns JavaScript on when it is initialized, so here a page that needs it
        // works only after setJavaScriptEnabled(true).
        innerInitialize(ba, eventName, false);
        final String overrideUrl = this.eventName + "_overrideurl";
        final String pageFinished = this.eventName + "_pagefinished";
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideUrl(view, request.getUrl().toString());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(view, url);
            }

            private boolean overrideUrl(WebView view, String url) {
                Object cancel = ba.raiseEvent(view, overrideUrl, url);
                return Boolean.TRUE.equals(cancel);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, pageFinished, url);
            }
        });
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public void StopLoading() {
        getObject().stopLoading();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getObject().getSettings().setJavaScriptEnabled(enabled);
    }
}
