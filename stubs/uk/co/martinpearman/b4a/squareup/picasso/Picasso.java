// Stand-in for the B4A Picasso library, written from the app's call sites: LoadUrl(url).Fetch(target)
// downloads the image with OkHttp on its thread pool, decodes it with BitmapFactory and hands it to
// a DefaultTarget, whose events reach the module on the main thread.
package uk.co.martinpearman.b4a.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Picasso {
    private static OkHttpClient client;
    private BA ba;

    private static synchronized OkHttpClient client() {
        if (client == null)
            client = new OkHttpClient();
        return client;
    }

    public void Initialize(BA ba) {
        this.ba = ba;
        client();
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public RequestCreator LoadUrl(String url) {
        return new RequestCreator(url);
    }

    /** A pending image request. */
    public static class RequestCreator {
        private final String url;

        RequestCreator(String url) {
            this.url = url;
        }

        /** Fetch(target): loads the image and delivers it to the target (DefaultTarget.getObject()). */
        public void Fetch(Object target) {
            final DefaultTarget.Target t = (DefaultTarget.Target) target;
            Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (IllegalArgumentException e) {
                t.onError();
                return;
            }
            // Every Fetch downloads the image again with no cache, unlike Picasso, which serves
            // repeated URLs from its memory cache.
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    t.onError();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Bitmap bitmap = null;
                    try {
                        if (response.isSuccessful()) {
                            try (InputStream in = response.body().byteStream()) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                        }
                    } catch (IOException | RuntimeException ignored) {
                    } finally {
                        response.close();
                    }
                    if (bitmap != null)
                        t.onSuccess(bitmap);
                    else
                        t.onError();
                }
            });
        }
    }
}
