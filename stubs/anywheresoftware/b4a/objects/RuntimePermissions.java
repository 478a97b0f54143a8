// Stand-in for the B4A RuntimePermissions library, written from the app's call sites: checks a
// permission and asks the current activity for it; the answer comes back as the activity's
// "activity_permissionresult(permission, granted)" event.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    private static final int REQUEST_CODE = 1;

    public boolean Check(String permission) {
        if (Build.VERSION.SDK_INT < 23)
            return true;
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Raises activity_permissionresult at once (posted) when the permission is held, else asks the
     * current activity: ba's own, or the process BA's current activity BA. The generated activity's
     * onRequestPermissionsResult raises the event with the user's answer.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{permission, true});
            return;
        }
        Activity activity = currentActivity(ba);
        if (activity == null) {
            BA.LogInfo("No activity to request " + permission + " from.");
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[]{permission, false});
            return;
        }
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    private static Activity currentActivity(BA ba) {
        if (ba.activity != null)
            return ba.activity;
        BA owner = ba.processBA != null ? ba.processBA : ba;
        if (owner.sharedProcessBA != null && owner.sharedProcessBA.activityBA != null) {
            BA activityBA = owner.sharedProcessBA.activityBA.get();
            if (activityBA != null)
                return activityBA.activity;
        }
        return null;
    }
}
