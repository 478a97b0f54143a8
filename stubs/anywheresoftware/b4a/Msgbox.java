// Stand-in for the B4A runtime's Msgbox bookkeeping, written from the app's call sites: keeps the
// dialogs that Common shows (Msgbox2, Msgbox2Async, ProgressDialogShow2) so that an activity's
// onPause can close them with Msgbox.dismiss(true).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import java.util.ArrayList;

public class Msgbox {
    /** Set while dismiss() closes dialogs; the activities reset it at create/pause/resume. */
    public static boolean isDismissing;

    private static final ArrayList<Dialog> open = new ArrayList<>();

    /** Remembers a shown dialog until it is dismissed. */
    public static void track(Dialog dialog) {
        open.add(dialog);
    }

    public static void untrack(Dialog dialog) {
        open.remove(dialog);
    }

    /**
     * Closes the open dialogs of the activity whose onPause calls this (found from the caller's
     * class); if the caller is not the owner of any dialog, closes them all.
     */
    public static void dismiss(boolean closeDialogs) {
        if (!closeDialogs || open.isEmpty())
            return;
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String caller = stack.length > 1 ? stack[1].getClassName() : "";
        ArrayList<Dialog> mine = new ArrayList<>();
        for (Dialog d : open) {
            Activity owner = d.getOwnerActivity();
            if (owner != null && owner.getClass().getName().equals(caller))
                mine.add(d);
        }
        if (mine.isEmpty())
            mine.addAll(open);
        isDismissing = true;
        try {
            for (Dialog d : mine) {
                open.remove(d);
                try {
                    d.dismiss();
                } catch (RuntimeException e) {
                    Log.w("B4A", "dialog dismiss: " + e);
                }
            }
        } finally {
            isDismissing = false;
        }
    }
}
