// Stand-in for the B4A runtime's ConcreteViewWrapper, written from the app's call sites: a wrapper
// around any android.view.View (children of a panel, the views of GetAllViewsRecursive).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
