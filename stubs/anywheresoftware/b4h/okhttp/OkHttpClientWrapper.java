// Stand-in for the B4A OkHttp library, written from the app's call sites: requests run on OkHttp's
// own thread pool; "<event>_responsesuccess(response, taskId)" or
// "<event>_responseerror(reason, statusCode, taskId)" (the argument list help_form's sub takes) is then
// raised on the module on the main thread. OkHttpResponse.GetAsynchronously copies the body to a
// stream on a thread and raises "<event>_streamfinish(success, taskId)".
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientWrapper {
    /** One client (connection pool and dispatcher threads) for the whole app, as OkHttp advises. */
    private static OkHttpClient shared;
    private OkHttpClient client;
    private String eventName;

    static synchronized OkHttpClient sharedClient() {
        if (shared == null)
            shared = new OkHttpClient();
        return shared;
    }

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        client = sharedClient();
    }

    /** Execute(ba, request, taskId): sends the request; the result arrives as an event. */
    public boolean Execute(final BA ba, OkHttpRequest request, final int taskId) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                raiseError(ba, String.valueOf(e), -1, taskId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId,
                            eventName + "_responsesuccess", false, new Object[]{new OkHttpResponse(response), taskId});
                    return;
                }
                String reason = response.message();
                try {
                    String body = response.body().string();
                    if (body.length() > 0)
                        reason = body;
                } catch (IOException | RuntimeException ignored) {
                }
                response.close();
                raiseError(ba, reason, response.code(), taskId);
            }
        });
        return true;
    }

    private void raiseError(BA ba, String reason, int statusCode, int taskId) {
        ba.raiseEventFromDifferentThread(this, null, taskId, eventName + "_responseerror", false,
                new Object[]{reason, statusCode, taskId});
    }

    /**
     * Only GET is supported here. The B4A OkHttpRequest also has InitializePost2, InitializePut2,
     * InitializeDelete and SetHeader, which this stub lacks.
     */
    public static class OkHttpRequest {
        private Request.Builder builder;

        /** Prepares a GET of the URL. */
        public void InitializeGet(String url) {
            builder = new Request.Builder().url(url).get();
        }

        Request build() {
            return builder.build();
        }
    }

    public static class OkHttpResponse {
        private final Response response;

        OkHttpResponse(Response response) {
            this.response = response;
        }

        public int getStatusCode() {
            return response.code();
        }

        /** Frees the connection when the body is not read. */
        public void Release() {
            response.close();
        }

        /**
         * GetAsynchronously(ba, eventName, out, closeOutput, taskId): copies the body into out on a
         * thread (closing out when asked), then raises "<eventName>_streamfinish(success, taskId)".
         */
        public void GetAsynchronously(final BA ba, String eventName, final OutputStream out,
                final boolean closeOutput, final int taskId) {
            final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
            Thread t = new Thread(() -> {
                boolean success = false;
                try {
                    ResponseBody body = response.body();
                    try (InputStream in = body.byteStream()) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0)
                            out.write(buf, 0, n);
                        out.flush();
                    }
                    success = true;
                } catch (IOException | RuntimeException e) {
                    ba.setLastException(e);
                } finally {
                    response.close();
                    if (closeOutput) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            success = false;
                        }
                    }
                }
                ba.raiseEventFromDifferentThread(OkHttpResponse.this, null, taskId, event, false,
                        new Object[]{success, taskId});
            }, "OkHttpResponse-body");
            t.setDaemon(true);
            t.start();
        }
    }
}
