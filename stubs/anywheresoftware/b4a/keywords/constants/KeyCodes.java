// Stand-in for the B4A runtime's KeyCodes constants, written from the app's call sites: the
// android.view.KeyEvent key codes compared in Activity_KeyPress.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    public static final int KEYCODE_MENU = KeyEvent.KEYCODE_MENU;
}
