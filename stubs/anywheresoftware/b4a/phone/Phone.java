// Stand-in for the B4A Phone library, written from the app's call sites: device facts (Build,
// TelephonyManager), a mail intent, a browser intent, the device id and a screen wake lock.
package anywheresoftware.b4a.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {

    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Mobile data state: "CONNECTED", "CONNECTING", "SUSPENDED" or "DISCONNECTED". */
    public String GetDataState() {
        TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm == null ? TelephonyManager.DATA_DISCONNECTED : tm.getDataState();
        switch (state) {
            case TelephonyManager.DATA_CONNECTED:
                return "CONNECTED";
            case TelephonyManager.DATA_CONNECTING:
                return "CONNECTING";
            case TelephonyManager.DATA_SUSPENDED:
                return "SUSPENDED";
            default:
                return "DISCONNECTED";
        }
    }

    /** Builds an intent that opens a mail app with the recipients, subject and body filled in. */
    public static class Email {
        /**
         * Unlike the B4A Email, this has no CC, BCC or Attachments lists and no GetHtmlIntent.
         */
        public String Subject = "";
        public String Body = "";
        public List To = new List();

        public Email() {
            To.Initialize();
        }

        public Intent GetIntent() {
            String[] to = new String[To.getSize()];
            for (int i = 0; i < to.length; i++)
                to[i] = String.valueOf(To.Get(i));
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + TextUtils.join(",", to)));
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            intent.putExtra(Intent.EXTRA_TEXT, Body);
            return intent;
        }
    }

    public static class PhoneId {
        /** The device id (IMEI) from TelephonyManager; throws SecurityException when not allowed. */
        @SuppressLint({"MissingPermission", "HardwareIds"})
        @SuppressWarnings("deprecation")
        public String GetDeviceId() {
            TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null)
                throw new RuntimeException("No telephony service.");
            // the system refuses device ids to an app without READ_PHONE_STATE (Robolectric's shadow does not)
            if (BA.applicationContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED)
                throw new SecurityException("getDeviceId: READ_PHONE_STATE not granted.");
            return tm.getDeviceId();
        }
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    /** A process-wide wake lock that keeps the screen on. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock keepAlive;

        /** KeepAlive(ba, brightScreen): holds the screen on (bright or dimmed) until ReleaseKeepAlive. */
        @SuppressWarnings("deprecation")
        public static void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            int level = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
            keepAlive = pm.newWakeLock(level | PowerManager.ON_AFTER_RELEASE, "b4a:KeepAlive");
            keepAlive.acquire();
        }

        public static void ReleaseKeepAlive() {
            if (keepAlive != null && keepAlive.isHeld())
                keepAlive.release();
            keepAlive = null;
        }
    }
}
