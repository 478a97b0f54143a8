// Stand-in for the B4A runtime's Gravity constants, written from the app's call sites: the
// android.view.Gravity values (combined by the app with + and Bit.Or).
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
    public static final int BOTTOM = android.view.Gravity.BOTTOM;
    public static final int CENTER = android.view.Gravity.CENTER;
    public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    public static final int FILL = android.view.Gravity.FILL;
    public static final int FILL_HORIZONTAL = android.view.Gravity.FILL_HORIZONTAL;
    public static final int FILL_VERTICAL = android.view.Gravity.FILL_VERTICAL;
    public static final int LEFT = android.view.Gravity.LEFT;
    public static final int RIGHT = android.view.Gravity.RIGHT;
    public static final int TOP = android.view.Gravity.TOP;
    public static final int NO_GRAVITY = android.view.Gravity.NO_GRAVITY;
}
