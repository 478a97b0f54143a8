// Stand-in for the B4A runtime's File, written from the app's call sites: static file helpers where a
// folder is a path string, with the marker getDirAssets() meaning the APK assets (read through
// BA.applicationContext.getAssets()). Text is UTF-8.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Unlike the B4A File, this stub has no DirRootExternal, ListFiles, Size, MakeDir, IsDirectory or
 * LastModified.
 */
public class File {
    /** The folder name that stands for the APK assets. */
    public static final String ASSETS_DIR = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS_DIR;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getPath();
    }

    private static boolean isAssets(String dir) {
        return ASSETS_DIR.equals(dir);
    }

    private static java.io.File file(String dir, String name) {
        return new java.io.File(dir, name);
    }

    /** Opens dir/name for reading (APK assets when dir is getDirAssets()). */
    public static InputStream openStream(String dir, String name) {
        try {
            if (isAssets(dir))
                return BA.applicationContext.getAssets().open(name);
            return new FileInputStream(file(dir, name));
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public static boolean Exists(String dir, String name) {
        if (isAssets(dir)) {
            try (InputStream in = BA.applicationContext.getAssets().open(name)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return file(dir, name).exists();
    }

    public static boolean Delete(String dir, String name) {
        if (isAssets(dir))
            return false;
        return file(dir, name).delete();
    }

    public static InputStreamWrapper OpenInput(String dir, String name) {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(openStream(dir, name));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) {
        try {
            if (isAssets(dir))
                throw new IOException("The assets folder is read-only.");
            OutputStreamWrapper w = new OutputStreamWrapper();
            w.setObject(new FileOutputStream(file(dir, name), append));
            return w;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public static String ReadString(String dir, String name) {
        try (InputStream in = openStream(dir, name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public static void WriteString(String dir, String name, String text) {
        try (OutputStream out = OpenOutput(dir, name, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** One item per line. */
    public static List ReadList(String dir, String name) {
        List list = new List();
        list.Initialize();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(openStream(dir, name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null)
                list.Add(line);
            return list;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** Writes each item's text on its own line. */
    public static void WriteList(String dir, String name, List list) {
        try (Writer w = new OutputStreamWriter(OpenOutput(dir, name, false).getObject(), StandardCharsets.UTF_8)) {
            for (int i = 0; i < list.getSize(); i++) {
                w.write(String.valueOf(list.Get(i)));
                w.write("\n");
            }
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** Copies dir1/name1 (assets too) to dir2/name2, replacing it. */
    public static void Copy(String dir1, String name1, String dir2, String name2) {
        try (InputStream in = openStream(dir1, name1); OutputStream out = OpenOutput(dir2, name2, false).getObject()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        } catch (IOException e) {
            throw fail(e);
        }
    }

    /** I/O failures reach the caller as unchecked exceptions (the B4A code catches Exception). */
    static RuntimeException fail(IOException e) {
        return new RuntimeException(e.toString(), e);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() {
            try {
                getObject().close();
            } catch (IOException e) {
                throw fail(e);
            }
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() {
            try {
                getObject().close();
            } catch (IOException e) {
                throw fail(e);
            }
        }
    }

    /** A UTF-8 line reader over an InputStream. */
    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        /** The next line, or null at the end. */
        public String ReadLine() {
            try {
                return getObject().readLine();
            } catch (IOException e) {
                throw fail(e);
            }
        }

        public void Close() {
            try {
                getObject().close();
            } catch (IOException e) {
                throw fail(e);
            }
        }
    }
}
