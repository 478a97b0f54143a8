// Stand-in for the B4A runtime's Canvas, written from the app's call sites: an android.graphics.Canvas
// over a mutable bitmap (given, or made for a view and shown as its background), plus the Bitmap and
// Rect wrappers. The Canvas is the public field "canvas" (cropfunc reads it by reflection).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Only DrawBitmap draws here. The B4A Canvas also has DrawText, DrawRect, DrawLine, DrawCircle and
 * more, which this stub lacks.
 */
public class CanvasWrapper {
    public Canvas canvas;
    private BitmapWrapper bitmap;
    private View target;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** A canvas over a new mutable bitmap the size of the view, which becomes the view's background. */
    public void Initialize(View view) {
        int w = view.getWidth(), h = view.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (w <= 0 && lp != null)
            w = lp.width;
        if (h <= 0 && lp != null)
            h = lp.height;
        bitmap = new BitmapWrapper();
        bitmap.InitializeMutable(Math.max(1, w), Math.max(1, h));
        canvas = new Canvas(bitmap.getObject());
        target = view;
        view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap.getObject()));
    }

    /** A canvas over the given (mutable) bitmap. */
    public void Initialize2(Bitmap bmp) {
        bitmap = new BitmapWrapper();
        bitmap.setObject(bmp);
        canvas = new Canvas(bmp);
        target = null;
    }

    public BitmapWrapper getBitmap() {
        return bitmap;
    }

    /** Draws src (null = the whole bitmap) of the bitmap scaled into dest. */
    public void DrawBitmap(Bitmap bmp, Rect src, Rect dest) {
        canvas.drawBitmap(bmp, src, dest, paint);
        if (target != null)
            target.invalidate();
    }

    /** Width in pixels of the text at that typeface and size (the size in the labels' sp unit). */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(typeface);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                BA.applicationContext.getResources().getDisplayMetrics()));
        return p.measureText(text);
    }

    /** Holds an android.graphics.Bitmap: loaded from a folder (assets too), sampled, mutable or rotated. */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void Initialize(String dir, String fileName) {
            setObject(decode(dir, fileName, null));
        }

        /** Loads the file subsampled by a power of two, keeping at least about width x height pixels. */
        public void InitializeSample(String dir, String fileName, int width, int height) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = File.openStream(dir, fileName)) {
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (IOException e) {
                throw new RuntimeException(e.toString(), e);
            }
            int sample = 1;
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height)
                    sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            setObject(decode(dir, fileName, opts));
        }

        private static Bitmap decode(String dir, String fileName, BitmapFactory.Options opts) {
            Bitmap b;
            try (InputStream in = File.openStream(dir, fileName)) {
                b = BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                throw new RuntimeException(e.toString(), e);
            }
            if (b == null)
                throw new RuntimeException("Error loading bitmap: " + fileName);
            return b;
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }

        /** A new bitmap rotated clockwise by the degrees. */
        public BitmapWrapper Rotate(float degrees) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap b = getObject();
            BitmapWrapper w = new BitmapWrapper();
            w.setObject(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
            return w;
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            if (!getObject().compress(format, quality, out))
                throw new RuntimeException("Bitmap compression failed.");
        }
    }

    /** Holds an android.graphics.Rect. */
    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }
    }
}
