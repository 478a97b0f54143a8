// Stand-in for the B4A runtime's ServiceHelper, written from the app's call sites: the per-service
// helper and the start-up coordination (StarterHelper) between activities, services and receivers.
// There is no starter service to wait for, so everything starts at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** One-time set-up on the first service create; nothing is needed here. */
    public static void init() {
    }

    public static class StarterHelper {
        private static Runnable waitForLayout;

        /** True: the activity posts its layout runnable itself. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                boolean isService) {
            return true;
        }

        /** True: the service raises service_create now. */
        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            return true;
        }

        /** Runs the start handler (which raises service_start) now and returns true. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        /** Runs r once start-up is ready, which is always: it is posted to the main thread. */
        public static void addWaitForLayout(Runnable r) {
            waitForLayout = r;
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
            if (waitForLayout != null)
                BA.handler.removeCallbacks(waitForLayout);
            waitForLayout = null;
        }

        /** The starting intent for service_start; a receiver's intent travels as extra "b4a_internal_intent". */
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent")) {
                Parcelable inner = intent.getParcelableExtra("b4a_internal_intent");
                if (inner instanceof Intent)
                    intent = (Intent) inner;
            }
            w.setObject(intent);
            return w;
        }

        /** Starts the service intent from a BroadcastReceiver. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> baClass) {
            if (foreground && Build.VERSION.SDK_INT >= 26)
                context.startForegroundService(intent);
            else
                context.startService(intent);
        }
    }
}
