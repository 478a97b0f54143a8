// Plays the phone for the app under Robolectric (the host's part, no more): Robolectric only
// records the activities and services the app starts and stops, so this builds, resumes and
// destroys them, moves the main looper's time, and reads what the screen shows. Robolectric's
// WebView loads nothing, so this also plays the browser for the app's WebView.
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int toastsSeen;
    private final ArrayList<String> toastLog = new ArrayList<>();
    private int startId;
    private Press pending; // the press answerNext waits to make
    private String pressed; // the button it pressed last, until answer() sees it
    private boolean background; // home() sent the app to the background
    private final Map<WebView, String> browsed = new WeakHashMap<>(); // the URL each WebView was last given
    private static final Pattern REFRESH = Pattern.compile("http-equiv=\"refresh\" content=\"[0-9]+; *url=([^\"]+)\"");
    private static final Pattern CALL_WITH_PAGE = Pattern.compile(
            "(\\w+)\\.CallSub\\('(\\w+)', (true|false), document\\.documentElement\\.outerHTML\\)");

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app's launcher activity, as tapping its icon does; after home() it brings the app back. */
    public Activity launch() throws Exception {
        if (background && !stack.isEmpty()) {
            background = false;
            stack.get(stack.size() - 1).restart().resume();
            settle();
            return top();
        }
        Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (i == null)
            i = new Intent(app(), Class.forName(app().getPackageName() + ".main"));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(i);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets app time pass, in small steps, while real time passes for the network. */
    public void waitSeconds(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 100));
        for (long n = 0; n < steps; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleepReal(3);
            settleOnce();
        }
    }

    /**
     * Waits (app and real time) until the condition holds, or fails after the given seconds of app
     * time. On a slow machine the network may still be on its way then: before failing it waits up to
     * 10 s more of real time, running what is due without moving app time.
     */
    public void waitUntil(java.util.function.BooleanSupplier condition, double seconds) {
        long steps = Math.max(1, Math.round(seconds * 100));
        for (long n = 0; n < steps; n++) {
            if (condition.getAsBoolean())
                return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleepReal(3);
            settleOnce();
        }
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleepReal(10);
            settleOnce();
        }
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out; screen: " + screenTexts() + " toasts: " + toasts());
    }

    public void settle() {
        waitSeconds(0.3);
    }

    private static void sleepReal(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean settleOnce() {
        boolean changed = false;
        noteToast();
        ShadowApplication sa = shadowOf(app());
        Intent i;
        while ((i = sa.getNextStoppedService()) != null) {
            ServiceController<? extends Service> sc = services.remove(i.getComponent() == null ? null : classOf(i));
            if (sc != null)
                sc.destroy();
            changed = true;
        }
        while ((i = sa.getNextStartedService()) != null) {
            Class<?> cls = classOf(i);
            ServiceController<? extends Service> sc = services.get(cls);
            if (sc == null) {
                sc = Robolectric.buildService((Class<? extends Service>) cls, i).create();
                services.put(cls, sc);
            }
            sc.withIntent(i).startCommand(0, ++startId);
            changed = true;
        }
        while ((i = sa.getNextStartedActivity()) != null) {
            Class<?> cls = classOf(i);
            if (cls == null || !Activity.class.isAssignableFrom(cls)) {
                System.out.println("[intent] " + describe(i));
                continue;
            }
            ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (prev != null && !prev.get().isFinishing())
                prev.pause();
            ActivityController<? extends Activity> ac = Robolectric.buildActivity((Class<? extends Activity>) cls, i);
            stack.add(ac);
            ac.setup();
            if (prev != null && !prev.get().isFinishing())
                prev.stop();
            changed = true;
        }
        for (int n = stack.size() - 1; n >= 0; n--) {
            ActivityController<? extends Activity> ac = stack.get(n);
            if (ac.get().isFinishing()) {
                boolean wasTop = n == stack.size() - 1;
                if (wasTop)
                    ac.pause();
                ac.stop().destroy();
                stack.remove(n);
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                    if (!back.get().isFinishing())
                        back.restart().resume();
                }
                changed = true;
            }
        }
        browse();
        return changed;
    }

    /**
     * Plays the browser for a WebView of the top activity that was given a URL it has not loaded yet
     * (Robolectric's WebView loads nothing): fetches the page, tells the WebViewClient, follows the
     * page's refresh, and runs the script the app evaluates on a page when that script hands the page's
     * HTML to a JavaScript interface ("B4A.CallSub('sub', true, document.documentElement.outerHTML)").
     */
    private void browse() {
        Activity a = top();
        if (a == null || a.isFinishing())
            return;
        for (View v : views(rootOfTop())) {
            if (!(v instanceof WebView))
                continue;
            WebView wv = (WebView) v;
            ShadowWebView sw = shadowOf(wv);
            String url = sw.getLastLoadedUrl();
            if (url == null || url.equals(browsed.put(wv, url)))
                continue;
            WebViewClient client = sw.getWebViewClient();
            while (url != null) {
                String script = sw.getLastEvaluatedJavascript();
                System.out.println("[browser] " + url);
                client.onPageStarted(wv, url, null);
                String page;
                try {
                    page = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build().send(
                            HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(10)).build(),
                            HttpResponse.BodyHandlers.ofString()).body();
                } catch (Exception e) {
                    // A real WebView reports a failed load to WebViewClient.onReceivedError. Here
                    // the client hears nothing more after onPageStarted: no error and no
                    // onPageFinished.
                    System.out.println("[browser] " + e);
                    return;
                }
                client.onPageFinished(wv, url);
                Matcher js = CALL_WITH_PAGE.matcher(String.valueOf(sw.getLastEvaluatedJavascript()));
                // Only the one CallSub pattern is acted on, and only when a new script was
                // evaluated during this load (compared by reference). A real WebView runs any
                // script the app evaluates.
                if (sw.getLastEvaluatedJavascript() != script && js.matches())
                    ((DefaultJavascriptInterface) sw.getJavascriptInterface(js.group(1)))
                            .CallSub(js.group(2), Boolean.parseBoolean(js.group(3)), page);
                Matcher refresh = REFRESH.matcher(page);
                // A browser waits the refresh's seconds before loading the next URL. Here the next
                // URL is fetched at once, and &amp; is the only entity decoded in it.
                url = refresh.find() ? URI.create(url).resolve(refresh.group(1).replace("&amp;", "&")).toString() : null;
                if (url != null && client.shouldOverrideUrlLoading(wv, url))
                    url = null;
            }
        }
    }

    private Class<?> classOf(Intent i) {
        if (i.getComponent() == null)
            return null;
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static String describe(Intent i) {
        StringBuilder sb = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null)
            sb.append(' ').append(i.getData());
        if (i.getExtras() != null)
            for (String k : i.getExtras().keySet())
                sb.append(' ').append(k.replace("android.intent.extra.", "")).append('=').append(i.getExtras().get(k));
        return sb.toString();
    }

    public Service service(Class<?> cls) {
        ServiceController<? extends Service> sc = services.get(cls);
        return sc == null ? null : sc.get();
    }

    /** Stops a running service as the system would (destroy without a stop request). */
    public void killService(Class<?> cls) {
        ServiceController<? extends Service> sc = services.remove(cls);
        if (sc != null)
            sc.destroy();
    }

    // ---- what the user does ----

    /** Taps the view that shows the text, or the clickable view that holds it (a caption on a panel). */
    public void tap(String text) {
        View v = find(text);
        if (v == null)
            throw new AssertionError("nothing shows \"" + text + "\"; screen: " + screenTexts());
        View c = v;
        while (c != null && !isClickable(c))
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        (c != null ? c : v).performClick();
        settle();
    }

    /** Taps the innermost clickable view at that point, in percent of the screen as the picture shows it. */
    public void tapAt(double xPercent, double yPercent) {
        View root = rootOfTop();
        float x = (float) (root.getWidth() * xPercent / 100), y = (float) (root.getHeight() * yPercent / 100);
        View v = null;
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            // The dialog window is taken to be centred over the activity's window, as a default
            // dialog's gravity places it. Any other gravity or offset the dialog's window has is
            // not reflected here.
            v = hit(dv, x - (root.getWidth() - dv.getWidth()) / 2f, y - (root.getHeight() - dv.getHeight()) / 2f);
        }
        if (v == null)
            v = hit(root, x, y);
        if (v == null)
            throw new AssertionError("nothing to tap at " + xPercent + "% " + yPercent + "%; screen: " + screenTexts());
        v.performClick();
        settle();
    }

    /** The innermost shown clickable view under the point (in v's coordinates), the topmost child first. */
    private static View hit(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight())
            return null;
        if (v instanceof ViewGroup)
            for (int n = ((ViewGroup) v).getChildCount() - 1; n >= 0; n--) {
                View c = ((ViewGroup) v).getChildAt(n);
                View h = hit(c, x + v.getScrollX() - c.getLeft(), y + v.getScrollY() - c.getTop());
                if (h != null)
                    return h;
            }
        return isClickable(v) ? v : null;
    }

    private static boolean isClickable(View v) {
        return v.isClickable() || v.hasOnClickListeners();
    }

    public void type(String hint, String text) {
        for (View v : views(rootOfTop()))
            if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) {
                ((EditText) v).setText(text);
                return;
            }
        throw new AssertionError("no field \"" + hint + "\"");
    }

    public void back() {
        Activity a = top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Presses Home: the top activity goes to the background. */
    public void home() {
        stack.get(stack.size() - 1).pause().stop();
        background = true;
        settle();
    }

    /** Taps the notification with that id, as the user does in the shade. */
    public void openNotification(int id) throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(id);
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        background = false;
        // Tapping a real notification sends its PendingIntent to whatever component it names, and
        // cancels it if it is auto-cancel. Here the saved intent is always started as an activity,
        // and the notification stays.
        app().startActivity(new Intent(i).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
    }

    /**
     * Presses the button with that text on the dialog that is showing. If answerNext waits to press
     * that button, waits (up to 5 s) until it has pressed it or the button shows.
     */
    public void answer(String button) {
        if (pending != null && button.equals(pending.button))
            waitUntil(() -> pending == null || dialogButton(button) != null, 5);
        if (button.equals(pressed)) {
            pressed = null;
            return;
        }
        if (pending != null && button.equals(pending.button)) {
            Looper.getMainLooper().getQueue().removeIdleHandler(pending);
            pending = null;
        }
        Button b = dialogButton(button);
        if (b == null)
            throw new AssertionError("no dialog button \"" + button + "\"; dialog: " + dialogText());
        b.performClick();
        settle();
    }

    /**
     * Presses the button with that text on the next dialog that shows it. Call it before the action
     * that opens a modal Msgbox2: the press waits as an idle handler of the main looper, so it runs
     * inside the dialog's nested message loop as soon as that loop is idle (and, outside it, whenever
     * the looper is idle), for up to 10 s of looper time.
     */
    public void answerNext(String button) {
        Looper.getMainLooper().getQueue().removeIdleHandler(pending);
        pending = new Press(button);
        Looper.getMainLooper().getQueue().addIdleHandler(pending);
    }

    private class Press implements MessageQueue.IdleHandler {
        final String button;
        final long until = SystemClock.uptimeMillis() + 10_000;

        Press(String button) {
            this.button = button;
        }

        @Override
        public boolean queueIdle() {
            Button b = dialogButton(button);
            if (b == null && SystemClock.uptimeMillis() < until)
                return true;
            pending = null;
            if (b != null) {
                System.out.println("[answered " + button + "] " + dialogText());
                pressed = button;
                b.performClick();
            }
            return false;
        }
    }

    private static Button dialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing())
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button b = ((AlertDialog) d).getButton(which);
                if (b != null && b.getVisibility() == View.VISIBLE && text.equals(String.valueOf(b.getText())))
                    return b;
            }
        return null;
    }

    // ---- what the screen shows ----

    private View rootOfTop() {
        Activity a = top();
        return a == null ? null : a.getWindow().getDecorView();
    }

    public View find(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null)
            for (View v : views(d.getWindow().getDecorView()))
                if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())))
                    return v;
        for (View v : views(rootOfTop()))
            if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText())))
                return v;
        return null;
    }

    public static List<View> views(View root) {
        ArrayList<View> out = new ArrayList<>();
        if (root == null)
            return out;
        out.add(root);
        if (root instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++)
                out.addAll(views(((ViewGroup) root).getChildAt(n)));
        return out;
    }

    public List<String> screenTexts() {
        ArrayList<String> out = new ArrayList<>();
        for (View v : views(rootOfTop()))
            if (v instanceof TextView && v.isShown()) {
                CharSequence t = v instanceof EditText && ((EditText) v).getText().length() == 0
                        ? "[" + ((EditText) v).getHint() + "]" : ((TextView) v).getText();
                if (t != null && t.length() > 0)
                    out.add(t.toString());
            }
        return out;
    }

    private void noteToast() {
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++)
            toastLog.add(ReflectionHelpers.getField(shadowOf(shown.get(toastsSeen)), "text"));
    }

    /** Toasts shown since the last call. */
    public List<String> toasts() {
        noteToast();
        ArrayList<String> out = new ArrayList<>(toastLog);
        toastLog.clear();
        return out;
    }

    public String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing())
            return null;
        StringBuilder sb = new StringBuilder();
        if (d instanceof ProgressDialog)
            return "(progress) " + shadowOf((AlertDialog) d).getMessage();
        if (d instanceof AlertDialog) {
            sb.append(shadowOf((AlertDialog) d).getTitle()).append(" | ").append(shadowOf((AlertDialog) d).getMessage());
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
                Button b = ((AlertDialog) d).getButton(which);
                if (b != null && b.getVisibility() == View.VISIBLE)
                    sb.append(" [").append(b.getText()).append(']');
            }
            return sb.toString();
        }
        return d.getClass().getSimpleName();
    }

    public List<String> notifications() {
        ArrayList<String> out = new ArrayList<>();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            out.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        return out;
    }

    /** Writes a PNG of the top activity's window. */
    public void picture(File file) throws Exception {
        View root = rootOfTop();
        if (root == null || root.getWidth() == 0)
            return;
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            Canvas c = new Canvas(bmp);
            // The dialog is drawn centred, on the same assumption tapAt makes.
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Ends every activity and service, as closing the app does. */
    public void close() {
        for (int n = stack.size() - 1; n >= 0; n--) {
            ActivityController<? extends Activity> ac = stack.get(n);
            try {
                ac.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        stack.clear();
    }
}
