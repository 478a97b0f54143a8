// Stand-in for the JpegUtils library's ExifUtils, written from the app's call sites: reads the EXIF
// tags of a JPEG with android.media.ExifInterface.
package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.objects.streams.File;

public class ExifUtils {
    private ExifInterface exif;

    /** Initialize(dir, file): reads the EXIF block of dir/file (dir may be File.getDirAssets()). */
    public void Initialize(String dir, String file) throws IOException {
        InputStream in = File.OpenInput(dir, file).getObject();
        try {
            exif = new ExifInterface(in);
        } finally {
            in.close();
        }
    }

    /** The tag's value as text ("Orientation" gives "1".."8"), or null when the file lacks it. */
    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }
}
