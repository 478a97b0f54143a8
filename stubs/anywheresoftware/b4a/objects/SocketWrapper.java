// Stand-in for the B4A network library's Socket, written from the app's call sites: a TCP client
// that connects on a background thread and raises "<event>_connected(boolean)" on the main thread.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
    private String eventName;
    private Socket socket;
    /** Incremented by Connect and Close; a connect attempt from an older round is discarded. */
    private int round;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public boolean IsInitialized() {
        return eventName != null;
    }

    /** Connects on a background thread; the result comes back as "<event>_connected(boolean)". */
    public void Connect(final BA ba, final String host, final int port, final int timeoutMs) {
        closeSocket();
        final int myRound = ++round;
        final String event = eventName + "_connected";
        Thread t = new Thread(() -> {
            Socket s = new Socket();
            boolean ok;
            try {
                s.connect(new InetSocketAddress(host, port), timeoutMs);
                ok = true;
            } catch (IOException | RuntimeException e) {
                BA.LogInfo("Socket connect to " + host + ":" + port + " failed: " + e);
                ok = false;
                closeQuietly(s);
            }
            final boolean connected = ok;
            // The socket is published on the main thread, just before the event, so getConnected()
            // never turns true before the module has heard of the connection.
            BA.handler.post(() -> {
                if (myRound != round) {
                    closeQuietly(s);
                    return;
                }
                if (connected)
                    socket = s;
                ba.raiseEvent(SocketWrapper.this, event, connected);
            });
        }, "Socket-connect");
        t.setDaemon(true);
        t.start();
    }

    public boolean getConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return connectedSocket().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return connectedSocket().getOutputStream();
    }

    private Socket connectedSocket() throws IOException {
        if (socket == null)
            throw new IOException("Socket is not connected.");
        return socket;
    }

    /** Closes the socket (and drops a connect still in progress). */
    public void Close() {
        round++;
        closeSocket();
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        if (s != null)
            closeQuietly(s);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /** Used only to read the device's addresses. */
    public static class ServerSocketWrapper {
        private BA ba;

        public void Initialize(BA ba, int port, String eventName) {
            // Port and event name are ignored in this stub, which opens no socket; B4A's
            // ServerSocket listens on the given port.
            this.ba = ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        /** The first non-loopback IPv4 address of an interface that is up, else "127.0.0.1". */
        public String GetMyIP() {
            return findAddress(false);
        }

        /** The IPv4 address of the Wi-Fi interface (wlan*), else "127.0.0.1". */
        public String GetMyWifiIP() {
            return findAddress(true);
        }

        private static String findAddress(boolean wifiOnly) {
            try {
                java.util.Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
                if (all == null)
                    return "127.0.0.1";
                for (NetworkInterface ni : Collections.list(all)) {
                    if (!ni.isUp() || ni.isLoopback())
                        continue;
                    if (wifiOnly && !ni.getName().startsWith("wlan"))
                        continue;
                    for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                        if (a instanceof Inet4Address && !a.isLoopbackAddress())
                            return a.getHostAddress();
                    }
                }
            } catch (Exception e) {
                BA.LogInfo("Reading the network interfaces failed: " + e);
            }
            return "127.0.0.1";
        }
    }
}
