// Stand-in for the B4A runtime's Common keywords, written from the app's call sites: constants and
// helper objects, layout units, dialogs (modal Msgbox2 with a nested message loop, DoEvents), the
// CallSub family, StartActivity/StopService/IsPaused and resumable-sub support (Sleep, WaitFor).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4Application;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * CallSub calls find a module's process BA by reading its static processBA field, and a module
 * given as a string becomes a class named from the package and the lowercased string. CallSubNew
 * returns an empty string when the module cannot take a call, while CallSubDelayed retries through
 * the main handler. Msgbox2 pumps the main MessageQueue through its hidden next() method until a
 * button is pressed or the dialog closes, and from another thread it blocks on a latch instead.
 * Msgbox2, Msgbox2Async and ProgressDialogShow2 register their dialogs with Msgbox while open.
 * Percent units use the root view's size, falling back to its layout params and then to display
 * metrics.
 */
public class Common {
    // Helper objects; their members are static, so they are reached through these fields.
    public static final Colors Colors = null;
    public static final Gravity Gravity = null;
    public static final File File = null;
    public static final Regex Regex = null;
    public static final DateTime DateTime_2 = null;
    public static final Bit Bit = null;
    public static final KeyCodes KeyCodes = null;
    public static final DialogResponse DialogResponse = null;
    public static final TypefaceWrapper Typeface = null;
    public static final B4Application Application = null;

    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = systemDensity();

    private static final int CANCEL_RESULT = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
    private static final Random random = new Random();
    private static final long DELIVERY_TIMEOUT_MS = 30000;
    private static final long RETRY_MS = 50;
    private static ProgressDialog progressDialog;
    private static Method queueNext;

    private static float systemDensity() {
        try {
            return Resources.getSystem().getDisplayMetrics().density;
        } catch (RuntimeException e) {
            return 1f;
        }
    }

    // ---- small helpers -------------------------------------------------------------------------

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.Initialize();
        for (Object o : array)
            list.Add(o);
        return list;
    }

    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    public static boolean IsNumber(String text) {
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    /** Random int in [min, max). */
    public static int Rnd(int min, int max) {
        if (max <= min)
            return min;
        return min + random.nextInt(max - min);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setGroupingUsed(true);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMinimumFractionDigits(0);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", String.valueOf(message));
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    // ---- layout units --------------------------------------------------------------------------

    public static int DipToCurrent(int dip) {
        return (int) (dip * anywheresoftware.b4a.BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100f * layoutSize(ba, true));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100f * layoutSize(ba, false));
    }

    /** Width or height of the activity layout of ba (or of its process's current activity). */
    private static int layoutSize(BA ba, boolean width) {
        BA a = activityBA(ba);
        View vg = a == null ? null : a.vg;
        if (vg != null) {
            int size = width ? vg.getWidth() : vg.getHeight();
            if (size > 0)
                return size;
            if (vg.getLayoutParams() != null) {
                size = width ? vg.getLayoutParams().width : vg.getLayoutParams().height;
                if (size > 0)
                    return size;
            }
        }
        Context c = a != null ? a.context : BA.applicationContext;
        DisplayMetrics dm = (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    /** The activity BA for ba: ba itself if it has a layout, else its process's current one. */
    private static BA activityBA(BA ba) {
        if (ba == null)
            return null;
        if (ba.vg != null || ba.activity != null)
            return ba;
        BA owner = ba.processBA != null ? ba.processBA : ba;
        if (owner.vg != null || owner.activity != null)
            return owner;
        if (owner.sharedProcessBA != null && owner.sharedProcessBA.activityBA != null)
            return owner.sharedProcessBA.activityBA.get();
        return null;
    }

    private static Activity activityOf(BA ba) {
        BA a = activityBA(ba);
        return a == null ? null : a.activity;
    }

    // ---- bitmaps -------------------------------------------------------------------------------

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.Initialize(dir, fileName);
        return bw;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.InitializeSample(dir, fileName, maxWidth, maxHeight);
        return bw;
    }

    // ---- modules: CallSub family, activities and services --------------------------------------

    private static Class<?> moduleClass(Object component) {
        if (component == null)
            return null;
        if (component instanceof Class)
            return (Class<?>) component;
        if (component instanceof String) {
            try {
                return Class.forName(BA.packageName + "." + ((String) component).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return component.getClass();
    }

    /** The module's process BA (its static field processBA), or null if it has none yet. */
    private static BA processBAOf(Class<?> cls) {
        if (cls == null)
            return null;
        try {
            Field f = cls.getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return null;
        }
    }

    private static boolean isService(Class<?> cls) {
        return cls != null && Service.class.isAssignableFrom(cls);
    }

    private static boolean isActivity(Class<?> cls) {
        return cls != null && Activity.class.isAssignableFrom(cls);
    }

    /** True when the module can take a call now: its BA exists, is not paused, and (service) runs. */
    private static boolean ready(Class<?> cls, BA target) {
        if (target == null || target.isActivityPaused())
            return false;
        return !isService(cls) || target.service != null;
    }

    private static Object callNow(BA ba, Object component, String sub, Object[] args) {
        Class<?> cls = moduleClass(component);
        BA target = processBAOf(cls);
        if (!ready(cls, target))
            return "";
        return target.raiseEvent2(null, false, sub, false, args);
    }

    public static Object CallSubNew(BA ba, Object component, String sub) {
        return callNow(ba, component, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callNow(ba, component, sub, new Object[] { arg });
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callNow(ba, component, sub, new Object[] { arg1, arg2 });
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callDelayed(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callDelayed(ba, component, sub, new Object[] { arg });
    }

    /**
     * Posts the call. At delivery a ready module is called; a service that does not run is started
     * once and the call retried every 50 ms until it is created; an activity that is paused or not
     * created is started and the call delivered when it resumes. Gives up after about 30 s.
     */
    private static void callDelayed(final BA ba, Object component, final String sub, final Object[] args) {
        final Class<?> cls = moduleClass(component);
        if (cls == null)
            return;
        BA.handler.post(new Runnable() {
            final long deadline = SystemClock.uptimeMillis() + DELIVERY_TIMEOUT_MS;
            boolean started;

            @Override
            public void run() {
                BA target = processBAOf(cls);
                if (ready(cls, target)) {
                    target.raiseEvent2(null, false, sub, false, args);
                    return;
                }
                if (!isService(cls) && !isActivity(cls))
                    return; // a module without a component of its own: nothing to start
                if (!started) {
                    started = true;
                    try {
                        if (isService(cls))
                            BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
                        else
                            StartActivity(ba, cls);
                    } catch (RuntimeException e) {
                        Log.w("B4A", "CallSubDelayed: cannot start " + cls.getName() + ": " + e);
                        return;
                    }
                }
                if (isActivity(cls) && target != null) {
                    final Runnable self = this;
                    target.runWhenResumed(() -> {
                        BA t = processBAOf(cls);
                        if (ready(cls, t))
                            t.raiseEvent2(null, false, sub, false, args);
                        else
                            BA.handler.post(self);
                    });
                    return;
                }
                if (SystemClock.uptimeMillis() < deadline)
                    BA.handler.postDelayed(this, RETRY_MS);
                else
                    Log.w("B4A", "CallSubDelayed: " + cls.getName() + " did not start; " + sub + " dropped");
            }
        });
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent intent;
        Context from = activityOf(ba);
        if (from != null && ((Activity) from).isFinishing())
            from = null;
        Context base = from != null ? from : BA.applicationContext;
        if (activity instanceof Intent) {
            intent = (Intent) activity;
        } else {
            Class<?> cls = moduleClass(activity);
            if (cls == null)
                return;
            intent = new Intent(base, cls);
        }
        if (from == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        base.startActivity(intent);
    }

    public static void StopService(BA ba, Object service) {
        Class<?> cls = moduleClass(service);
        if (cls != null)
            BA.applicationContext.stopService(new Intent(BA.applicationContext, cls));
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = processBAOf(moduleClass(component));
        return target == null || target.isActivityPaused();
    }

    /** Ends the process (Process.killProcess, not System.exit). */
    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---- resumable subs ------------------------------------------------------------------------

    /** Returns at once; resumes rs after ms on the main thread (once its activity is resumed). */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        final Runnable resume = () -> {
            try {
                rs.resume(ba, null);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        BA.handler.postDelayed(() -> {
            if (ba.isActivityPaused())
                ba.runWhenResumed(resume);
            else
                resume.run();
        }, Math.max(0, ms));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    // ---- nested message loop -------------------------------------------------------------------

    /**
     * Runs one message of the main queue on the main thread (MessageQueue.next() blocks until one
     * is due). Returns false if the queue is quitting.
     */
    private static boolean pumpOne() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Message msg;
        try {
            if (queueNext == null) {
                Method m = MessageQueue.class.getDeclaredMethod("next");
                m.setAccessible(true);
                queueNext = m;
            }
            msg = (Message) queueNext.invoke(queue);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("No nested message loop: " + e, e);
        }
        if (msg == null)
            return false;
        msg.getTarget().dispatchMessage(msg);
        return true;
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the messages that were pending when it was called (and whatever they post before it). */
    public static void DoEvents() {
        if (!onMainThread())
            return;
        final boolean[] reached = { false };
        BA.handler.post(() -> reached[0] = true);
        while (!reached[0]) {
            if (!pumpOne())
                return;
        }
    }

    // ---- dialogs -------------------------------------------------------------------------------

    private interface Answer {
        void pressed(int which);
    }

    private static AlertDialog buildMsgbox(Activity activity, CharSequence message, CharSequence title,
            String positive, String cancel, String negative, Bitmap icon, final Answer answer) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setMessage(message);
        if (title != null && title.length() > 0)
            b.setTitle(title);
        if (icon != null)
            b.setIcon(new BitmapDrawable(activity.getResources(), icon));
        DialogInterface.OnClickListener click = (d, which) -> answer.pressed(which);
        if (positive != null && positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel != null && cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative != null && negative.length() > 0)
            b.setNegativeButton(negative, click);
        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Modal message box: shows the dialog on the BA's activity and runs a nested message loop until
     * a button is pressed (or the dialog is closed: CANCEL). Empty captions get no button.
     */
    public static int Msgbox2(final CharSequence message, final CharSequence title, final String positive,
            final String cancel, final String negative, final Bitmap icon, final BA ba) {
        if (!onMainThread()) {
            // Called from a background thread: show on the main thread and wait for the answer.
            final int[] result = { CANCEL_RESULT };
            final CountDownLatch latch = new CountDownLatch(1);
            BA.handler.post(() -> {
                Activity act = activityOf(ba);
                if (act == null || act.isFinishing()) {
                    latch.countDown();
                    return;
                }
                AlertDialog d = buildMsgbox(act, message, title, positive, cancel, negative, icon,
                        which -> result[0] = which);
                d.setOnDismissListener(x -> {
                    Msgbox.untrack((Dialog) x);
                    latch.countDown();
                });
                Msgbox.track(d);
                d.show();
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result[0];
        }
        Activity act = activityOf(ba);
        if (act == null || act.isFinishing()) {
            Log.w("B4A", "Msgbox2 without a running activity: " + message);
            return CANCEL_RESULT;
        }
        final int[] result = { CANCEL_RESULT };
        final boolean[] done = { false };
        final AlertDialog d = buildMsgbox(act, message, title, positive, cancel, negative, icon, which -> {
            result[0] = which;
            done[0] = true;
        });
        d.setOnDismissListener(x -> done[0] = true);
        Msgbox.track(d);
        try {
            try {
                d.show();
            } catch (WindowManager.BadTokenException e) {
                Log.w("B4A", "Msgbox2: activity window gone: " + e);
                return CANCEL_RESULT;
            }
            while (!done[0]) {
                if (!pumpOne())
                    break;
            }
        } finally {
            Msgbox.untrack(d);
            if (d.isShowing())
                d.dismiss();
        }
        return result[0];
    }

    /**
     * Non-blocking message box. Returns the dialog; a press (or closing it) raises "msgbox_result"
     * with the DialogResponse value and the dialog as sender on the BA's process BA.
     */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity act = activityOf(ba);
        if (act == null || act.isFinishing()) {
            Log.w("B4A", "Msgbox2Async without a running activity: " + message);
            return null;
        }
        final AlertDialog[] self = new AlertDialog[1];
        final boolean[] answered = { false };
        Bitmap bmp = icon == null ? null : icon.getObjectOrNull();
        final AlertDialog d = buildMsgbox(act, message, title, positive, cancel, negative, bmp, which -> {
            if (answered[0])
                return;
            answered[0] = true;
            ba.raiseEvent(self[0], "msgbox_result", which);
        });
        self[0] = d;
        d.setCancelable(cancelable);
        d.setOnDismissListener(x -> {
            Msgbox.untrack(d);
            if (!answered[0]) {
                answered[0] = true;
                ba.raiseEvent(d, "msgbox_result", CANCEL_RESULT);
            }
        });
        Msgbox.track(d);
        d.show();
        return d;
    }

    /** Shows (or replaces) the one indeterminate progress dialog on the BA's activity. */
    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity act = activityOf(ba);
        if (act == null || act.isFinishing())
            return;
        final ProgressDialog pd = new ProgressDialog(act);
        pd.setMessage(text);
        pd.setIndeterminate(true);
        pd.setCancelable(cancelable);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnDismissListener(x -> {
            Msgbox.untrack(pd);
            if (progressDialog == pd)
                progressDialog = null;
        });
        progressDialog = pd;
        Msgbox.track(pd);
        pd.show();
    }

    public static void ProgressDialogHide() {
        ProgressDialog pd = progressDialog;
        progressDialog = null;
        if (pd == null)
            return;
        Msgbox.untrack(pd);
        try {
            pd.dismiss();
        } catch (RuntimeException e) {
            Log.w("B4A", "ProgressDialogHide: " + e);
        }
    }

    public static void ToastMessageShow(final CharSequence text, final boolean longDuration) {
        Runnable show = () -> Toast.makeText(BA.applicationContext, text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        if (onMainThread())
            show.run();
        else
            BA.handler.post(show);
    }
}
