// Stand-in for the B4A runtime's ButtonWrapper, written from the app's call sites: a Button (the app
// only styles it, through setBackground).
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(BA ba) {
        return new Button(ba.context);
    }
}
