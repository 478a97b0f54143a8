// Stand-in game server support: the frame codec of func._encrypt/_decrypt (jobs-protocol.md §2.1-2.2), shared by GameServer and ProtocolClient.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Frames: UTF-16LE of {@code zero<k1>,<k2>,-} + (text + "%%&") with every code unit lowered by 3. */
public final class Wire {
    public static final String TERMINATOR = "%%&";
    /** The encrypted form of {@code %%&}. */
    static final String ENC_TERMINATOR = "\"\"#";

    private Wire() {
    }

    /** Same as func._encrypt: code units 0..3 stay unshifted and their 1-based positions go into the key. */
    public static String encrypt(String s) {
        StringBuilder key = new StringBuilder("zero");
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c - 3 > 0) {
                out.append((char) (c - 3));
            } else {
                out.append(c);
                key.append(i + 1).append(',');
            }
        }
        return key.append('-').append(out).toString();
    }

    /** True inverse of {@link #encrypt}: keeps the characters at the key positions, adds 3 to all others. */
    public static String decrypt(String frame) {
        int start = frame.indexOf("zero");
        int dash = frame.indexOf('-', start < 0 ? 0 : start);
        if (start < 0 || dash < 0) {
            return frame;
        }
        java.util.Set<Integer> keep = new java.util.HashSet<>();
        for (String k : frame.substring(start + 4, dash).split(",")) {
            if (!k.isEmpty()) {
                keep.add(Integer.parseInt(k));
            }
        }
        String body = frame.substring(dash + 1);
        StringBuilder out = new StringBuilder(body.length());
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            out.append(keep.contains(i + 1) ? c : (char) (c + 3));
        }
        return out.toString();
    }

    /** One message as written on the socket: UTF-16LE of encrypt(msg + "%%&"). */
    public static byte[] encode(String msg) {
        return encrypt(msg + TERMINATOR).getBytes(StandardCharsets.UTF_16LE);
    }

    /**
     * Accumulates the bytes of one direction of a connection and cuts frames from {@code zero} up to and
     * including the next encoded {@code %%&}. A dangling odd byte is kept for the next feed.
     */
    public static final class FrameReader {
        private final ByteArrayOutputStream pendingBytes = new ByteArrayOutputStream();
        private final StringBuilder text = new StringBuilder();

        /** Returns the decoded messages (without "%%&") completed by these bytes. */
        public List<String> feed(byte[] data, int len) {
            pendingBytes.write(data, 0, len);
            byte[] all = pendingBytes.toByteArray();
            int even = all.length & ~1;
            text.append(new String(all, 0, even, StandardCharsets.UTF_16LE));
            pendingBytes.reset();
            pendingBytes.write(all, even, all.length - even);
            List<String> out = new ArrayList<>();
            while (true) {
                int z = text.indexOf("zero");
                if (z < 0) {
                    // keep a possible partial "zer" at the end, drop everything else
                    int keep = Math.min(3, text.length());
                    text.delete(0, text.length() - keep);
                    break;
                }
                int end = text.indexOf(ENC_TERMINATOR, z);
                if (end < 0) {
                    text.delete(0, z);
                    break;
                }
                String frame = text.substring(z, end + ENC_TERMINATOR.length());
                text.delete(0, end + ENC_TERMINATOR.length());
                String plain = decrypt(frame);
                if (plain.endsWith(TERMINATOR)) {
                    plain = plain.substring(0, plain.length() - TERMINATOR.length());
                }
                out.add(plain);
            }
            return out;
        }
    }
}
