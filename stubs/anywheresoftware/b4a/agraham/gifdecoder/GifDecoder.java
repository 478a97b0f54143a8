// Stand-in for the GifDecoder library, written from the app's call sites: decodes every frame of a GIF
// (own LZW decoder, frames composed with their disposal methods) and its per-frame delays in ms.
package anywheresoftware.b4a.agraham.gifdecoder;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.objects.streams.File;

/**
 * Load reads the whole file into one byte array, and decode then walks its blocks with a shared
 * read position, reading each multi-byte value low byte first. A graphic control extension applies
 * only to the next image and is reset after it. Each image is LZW-decoded and drawn onto one
 * full-size ARGB canvas, after the previous frame is disposed of: disposal 2 clears its rectangle
 * to transparent, and disposal 3 restores the canvas saved before it was drawn. The canvas is then
 * copied into a Bitmap. Frames and delays are parallel lists with the same index, and
 * DisposeFrames or the next Load clears both.
 */
public class GifDecoder {
    /** GIF delays of 0 or 1/100 s are shown for 100 ms, as browsers do. */
    private static final int DEFAULT_DELAY_MS = 100;

    private final ArrayList<Bitmap> frames = new ArrayList<>();
    private final ArrayList<Integer> delays = new ArrayList<>();

    private byte[] data;
    private int pos;

    /** Load(dir, file): decodes all frames of the GIF (dir may be File.getDirAssets()). */
    public void Load(String dir, String file) throws IOException {
        DisposeFrames();
        InputStream in = File.OpenInput(dir, file).getObject();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                bytes.write(buf, 0, n);
            data = bytes.toByteArray();
        } finally {
            in.close();
        }
        pos = 0;
        try {
            decode();
        } catch (ArrayIndexOutOfBoundsException e) {
            // A truncated file keeps the frames decoded so far.
            if (frames.isEmpty())
                throw new IOException("Not a valid GIF: " + file);
        } finally {
            data = null;
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap Frame(int index) {
        return frames.get(index);
    }

    /** Delay of frame i in milliseconds. */
    public int Delay(int index) {
        return delays.get(index);
    }

    public void DisposeFrames() {
        frames.clear();
        delays.clear();
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        return u8() | (u8() << 8);
    }

    private int[] colorTable(int size) {
        int[] table = new int[size];
        for (int i = 0; i < size; i++)
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        return table;
    }

    /** Reads data sub-blocks up to the zero terminator. */
    private byte[] subBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        while ((size = u8()) > 0) {
            out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    private void decode() throws IOException {
        String sig = new String(data, 0, 6, "US-ASCII");
        if (!sig.startsWith("GIF"))
            throw new IOException("Not a GIF file");
        pos = 6;
        int width = u16(), height = u16();
        int packed = u8();
        int background = u8();
        u8(); // pixel aspect ratio
        int[] global = (packed & 0x80) != 0 ? colorTable(2 << (packed & 7)) : null;

        int[] canvas = new int[width * height];
        int[] saved = null;
        // Graphic control of the next image, and disposal of the last one.
        int delay = 0, transparent = -1, disposal = 0;
        int lastDisposal = 0, lastX = 0, lastY = 0, lastW = 0, lastH = 0;
        while (pos < data.length) {
            int block = u8();
            if (block == 0x3B) // trailer
                break;
            if (block == 0x21) { // extension
                int label = u8();
                if (label == 0xF9) {
                    byte[] gce = subBlocks();
                    if (gce.length >= 4) {
                        disposal = (gce[0] >> 2) & 7;
                        delay = (gce[1] & 0xff) | ((gce[2] & 0xff) << 8);
                        transparent = (gce[0] & 1) != 0 ? gce[3] & 0xff : -1;
                    }
                } else {
                    subBlocks();
                }
                continue;
            }
            if (block != 0x2C) // unknown block: stop with what was decoded
                break;

            int x = u16(), y = u16(), w = u16(), h = u16();
            int ipacked = u8();
            int[] table = (ipacked & 0x80) != 0 ? colorTable(2 << (ipacked & 7)) : global;
            boolean interlaced = (ipacked & 0x40) != 0;
            int minCodeSize = u8();
            byte[] pixels = lzw(subBlocks(), minCodeSize, w * h);
            if (table == null)
                table = new int[256];

            // Dispose of the previous frame before drawing this one.
            if (lastDisposal == 2) {
                fill(canvas, width, height, lastX, lastY, lastW, lastH, 0);
            } else if (lastDisposal == 3 && saved != null) {
                System.arraycopy(saved, 0, canvas, 0, canvas.length);
            }
            if (disposal == 3)
                saved = canvas.clone();

            for (int row = 0; row < h; row++) {
                int line = interlaced ? interlacedRow(row, h) : row;
                int cy = y + line;
                if (cy >= height)
                    continue;
                for (int col = 0; col < w; col++) {
                    int cx = x + col;
                    if (cx >= width)
                        break;
                    int index = pixels[row * w + col] & 0xff;
                    if (index == transparent || index >= table.length)
                        continue;
                    canvas[cy * width + cx] = table[index];
                }
            }
            frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
            int ms = delay * 10;
            delays.add(ms <= 10 ? DEFAULT_DELAY_MS : ms);

            lastDisposal = disposal;
            lastX = x;
            lastY = y;
            lastW = w;
            lastH = h;
            delay = 0;
            transparent = -1;
            disposal = 0;
        }
        if (frames.isEmpty())
            throw new IOException("GIF without images");
    }

    /** Maps the n-th stored row of an interlaced image to its row in the image. */
    private static int interlacedRow(int n, int h) {
        int pass1 = (h + 7) / 8, pass2 = (h + 3) / 8, pass3 = (h + 1) / 4;
        if (n < pass1)
            return n * 8;
        n -= pass1;
        if (n < pass2)
            return 4 + n * 8;
        n -= pass2;
        if (n < pass3)
            return 2 + n * 4;
        return 1 + (n - pass3) * 2;
    }

    private static void fill(int[] canvas, int width, int height, int x, int y, int w, int h, int color) {
        for (int cy = y; cy < Math.min(height, y + h); cy++)
            for (int cx = x; cx < Math.min(width, x + w); cx++)
                canvas[cy * width + cx] = color;
    }

    /** GIF LZW: variable code size from minCodeSize+1 up to 12 bits, clear and end codes. */
    private static byte[] lzw(byte[] in, int minCodeSize, int count) {
        byte[] out = new byte[count];
        int clear = 1 << minCodeSize, end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++)
            suffix[i] = (byte) i;
        int codeSize = minCodeSize + 1, next = clear + 2, old = -1;
        byte first = 0;
        int bits = 0, datum = 0, p = 0, n = 0;
        while (n < count) {
            while (bits < codeSize) {
                if (p >= in.length)
                    return out;
                datum |= (in[p++] & 0xff) << bits;
                bits += 8;
            }
            int code = datum & ((1 << codeSize) - 1);
            datum >>>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end)
                break;
            if (old == -1) {
                if (code >= clear)
                    break; // corrupt data
                first = suffix[code];
                out[n++] = first;
                old = code;
                continue;
            }
            int current = code;
            int sp = 0;
            if (code >= next) { // the KwKwK case: string(old) + its first char
                stack[sp++] = first;
                code = old;
            }
            while (code >= clear) {
                stack[sp++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code];
            stack[sp++] = first;
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = first;
                next++;
                if (next == (1 << codeSize) && codeSize < 12)
                    codeSize++;
            }
            old = current;
            while (sp > 0 && n < count)
                out[n++] = stack[--sp];
        }
        return out;
    }
}
