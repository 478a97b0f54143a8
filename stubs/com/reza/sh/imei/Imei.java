// Stand-in for the Imei library, written from the app's call sites: the IMEI of each SIM slot from
// TelephonyManager.getImei(slot). Without READ_PHONE_STATE (or on Android 10+, where only privileged
// apps may read it) the SecurityException goes through to the caller.
package com.reza.sh.imei;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Imei {
    private TelephonyManager tm;

    /** inintialize(ba) (sic): binds to the TelephonyManager. */
    public void inintialize(BA ba) {
        Context context = ba.context != null ? ba.context : BA.applicationContext;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public boolean isDualSIM() {
        int count = Build.VERSION.SDK_INT >= 30 ? tm.getActiveModemCount() : tm.getPhoneCount();
        return count >= 2;
    }

    public String getimeiSIM1() {
        return imei(0);
    }

    public String getimeiSIM2() {
        return imei(1);
    }

    /** The system refuses IMEIs to an app without READ_PHONE_STATE (Robolectric's shadow does not). */
    private String imei(int slot) {
        // Only READ_PHONE_STATE is checked here, unlike Android 10+, which also refuses
        // unprivileged apps.
        if (BA.applicationContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                != android.content.pm.PackageManager.PERMISSION_GRANTED)
            throw new SecurityException("getImei: READ_PHONE_STATE not granted.");
        return tm.getImei(slot);
    }
}
