// Stand-in for the B4A runtime's HorizontalScrollViewWrapper, written from the app's call sites: a
// HorizontalScrollView whose content is a panel (a BALayout) of the width the code gives it; prefix P
// raises "P_scrollchanged(position)".
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    @Override
    protected HorizontalScrollView createView(BA ba) {
        return new HorizontalScrollView(ba.context);
    }

    public void Initialize(BA ba, int width, String eventName) {
        innerInitialize(ba, eventName, false);
        final HorizontalScrollView sv = getObject();
        sv.addView(ScrollViewWrapper.newHolder(ba, width, ViewGroup.LayoutParams.MATCH_PARENT),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final String event = this.eventName + "_scrollchanged";
        if (this.eventName.length() > 0 && ba.subExists(event))
            sv.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (x != oldX)
                    ba.raiseEvent(sv, event, x);
            });
    }

    /** The content panel (see ScrollViewWrapper.Holder). */
    public PanelWrapper getPanel() {
        return ScrollViewWrapper.panelOf(getObject());
    }
}
