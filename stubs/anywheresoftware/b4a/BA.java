// Stand-in for the B4A runtime's BA, written from the app's call sites: the per-module context that
// knows the module class, its subs (static methods named "_<sub>"), its paused state and its
// activity or service, and that raises events by calling those subs on the main thread.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static String packageName;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;

    public final Context context;
    public final BALayout vg;
    public final BA processBA;
    public final String className;
    public Activity activity;
    public Service service;
    public SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    private Class<?> moduleClass;
    private boolean paused;
    private Exception lastException;
    private Object sender;
    private final ArrayList<Waiter> waiters = new ArrayList<>();
    private final ArrayList<Runnable> onResume = new ArrayList<>();

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        BA.packageName = packageName;
        if (context != null)
            applicationContext = (Application) context.getApplicationContext();
        if (context instanceof Activity)
            activity = (Activity) context;
        if (context instanceof Service)
            service = (Service) context;
        if (processBA == null)
            sharedProcessBA = new SharedProcessBA();
    }

    /** State that an activity's process BA shares with its current activity BA. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    /** The generated state machine of a sub that waits (Sleep, WaitFor). */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** A read-only indexed list of items. */
    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    private static class Waiter {
        final String event;
        final Object sender;
        final ResumableSub rs;
        final BA ba;

        Waiter(String event, Object sender, ResumableSub rs, BA ba) {
            this.event = event;
            this.sender = sender;
            this.rs = rs;
            this.ba = ba;
        }
    }

    private BA owner() {
        return processBA != null ? processBA : this;
    }

    public void loadHtSubs(Class<?> cls) {
        moduleClass = cls;
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public Class<?> getModuleClass() {
        return owner().moduleClass;
    }

    public boolean subExists(String sub) {
        BA o = owner();
        return o.htSubs != null && o.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean value) {
        paused = value;
        if (!value && !onResume.isEmpty()) {
            ArrayList<Runnable> todo = new ArrayList<>(onResume);
            onResume.clear();
            for (Runnable r : todo)
                handler.post(r);
        }
    }

    public boolean isActivityPaused() {
        return owner().paused;
    }

    /** Runs r once this (process) BA is no longer paused. */
    public void runWhenResumed(Runnable r) {
        BA o = owner();
        if (!o.paused)
            handler.post(r);
        else
            o.onResume.add(r);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        BA o = owner();
        if (o.paused && !allowDuringPause)
            return null;
        String name = event.toLowerCase(cul);
        for (Iterator<Waiter> it = o.waiters.iterator(); it.hasNext(); ) {
            Waiter w = it.next();
            if (w.event.equals(name) && (w.sender == null || w.sender == sender)) {
                it.remove();
                try {
                    w.rs.resume(w.ba, params == null ? new Object[0] : params);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        }
        Method m = o.htSubs == null ? null : o.htSubs.get(name);
        // A missing sub returns null here whatever throwErrorIfMissingSub says, while the B4A
        // runtime raises an error for a missing sub when that flag is true.
        if (m == null)
            return null;
        Object previous = o.sender;
        o.sender = sender;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            o.sender = previous;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    /** Makes the next event of that name (from that sender, when given) resume rs. */
    public void waitFor(String event, ResumableSub rs, Object sender) {
        owner().waiters.add(new Waiter(event.toLowerCase(cul), sender, rs, this));
    }

    public Object getSender() {
        return owner().sender;
    }

    public void setLastException(Exception e) {
        owner().lastException = e;
    }

    public Exception getLastException() {
        return owner().lastException;
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return String.valueOf((long) value);
        return String.valueOf(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (value instanceof Number && c instanceof Number) {
                if (((Number) value).doubleValue() == ((Number) c).doubleValue())
                    return i;
            } else if (String.valueOf(value).equals(String.valueOf(c)))
                return i;
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }
}
