// Stand-in for the B4A runtime's DialogResponse constants, written from the app's call sites: what
// Msgbox2 returns for its 1st/2nd/3rd button (Android's DialogInterface.BUTTON_* values).
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}
