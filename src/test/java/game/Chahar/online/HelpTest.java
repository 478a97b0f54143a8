/*
 * Drives the help screen from the logged-in menu. Tapping the help entry downloads rules.txt over
 * HTTP on port 80, saves it in the app's files directory and lays each line out as a row on a
 * scrolling panel. The first test serves the file from the www folder, rebuilds the expected rows
 * from it by the line-prefix rule, then walks the panel's children in order and compares colours,
 * texts and picture sizes. The second runs with nothing listening on port 80 and checks that the
 * wait closes without an error. The third sends a truncated body and checks the corrupt-data
 * message.
 */
package game.Chahar.online;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import standin.WebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HelpTest extends AppTest {
    /**
     * The served rules.txt lives under this folder's apps directory and is read again here to
     * build the expected rows. The pictures it names come from the app's learn assets, not from
     * this folder.
     */
    static final Path WWW = Paths.get("stubs/standin/www");

    @Test
    public void helpLaysOutEachLineKindOfTheServedRules() throws Exception {
        WebServer web = WebServer.start(80, WWW);
        try {
            loginToMenu("ali", "1234");
            host.tap("راهنما");
            // The wait ends only when help_form is on top, the progress dialog is gone and the
            // help panel is initialized, that is after the download and the layout have both
            // finished. It is bounded at 10 seconds.
            host.waitUntil(() -> host.top() instanceof help_form && !progressShowing()
                    && help_form.mostCurrent._pnl_help.IsInitialized(), 10);
        } finally {
            // Stopping the server in finally frees port 80 even when the wait fails, so later
            // tests can bind the port.
            web.stop();
        }
        // The saved file must equal the served bytes exactly as UTF-8 text, so the download is
        // stored unchanged.
        byte[] served = Files.readAllBytes(WWW.resolve("apps/rules.txt"));
        assertEquals(new String(served, StandardCharsets.UTF_8),
                new String(Files.readAllBytes(host.app().getFilesDir().toPath().resolve("rules.txt")), StandardCharsets.UTF_8));

        // the layout rule: [a] red title, [b] orange subtitle, [i]name the picture learn/name.jpg, else black text
        List<String> expected = new ArrayList<>();
        for (String line : new String(served, StandardCharsets.UTF_8).split("\n")) {
            // Lines are trimmed before the prefix check, so a carriage return or spaces around a
            // line do not change its kind. For example, "[b]امتیازها " becomes "orange امتیازها".
            line = line.trim();
            if (line.startsWith("[a]"))
                expected.add("red " + line.substring(3));
            else if (line.startsWith("[b]"))
                expected.add("orange " + line.substring(3));
            else if (line.startsWith("[i]"))
                expected.add("picture " + pictureSize("learn/" + line.substring(3) + ".jpg"));
            else
                expected.add("black " + line);
        }
        assertTrue(expected.contains("red راهنمای بازی چهار برگ آنلاین"));
        assertTrue(expected.contains("orange امتیازها"));
        // The served rules must name exactly two pictures, so that the picture branch is
        // exercised.
        assertEquals(2, expected.stream().filter(s -> s.startsWith("picture")).count());

        ViewGroup panel = (ViewGroup) help_form.mostCurrent._scvmain.getPanel().getObject();
        assertTrue(panel.isShown());
        List<String> shown = new ArrayList<>();
        int top = -1;
        for (int n = 0; n < panel.getChildCount(); n++) {
            View v = panel.getChildAt(n);
            // Each child's top must be strictly greater than the previous one, starting from -1.
            // Rows therefore stack downward in file order, and no two rows share a top.
            assertTrue("rows go down the panel", v.getTop() > top);
            top = v.getTop();
            if (v instanceof ImageView) {
                Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
                shown.add("picture " + b.getWidth() + "x" + b.getHeight());
            } else {
                int c = ((TextView) v).getCurrentTextColor();
                // Orange is matched as rgb(255,127,39). Any other colour is recorded as "?" and
                // makes the list comparison fail.
                String kind = c == Color.RED ? "red" : c == Color.rgb(0xff, 0x7f, 0x27) ? "orange" : c == Color.BLACK ? "black" : "?";
                shown.add(kind + " " + ((TextView) v).getText());
            }
        }
        // One comparison of the whole list checks row count, order, colour and text together.
        assertEquals(expected, shown);

        host.back();
        assertTrue(host.top() instanceof menu);
    }

    @Test
    public void withTheWebServerStoppedTheWaitClosesAndBackLeaves() throws Exception {
        loginToMenu("ali", "1234");
        host.tap("راهنما");
        assertTrue(host.top() instanceof help_form);
        // Right after the tap, a ProgressDialog with the wait message is showing, before the
        // failed connection is reported.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog
                && "لطفا کمی صبر کنید...".equals(String.valueOf(org.robolectric.Shadows.shadowOf((ProgressDialog) d).getMessage()))));
        host.waitUntil(() -> !progressShowing(), 10);
        // No dialog remains afterwards: a connection that cannot be made closes the wait silently,
        // unlike a cut transfer.
        assertEquals(null, host.dialogText());
        // The panel stays uninitialized because no rules were laid out.
        assertFalse(help_form.mostCurrent._pnl_help.IsInitialized());
        host.back();
        assertTrue(host.top() instanceof menu);
    }

    @Test
    public void aTransferCutShortShowsTheCorruptDataDialog() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        // A raw socket on loopback port 80, with a backlog of 5, takes the web server's place so
        // the reply can be cut short.
        try (ServerSocket ss = new ServerSocket(80, 5, InetAddress.getLoopbackAddress())) {
            Thread t = new Thread(() -> {
                try (Socket s = ss.accept()) {
                    InputStream in = s.getInputStream();
                    String head = "";
                    // Reads the request one byte at a time until the blank line that ends the
                    // headers, so the reply is written only after the whole request has arrived.
                    while (!head.endsWith("\r\n\r\n"))
                        head += (char) in.read();
                    // Holds the reply until the dialog answerer below has been posted, waiting at
                    // most 10 seconds.
                    go.await(10, TimeUnit.SECONDS);
                    OutputStream out = s.getOutputStream();
                    // Content-Length promises 5000 bytes, but only a short body is sent before the
                    // socket closes. The client therefore sees the transfer end early.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: 5000\r\n\r\n"
                            + "[a]Title\nsome text\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            t.setDaemon(true);
            t.start();

            loginToMenu("ali", "1234");
            host.tap("راهنما");
            assertTrue(host.top() instanceof help_form && progressShowing());
            // Msgbox2 is modal: the answer is queued before the failure reaches the screen.
            String[] seen = new String[1];
            long deadline = System.currentTimeMillis() + 10_000;
            // The runnable re-posts itself on the main handler until it finds a showing
            // AlertDialog that is not the progress dialog, or until the 10-second deadline passes.
            // It then records the dialog text and presses the positive button, so the modal call
            // can return.
            BA.handler.post(new Runnable() {
                @Override
                public void run() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                        seen[0] = host.dialogText();
                        Button ok = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
                        ok.performClick();
                    } else if (System.currentTimeMillis() < deadline) {
                        BA.handler.post(this);
                    }
                }
            });
            // Releasing the reply only now guarantees the answerer is queued before the failure
            // arrives.
            go.countDown();
            host.waitUntil(() -> seen[0] != null, 10);
            // The expected text is the title, a bar, the message and the button caption in
            // brackets.
            assertEquals("خطا در دیتای دریافتی | دیتای دریافت شده از سرور خراب است.\nلطفا مجددا تلاش نمایید. [تایید]", seen[0]);
            assertFalse(progressShowing());
            assertEquals(null, host.dialogText());
            host.back();
            assertTrue(host.top() instanceof menu);
        }
    }

    private boolean progressShowing() {
        // Only the most recent dialog is checked, so a progress dialog lying under a newer dialog
        // counts as not showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ProgressDialog && d.isShowing();
    }

    private String pictureSize(String asset) throws Exception {
        // Decodes the asset the same way the screen would, to get its pixel size. A missing or
        // undecodable asset fails the assertion, naming the asset.
        try (InputStream in = host.app().getAssets().open(asset)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            assertNotNull(asset, b);
            return b.getWidth() + "x" + b.getHeight();
        }
    }
}
