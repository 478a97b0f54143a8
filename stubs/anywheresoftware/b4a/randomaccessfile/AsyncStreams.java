// Stand-in for the B4A RandomAccessFile library's AsyncStreams, written from the app's call sites:
// reads an InputStream on a background thread and raises "<prefix>_newdata(byte[])" per chunk,
// "<prefix>_error()" on a failure and "<prefix>_terminated()" at end of stream, in order, on the
// main thread; Write queues bytes for a writer thread.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

/**
 * Unlike the B4A AsyncStreams, this stub has no InitializePrefix, so the length-prefixed message
 * mode is not available.
 */
public class AsyncStreams {
    private static final byte[] STOP = new byte[0];
    private Session session;

    /** Initialize(ba, in, out, prefix) in non-prefix mode: every chunk read is one newdata event. */
    public void Initialize(BA ba, InputStream in, OutputStream out, String prefix) {
        if (session != null)
            session.close(false);
        session = new Session(ba, in, out, prefix.toLowerCase(BA.cul));
        session.start();
    }

    /** True from Initialize until Close (or until the stream ended or failed). */
    public boolean IsInitialized() {
        return session != null && !session.closed;
    }

    /** Queues the bytes for the writer thread; false when the streams are closed. */
    public boolean Write(byte[] data) {
        Session s = session;
        if (s == null || s.closed || s.out == null)
            return false;
        s.queue.add(Arrays.copyOf(data, data.length));
        return true;
    }

    public int getOutputQueueSize() {
        Session s = session;
        return s == null ? 0 : s.queue.size();
    }

    /** Stops both threads and closes the streams; no event is raised after this. */
    public void Close() {
        Session s = session;
        if (s != null)
            s.close(true);
    }

    /** One Initialize: the streams, their threads and the events they may still raise. */
    private class Session {
        final BA ba;
        final InputStream in;
        final OutputStream out;
        final String prefix;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        volatile boolean closed;
        private boolean failed;

        Session(BA ba, InputStream in, OutputStream out, String prefix) {
            this.ba = ba;
            this.in = in;
            this.out = out;
            this.prefix = prefix;
        }

        void start() {
            if (in != null) {
                Thread reader = new Thread(this::readLoop, "AsyncStreams-reader");
                reader.setDaemon(true);
                reader.start();
            }
            if (out != null) {
                Thread writer = new Thread(this::writeLoop, "AsyncStreams-writer");
                writer.setDaemon(true);
                writer.start();
            }
        }

        private void readLoop() {
            byte[] buffer = new byte[8192];
            try {
                while (true) {
                    int n = in.read(buffer);
                    if (n < 0) {
                        post("_terminated", null, true);
                        return;
                    }
                    if (n > 0)
                        post("_newdata", Arrays.copyOf(buffer, n), false);
                }
            } catch (IOException e) {
                if (!closed) {
                    BA.LogInfo("AsyncStreams read failed: " + e);
                    post("_error", null, true);
                }
            }
        }

        private void writeLoop() {
            try {
                while (true) {
                    byte[] data = queue.take();
                    if (data == STOP)
                        return;
                    out.write(data);
                    out.flush();
                }
            } catch (IOException e) {
                if (!closed) {
                    BA.LogInfo("AsyncStreams write failed: " + e);
                    post("_error", null, true);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** Raises the event on the main thread unless this session was closed or failed meanwhile. */
        private void post(final String suffix, final byte[] data, final boolean last) {
            BA.handler.post(() -> {
                if (closed || failed || session != this)
                    return;
                if (last) {
                    // End of stream or error: the streams are finished, so close them before telling the module.
                    failed = true;
                    close(true);
                }
                if (data != null)
                    ba.raiseEvent(AsyncStreams.this, prefix + suffix, (Object) data);
                else
                    ba.raiseEvent(AsyncStreams.this, prefix + suffix);
            });
        }

        void close(boolean closeStreams) {
            if (closed)
                return;
            closed = true;
            queue.clear();
            queue.add(STOP);
            if (closeStreams) {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException ignored) {
                }
                try {
                    if (out != null)
                        out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
