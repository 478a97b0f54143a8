// Stand-in for the B4A runtime's ScrollViewWrapper, written from the app's call sites: a vertical
// ScrollView whose content is a panel (a BALayout) of the height the code gives it; prefix P raises
// "P_scrollchanged(position)".
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView createView(BA ba) {
        return new ScrollView(ba.context);
    }

    public void Initialize(BA ba, int height) {
        Initialize2(ba, height, "");
    }

    public void Initialize2(BA ba, int height, String eventName) {
        innerInitialize(ba, eventName, false);
        final ScrollView sv = getObject();
        sv.addView(newHolder(ba, ViewGroup.LayoutParams.MATCH_PARENT, height),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final String event = this.eventName + "_scrollchanged";
        if (this.eventName.length() > 0 && ba.subExists(event))
            sv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y != oldY)
                    ba.raiseEvent(sv, event, y);
            });
    }

    /** The content panel: the one child of the holder that is the ScrollView's only child. */
    public PanelWrapper getPanel() {
        return panelOf(getObject());
    }

    public int getScrollPosition() {
        return getObject().getScrollY();
    }

    public void setScrollPosition(final int position) {
        final ScrollView sv = getObject();
        sv.scrollTo(0, position);
        if (sv.isLayoutRequested() || sv.getScrollY() != position)
            sv.post(() -> sv.scrollTo(0, position)); // content not laid out yet
    }

    static Holder newHolder(BA ba, int panelWidth, int panelHeight) {
        Holder holder = new Holder(ba);
        holder.addView(new BALayout(ba.context), new BALayout.LayoutParams(0, 0, panelWidth, panelHeight));
        return holder;
    }

    static PanelWrapper panelOf(ViewGroup scrollView) {
        View panel = ((ViewGroup) scrollView.getChildAt(0)).getChildAt(0);
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), panel);
    }

    /**
     * The scroll view's only child. A scroll view measures its child with an unbounded size along
     * the scroll axis and needs FrameLayout params on it, so the panel sits in this holder, which
     * takes the panel's own width/height (MATCH_PARENT = the holder's bounded size).
     */
    static class Holder extends BALayout {
        Holder(BA ba) {
            super(ba.context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = bound(widthMeasureSpec), h = bound(heightMeasureSpec);
            int maxW = 0, maxH = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE)
                    continue;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int left = 0, top = 0;
                if (lp instanceof BALayout.LayoutParams) {
                    left = ((BALayout.LayoutParams) lp).left;
                    top = ((BALayout.LayoutParams) lp).top;
                }
                int cw = size(lp.width, w, left), ch = size(lp.height, h, top);
                child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
                maxW = Math.max(maxW, left + cw);
                maxH = Math.max(maxH, top + ch);
            }
            setMeasuredDimension(w >= 0 ? w : maxW, h >= 0 ? h : maxH);
        }

        private static int bound(int spec) {
            return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(spec);
        }

        private static int size(int wanted, int parent, int offset) {
            if (wanted >= 0)
                return wanted;
            return wanted == ViewGroup.LayoutParams.MATCH_PARENT && parent >= 0 ? Math.max(0, parent - offset) : 0;
        }
    }
}
