// Stand-in for the B4A runtime's ViewWrapper, written from the app's call sites: the base of the
// view wrappers. A view added to a panel or activity gets BALayout.LayoutParams (absolute pixels);
// a view initialized with event name P raises "P_click" and "P_longclick" on its module, with the
// view as Sender.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Creates the wrapped view; each concrete wrapper says which view. */
    protected T createView(BA ba) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no view of its own.");
    }

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, false);
    }

    @SuppressWarnings("unchecked")
    protected void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        if (!keepOldObject || getObjectOrNull() == null)
            setObject(createView(ba));
        final View v = getObject();
        v.setId(++lastId);
        if (this.eventName.length() > 0) {
            final String click = this.eventName + "_click";
            final String longClick = this.eventName + "_longclick";
            if (ba.subExists(click))
                v.setOnClickListener(view -> ba.raiseEvent(view, click));
            if (ba.subExists(longClick))
                v.setOnLongClickListener(view -> {
                    ba.raiseEvent(view, longClick);
                    return true;
                });
        }
    }

    protected BALayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return (BALayout.LayoutParams) lp;
        BALayout.LayoutParams p = new BALayout.LayoutParams(0, 0, lp == null ? 0 : lp.width, lp == null ? 0 : lp.height);
        getObject().setLayoutParams(p);
        return p;
    }

    private void relayout(BALayout.LayoutParams p) {
        getObject().setLayoutParams(p);
    }

    public int getLeft() {
        return params().left;
    }

    public void setLeft(int left) {
        BALayout.LayoutParams p = params();
        p.left = left;
        relayout(p);
    }

    public int getTop() {
        return params().top;
    }

    public void setTop(int top) {
        BALayout.LayoutParams p = params();
        p.top = top;
        relayout(p);
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        BALayout.LayoutParams p = params();
        p.width = width;
        relayout(p);
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        BALayout.LayoutParams p = params();
        p.height = height;
        relayout(p);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setColor(int color) {
        getObject().setBackground(new ColorDrawable(color));
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View)
            ((View) getObject().getParent()).requestLayout();
    }

    public void SendToBack() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.removeView(v);
            parent.addView(v, 0);
        }
    }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    /** Adds a child at absolute pixel position and size (panels and the activity). */
    protected static void addViewTo(ViewGroup parent, View view, int left, int top, int width, int height) {
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        parent.addView(view, new BALayout.LayoutParams(left, top, width, height));
    }
}
