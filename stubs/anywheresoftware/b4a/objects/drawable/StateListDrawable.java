// Stand-in for the B4A runtime's StateListDrawable, written from the app's call sites: wraps an
// android.graphics.drawable.StateListDrawable (the first matching state wins).
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
    public void Initialize() {
        setObject(new android.graphics.drawable.StateListDrawable());
    }

    /** AddState2(state set, drawable), e.g. {state_enabled, -state_pressed}. */
    public void AddState2(int[] stateSet, Drawable drawable) {
        getObject().addState(stateSet, drawable);
    }
}
