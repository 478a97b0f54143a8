// Stand-in for the B4A runtime's LabelWrapper, written from the app's call sites: a TextView with
// the text members of TextViewWrapper and the click events of ViewWrapper.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected TextView createView(BA ba) {
        return new TextView(ba.context);
    }
}
