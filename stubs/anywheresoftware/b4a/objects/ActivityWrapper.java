// Stand-in for the B4A runtime's ActivityWrapper, written from the app's call sites: the activity's
// root BALayout (children at absolute pixel positions, events with prefix "activity") plus the
// activity itself (Finish).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {

    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        innerInitialize(ba, eventName, true);
    }

    /** Shell mode only; never reached since BA.isShellModeRuntimeCheck is false. */
    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void AddView(View view, int left, int top, int width, int height) {
        addViewTo(getObject(), view, left, top, width, height);
    }

    public void Finish() {
        if (ba.activity != null)
            ba.activity.finish();
    }

    /** Every descendant view, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> views = new ArrayList<>();
        collect(getObject(), views);
        return new BA.IterableList() {
            @Override
            public Object Get(int index) {
                return views.get(index);
            }

            @Override
            public int getSize() {
                return views.size();
            }
        };
    }

    private static void collect(ViewGroup parent, ArrayList<View> out) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            out.add(child);
            if (child instanceof ViewGroup)
                collect((ViewGroup) child, out);
        }
    }

    /** The root's real width (the screen width before the first layout). */
    @Override
    public int getWidth() {
        int w = getObject().getWidth();
        return w > 0 ? w : getObject().getResources().getDisplayMetrics().widthPixels;
    }

    /** The root's real height (the screen height before the first layout). */
    @Override
    public int getHeight() {
        int h = getObject().getHeight();
        return h > 0 ? h : getObject().getResources().getDisplayMetrics().heightPixels;
    }
}
