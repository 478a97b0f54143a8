// Stand-in for the B4A runtime's B4AMenuItem: an options-menu item the generated activities read.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public String title;
    public String eventName;
    public Drawable drawable;
    public boolean addToBar;
}
