// Stand-in for the B4A Picasso library's DefaultTarget, written from the app's call sites: each
// Initialize(ba, eventName, tag) makes a new target that raises "<event>_success(bitmap, tag)" or
// "<event>_error(tag)" on the module on the main thread. A new target per Initialize lets one
// DefaultTarget serve a loop of rows, each row's load keeping its own tag.
package uk.co.martinpearman.b4a.squareup.picasso;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class DefaultTarget extends AbsObjectWrapper<DefaultTarget.Target> {

    public void Initialize(BA ba, String eventName, Object tag) {
        setObject(new Target(ba, eventName.toLowerCase(BA.cul), tag));
    }

    /** The object Picasso's Fetch delivers to. */
    public static class Target {
        private final BA ba;
        private final String eventName;
        private final Object tag;

        Target(BA ba, String eventName, Object tag) {
            this.ba = ba;
            this.eventName = eventName;
            this.tag = tag;
        }

        void onSuccess(Bitmap bitmap) {
            CanvasWrapper.BitmapWrapper wrapper = new CanvasWrapper.BitmapWrapper();
            wrapper.setObject(bitmap);
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_success", false,
                    new Object[]{wrapper, tag});
        }

        void onError() {
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_error", false, new Object[]{tag});
        }
    }
}
