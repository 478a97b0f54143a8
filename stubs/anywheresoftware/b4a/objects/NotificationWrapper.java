// Stand-in for the B4A runtime's Notification, written from the app's call sites: builds a real
// android.app.Notification (on a channel that matches its sound/vibrate/light settings) that opens
// an activity module when tapped, and posts or cancels it through NotificationManager.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    public static final int IMPORTANCE_LOW = 2; // NotificationManager.IMPORTANCE_LOW
    public static final int IMPORTANCE_DEFAULT = 3; // NotificationManager.IMPORTANCE_DEFAULT
    public static final int IMPORTANCE_HIGH = 4; // NotificationManager.IMPORTANCE_HIGH

    private boolean initialized;
    private int importance;
    private int icon;
    private CharSequence title = "", body = "";
    private PendingIntent contentIntent;
    private boolean sound, vibrate, light, autoCancel, onGoing, insistent;

    public void Initialize() {
        Initialize2(IMPORTANCE_DEFAULT);
    }

    /** Initialize2(importance): a new notification with sound, vibration and light on. */
    public void Initialize2(int importance) {
        initialized = true;
        this.importance = importance;
        icon = 0;
        title = "";
        body = "";
        contentIntent = null;
        sound = vibrate = light = true;
        autoCancel = onGoing = insistent = false;
    }

    public boolean IsInitialized() {
        return initialized;
    }

    /** Small icon by drawable resource name, e.g. "icon" for R.drawable.icon. */
    public void setIcon(String name) {
        Context ctx = BA.applicationContext;
        icon = ctx.getResources().getIdentifier(name, "drawable", BA.packageName != null ? BA.packageName : ctx.getPackageName());
        if (icon == 0)
            BA.LogInfo("Notification icon not found: " + name + " (the app icon is used).");
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    public void setLight(boolean value) {
        light = value;
    }

    public void setAutoCancel(boolean value) {
        autoCancel = value;
    }

    public void setOnGoingEvent(boolean value) {
        onGoing = value;
    }

    public void setInsistent(boolean value) {
        insistent = value;
    }

    /** SetInfoNew(ba, title, body, activity): tapping opens that activity module (a Class or its name). */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        this.title = title;
        this.body = body;
        Context ctx = BA.applicationContext;
        Intent intent;
        if (activity instanceof Class)
            intent = new Intent(ctx, (Class<?>) activity);
        else if (activity instanceof Intent)
            intent = (Intent) activity;
        else if (activity != null && String.valueOf(activity).length() > 0)
            intent = new Intent().setClassName(ctx, ctx.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul));
        else
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            contentIntent = PendingIntent.getActivity(ctx, 0, intent, flags);
        }
    }

    public void Notify(int id) {
        manager().notify(id, build());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private Notification build() {
        if (!initialized)
            throw new RuntimeException("Notification should first be initialized.");
        Context ctx = BA.applicationContext;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            b = new Notification.Builder(ctx, channel());
        } else {
            b = new Notification.Builder(ctx);
            int defaults = 0;
            if (sound)
                defaults |= Notification.DEFAULT_SOUND;
            if (vibrate)
                defaults |= Notification.DEFAULT_VIBRATE;
            if (light)
                defaults |= Notification.DEFAULT_LIGHTS;
            b.setDefaults(defaults);
            b.setPriority(importance <= IMPORTANCE_LOW ? Notification.PRIORITY_LOW : Notification.PRIORITY_DEFAULT);
        }
        b.setSmallIcon(icon != 0 ? icon : ctx.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(autoCancel)
                .setOngoing(onGoing)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);
        if (contentIntent != null)
            b.setContentIntent(contentIntent);
        Notification n = b.build();
        if (insistent)
            n.flags |= Notification.FLAG_INSISTENT;
        return n;
    }

    /** A channel per importance and sound/vibrate/light combination (a channel's settings are fixed once made). */
    private String channel() {
        String id = "b4a_" + importance + (sound ? "_s" : "") + (vibrate ? "_v" : "") + (light ? "_l" : "");
        NotificationManager nm = manager();
        if (nm.getNotificationChannel(id) == null) {
            NotificationChannel ch = new NotificationChannel(id, BA.applicationContext.getApplicationInfo()
                    .loadLabel(BA.applicationContext.getPackageManager()), importance);
            if (!sound)
                ch.setSound(null, null);
            ch.enableVibration(vibrate);
            ch.enableLights(light);
            nm.createNotificationChannel(ch);
        }
        return id;
    }
}
