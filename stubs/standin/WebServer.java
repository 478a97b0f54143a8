// Stand-in for the app's web hosts (help text, avatars, payment gateway); the payment gateway part is a plain stand-in that answers UNPAID.
// Serves files under a root folder by request path (query ignored) for www.help-server.example,
// game-host.example and avatars.example, and answers the paysite.example pages send.php / get.php.
// Billing is not rebuilt: get.php says "not paid" unless a test's own code calls setPaymentResult.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class WebServer {
    static final String SEND_PATH = "/apps_data/app1/send.php";
    static final String GET_PATH = "/apps_data/app1/get.php";
    private static final Pattern DIGITS = Pattern.compile("[0-9]+");
    private static final Pattern TRACKING = Pattern.compile("[0-9]*");

    private final HttpServer server;
    private final ExecutorService pool;
    private final Path root;
    // What get.php reports, "<payid>~%%~<tracking>"; "0~%%~" is unpaid.
    private volatile String paymentResult = "0~%%~";

    private WebServer(HttpServer server, ExecutorService pool, Path root) {
        this.server = server;
        this.pool = pool;
        this.root = root;
    }

    /** Starts serving {@code root} on 127.0.0.1:{@code port} (0 = any free port). */
    public static WebServer start(int port, Path root) throws IOException {
        Path base = root.toAbsolutePath().normalize();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-web");
            t.setDaemon(true);
            return t;
        });
        WebServer ws = new WebServer(http, pool, base);
        http.createContext("/", ws::handle);
        http.setExecutor(pool);
        http.start();
        return ws;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * Sets what get.php reports: payid "1" = paid (with a tracking number), any other number = failed.
     * Only code calling this method can make the gateway answer paid; ("0", "") restores unpaid.
     */
    public void setPaymentResult(String payid, String tracking) {
        if (payid == null || !DIGITS.matcher(payid).matches()) {
            throw new IllegalArgumentException("payid must be digits: " + payid);
        }
        String t = tracking == null ? "" : tracking;
        if (!TRACKING.matcher(t).matches()) {
            throw new IllegalArgumentException("tracking must be digits: " + tracking);
        }
        paymentResult = payid + "~%%~" + t;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            boolean head = "HEAD".equals(method);
            if (!head && !"GET".equals(method) && !"POST".equals(method)) {
                send(ex, 405, "text/plain; charset=utf-8", bytes("method not allowed"), false);
                return;
            }
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            if (path.equals(SEND_PATH)) {
                send(ex, 200, "text/html; charset=utf-8", bytes(sendPage(ex.getRequestURI().getRawQuery())), head);
            } else if (path.equals(GET_PATH)) {
                send(ex, 200, "text/html; charset=utf-8", bytes(getPage()), head);
            } else {
                serveFile(ex, path, head);
            }
        } catch (RuntimeException e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", bytes("error"), false);
            } catch (IOException | RuntimeException ignored) {
                // headers already sent; the exchange is closed below
            }
        } finally {
            ex.close();
        }
    }

    // The gateway's start page: carries the query on to get.php (meta refresh, plus a link).
    private static String sendPage(String rawQuery) {
        String target = GET_PATH + (rawQuery == null || rawQuery.isEmpty() ? "" : "?" + rawQuery);
        String href = escapeHtml(target);
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta http-equiv=\"refresh\" content=\"0; url=" + href + "\">"
                + "<title>payment</title></head>\n<body>\n"
                + "<p>Stand-in payment gateway (no billing). <a href=\"" + href + "\">Continue</a></p>\n"
                + "</body></html>\n";
    }

    // The result page: nothing before "payid=" may contain '|', and nothing from the request is echoed.
    private String getPage() {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>result</title></head>\n<body>\n"
                + "payid=" + paymentResult + "|\n</body></html>\n";
    }

    private void serveFile(HttpExchange ex, String path, boolean head) throws IOException {
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root)) {
            notFound(ex, head);
            return;
        }
        if (Files.isDirectory(file)) {
            file = file.resolve("index.html");
        }
        if (!Files.isRegularFile(file)) {
            notFound(ex, head);
            return;
        }
        send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file), head);
    }

    private static void notFound(HttpExchange ex, boolean head) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", bytes("not found"), head);
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        int dot = n.lastIndexOf('.');
        String ext = dot < 0 ? "" : n.substring(dot + 1);
        switch (ext) {
            case "txt": return "text/plain; charset=utf-8";
            case "html":
            case "htm":
            case "php": return "text/html; charset=utf-8";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "css": return "text/css; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean head) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Usage: WebServer [port] [root] (defaults 80 and stubs/standin/www); runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/standin/www");
        WebServer ws = start(port, root);
        System.out.println("standin web server listening on 127.0.0.1:" + ws.getPort() + ", serving " + ws.root);
    }
}
