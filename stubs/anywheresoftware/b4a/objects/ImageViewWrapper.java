// Stand-in for the B4A runtime's ImageViewWrapper, written from the app's call sites: an ImageView
// showing a Bitmap; Gravity.FILL stretches it to the view's bounds.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView createView(BA ba) {
        return new ImageView(ba.context);
    }

    public Bitmap getBitmap() {
        Drawable d = getObject().getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public void setBitmap(Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }

    public void setGravity(int gravity) {
        ImageView.ScaleType type;
        if ((gravity & Gravity.FILL) == Gravity.FILL)
            type = ImageView.ScaleType.FIT_XY;
        else if ((gravity & Gravity.CENTER) == Gravity.CENTER)
            type = ImageView.ScaleType.CENTER;
        else
            type = ImageView.ScaleType.FIT_CENTER;
        getObject().setScaleType(type);
    }
}
