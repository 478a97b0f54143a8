// Stand-in for the B4A WebViewExtras library's DefaultWebViewClient, written from the app's call
// sites: an android.webkit.WebViewClient that raises "<event>_overrideurl(url)" (the sub's boolean
// says whether the app handled the URL), "<event>_pagestarted(url)", "<event>_pagefinished(url)" and
// "<event>_receivedsslerror(handler, error)" on the module (WebView callbacks run on the main thread).
package uk.co.martinpearman.b4a.webkit;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import uk.co.martinpearman.b4a.net.http.SslError;

public class DefaultWebViewClient extends AbsObjectWrapper<WebViewClient> {

    public void Initialize(BA ba, String eventName) {
        setObject(new Client(this, ba, eventName.toLowerCase(BA.cul)));
    }

    private static class Client extends WebViewClient {
        private final Object sender;
        private final BA ba;
        private final String eventName;

        Client(Object sender, BA ba, String eventName) {
            this.sender = sender;
            this.ba = ba;
            this.eventName = eventName;
        }

        // The WebResourceRequest variant calls this one by default.
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Object handled = ba.raiseEvent(sender, eventName + "_overrideurl", url);
            return handled instanceof Boolean && (Boolean) handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ba.raiseEvent(sender, eventName + "_pagestarted", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ba.raiseEvent(sender, eventName + "_pagefinished", url);
        }

        /** Without a handler sub the load is cancelled, as WebViewClient does. */
        @Override
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler,
                android.net.http.SslError error) {
            String event = eventName + "_receivedsslerror";
            if (!ba.subExists(event)) {
                handler.cancel();
                return;
            }
            SslErrorHandler h = new SslErrorHandler();
            h.setObject(handler);
            SslError e = new SslError();
            e.setObject(error);
            ba.raiseEvent(sender, event, h, e);
        }
    }
}
