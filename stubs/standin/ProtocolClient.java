// Stand-in test helper playing "the other player": a minimal JDK-only client of the game protocol (jobs-protocol.md §2.3).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Connects, logs in, sends requests in the client's envelope and waits for decoded replies. */
public final class ProtocolClient implements AutoCloseable {
    /** Known command names, longest first, so {@link #send(String)} can find where the command ends. */
    private static final String[] COMMANDS = {"GetFriendRequestList", "GetTopUserweekList", "RemoveBlockUser",
            "GetTopUserList", "GetFriendList", "SetBlockUser", "RemoveFriend", "ResReqFreind", "GetBlockList",
            "adminmessage", "GetUserList", "SendMessage", "ResultGame", "GetMessage", "iAmOnline", "setstatus",
            "rescwwc", "MyInfo", "Recon", "Exit", "cwc", "cc"};

    private final Socket socket;
    private final OutputStream out;
    private final List<String> inbox = new ArrayList<>(); // decoded replies, MessageID prefix removed
    private final AtomicInteger seq = new AtomicInteger();
    private String hash = "";

    public ProtocolClient(String host, int port) throws IOException {
        socket = new Socket(host, port);
        socket.setTcpNoDelay(true);
        out = socket.getOutputStream();
        Thread t = new Thread(this::readLoop, "standin-client");
        t.setDaemon(true);
        t.start();
    }

    /** Logs in and returns the session hash; throws with the server's answer on refusal. */
    public String login(String user, String pass) throws IOException {
        sendRaw("Hashe3feeh|~MessageID" + nextId() + "|~LoginUserName:" + user + "Pass:" + pass);
        String r = await("Login", 5000);
        if (r == null || !r.contains("State1LoginHash")) {
            throw new IOException("login refused: " + r);
        }
        hash = r.substring(r.indexOf("LoginHash") + "LoginHash".length());
        return hash;
    }

    public String getHash() {
        return hash;
    }

    /** Sends e.g. {@code "GetFriendListp11count100"} as {@code GetFriendListHashCode<hash>p11count100}. */
    public void send(String commandWithParams) throws IOException {
        for (String c : COMMANDS) {
            if (commandWithParams.startsWith(c)) {
                send(c, commandWithParams.substring(c.length()));
                return;
            }
        }
        send(commandWithParams, "");
    }

    public void send(String command, String params) throws IOException {
        sendRaw("Hashe3feeh|~MessageID" + nextId() + "|~" + command + "HashCode" + hash + params);
    }

    /** Sends one plaintext frame exactly as given (the "%%&" terminator is added). */
    public void sendRaw(String plaintext) throws IOException {
        synchronized (out) {
            out.write(Wire.encode(plaintext));
            out.flush();
        }
    }

    /**
     * Returns (and removes) the first received reply containing {@code contains}, waiting up to timeoutMs;
     * null on timeout. Replies are returned without their {@code MessageID<id>|~} prefix; other replies stay
     * queued for later calls.
     */
    public String await(String contains, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (inbox) {
            while (true) {
                for (int i = 0; i < inbox.size(); i++) {
                    if (inbox.get(i).contains(contains)) {
                        return inbox.remove(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || socket.isClosed() && inbox.isEmpty()) {
                    return null;
                }
                try {
                    inbox.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }

    /** Drops every queued reply. */
    public void clear() {
        synchronized (inbox) {
            inbox.clear();
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private String nextId() {
        return System.currentTimeMillis() + String.valueOf(seq.incrementAndGet() % 50 + 1);
    }

    private void readLoop() {
        Wire.FrameReader reader = new Wire.FrameReader();
        byte[] buf = new byte[8192];
        try (InputStream in = socket.getInputStream()) {
            int n;
            while ((n = in.read(buf)) > 0) {
                for (String m : reader.feed(buf, n)) {
                    int p = m.startsWith("MessageID") ? m.indexOf("|~") : -1;
                    synchronized (inbox) {
                        inbox.add(p < 0 ? m : m.substring(p + 2));
                        inbox.notifyAll();
                    }
                }
            }
        } catch (IOException ignored) {
            // closed
        } finally {
            synchronized (inbox) {
                inbox.notifyAll();
            }
        }
    }
}
