/*
 * Exercises func and cropfunc helpers with the login activity's BA, so helpers that show dialogs
 * or request permissions run against a real activity. Native graphics mode makes pixel reads
 * reflect real drawing. Any modal dialog a helper raises is answered by answerNext, which must be
 * posted before the call because the helper blocks until the dialog is answered. The tests cover
 * whole-word forbidden-word matching, email validation with its error dialog, the permission path
 * of the device id, bitmap resizing, panel capture to img.jpg and EXIF-driven rotation.
 */
package game.Chahar.online;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.telephony.TelephonyManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** func and cropfunc helpers, called from the running login screen as the app's modules call them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest extends AppTest {

    /**
     * Launches the app, waits up to 5 seconds for the login screen and returns that activity's BA,
     * so each test starts from a fresh login screen.
     */
    private BA screen() throws Exception {
        host.launch();
        host.waitUntil(() -> host.top() instanceof login, 5);
        return login.mostCurrent.activityBA;
    }

    @Test
    public void forbiddenWordsMatchWholeWordsOnly() throws Exception {
        BA ba = screen();
        // True means the text is accepted. Matching ignores case and surrounding spaces and works
        // on whole words: "Best LES" is refused, while "lesson" and a longer word that merely
        // begins with a listed word pass.
        assertTrue(func._check_forbidden_words(ba, "Ali Reza"));
        assertFalse(func._check_forbidden_words(ba, "رهبر"));
        assertFalse(func._check_forbidden_words(ba, "رهبر تیم"));
        assertFalse(func._check_forbidden_words(ba, "تیم رهبر ما"));
        assertFalse(func._check_forbidden_words(ba, "  Best LES "));
        assertTrue(func._check_forbidden_words(ba, "lesson one"));
        assertTrue(func._check_forbidden_words(ba, "رهبران"));
    }

    @Test
    public void badEmailShowsTheMessage() throws Exception {
        BA ba = screen();
        assertTrue(func._check_validate_email(ba, "ali.r@mail.example.com"));
        String[] seen = {null};
        // The answerer is posted before the failing call, because that call shows its dialog and
        // blocks until it is answered.
        answerNext("تایید", seen);
        assertFalse(func._check_validate_email(ba, "ali at mail"));
        assertEquals("خطا | آدرس ایمیل وارد شده نامعتبر است ! [تایید]", seen[0]);
    }

    @Test
    public void deviceIdAsksForThePhonePermission() throws Exception {
        BA ba = screen();
        String[] seen = {null};
        answerNext("ادامه", seen);
        // Without READ_PHONE_STATE the helper shows an explanatory dialog, requests the permission
        // and returns null.
        assertEquals(null, func._getdualsim(ba));
        assertTrue(seen[0], seen[0].startsWith("نیاز به دسترسی | "));
        assertEquals("android.permission.READ_PHONE_STATE",
                shadowOf(login.mostCurrent).getLastRequestedPermission().requestedPermissions[0]);
        answerNext("ادامه", seen);
        // Still without the permission, the id is an empty string, and _check_buy reports false
        // without creating check1.rs.
        assertEquals("", func._device_id(ba));
        assertFalse(func._check_buy(ba));
        assertFalse(new java.io.File(Common.File.getDirInternal(), "check1.rs").exists());
        shadowOf(host.app()).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) host.app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("356938035643809", func._device_id(ba));
        // Once the permission is granted and an IMEI is set, the list holds that id followed by a
        // marker for the absent second SIM.
        assertEquals("[356938035643809, Imei2IsNull]", func._getdualsim(ba).getObject().toString());
    }

    @Test
    public void resizeBitmapCentresTheScaledPicture() throws Exception {
        BA ba = screen();
        anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
        // The source is an opaque red 100x50 picture. Scaled by 0.5 and centred, the red area is
        // 50x25. On a canvas of the same size it spans x 25 to 75 and y about 12 to 37, which the
        // three probes check: (70,35) falls inside, while (20,25) and (80,25) fall in the
        // transparent margin.
        bmp.setObject(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        bmp.getObject().eraseColor(Color.RED);
        Bitmap out = func._resize_bitmap(ba, bmp, 0.5f).getObject();
        assertEquals(0, Color.alpha(out.getPixel(20, 25)));
        assertColor(Color.RED, out.getPixel(70, 35));
        assertEquals(0, Color.alpha(out.getPixel(80, 25)));
    }

    @Test
    public void panelCaptureSavesThePanel() throws Exception {
        BA ba = screen();
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(ba, "");
        panel.setColor(Color.RED);
        PanelWrapper half = new PanelWrapper();
        half.Initialize(ba, "");
        half.setColor(Color.BLUE);
        // The blue child covers the right half, x 100 to 200, of the 200-wide red panel.
        panel.AddView(half.getObject(), 100, 0, 100, 150);
        login.mostCurrent._activity.AddView(panel.getObject(), 30, 40, 200, 150);
        ImageViewWrapper dest = new ImageViewWrapper();
        dest.Initialize(ba, "");
        login.mostCurrent._activity.AddView(dest.getObject(), 0, 300, 400, 300);
        // Settling lets layout run, so the panel has a measured size before it is drawn.
        host.settle();
        cropfunc._panelcapture(ba, panel, dest);
        Bitmap img;
        try (FileInputStream in = new FileInputStream(new java.io.File(Common.File.getDirInternal(), "img.jpg"))) {
            img = BitmapFactory.decodeStream(in);
        }
        // The saved img.jpg is 300 by 300 even though the panel is 200x150. Red on the left at x
        // 40 and blue on the right at x 260 show that the capture keeps the panel's left-to-right
        // layout.
        assertEquals(300, img.getWidth());
        assertEquals(300, img.getHeight());
        assertColor(Color.RED, img.getPixel(40, 150));
        assertColor(Color.BLUE, img.getPixel(260, 150));
    }

    @Test
    public void exifOrientationRotatesTheBitmap() throws Exception {
        BA ba = screen();
        // 40x20, red top-left quarter, green elsewhere; the red corner moves with the rotation
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 10; y++)
                b.setPixel(x, y, Color.RED);
        // Each case lists the EXIF orientation, the expected width and height, and the corner
        // where the red quarter should end up. Value 3 turns the picture half way round, 6 a
        // quarter clockwise and 8 a quarter anticlockwise. For example, under 6 the top-left
        // corner moves to (19,0) of a 20x40 result.
        String[][] cases = {{"1", "40", "20", "0", "0"}, {"3", "40", "20", "39", "19"},
                {"6", "20", "40", "19", "0"}, {"8", "20", "40", "0", "39"}};
        for (String[] c : cases) {
            String name = "o" + c[0] + ".jpg";
            java.io.File f = new java.io.File(Common.File.getDirInternal(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, c[0]);
            exif.saveAttributes();
            Bitmap r = cropfunc._loadbitmapsample2(ba, Common.File.getDirInternal(), name).getObject();
            assertEquals(c[0], Integer.parseInt(c[1]), r.getWidth());
            assertEquals(c[0], Integer.parseInt(c[2]), r.getHeight());
            int x = Integer.parseInt(c[3]), y = Integer.parseInt(c[4]);
            // Probes two pixels inward from the corner, so JPEG softening at the edges does not
            // matter. For case 6 the probe is (17,2).
            assertColor(Color.RED, r.getPixel(x == 0 ? 2 : x - 2, y == 0 ? 2 : y - 2));
        }
    }

    private static void assertColor(int want, int got) {
        // Each channel may differ by less than 60, because JPEG compression and scaling shift
        // colours.
        boolean near = Math.abs(Color.red(want) - Color.red(got)) < 60 && Math.abs(Color.green(want) - Color.green(got)) < 60
                && Math.abs(Color.blue(want) - Color.blue(got)) < 60;
        assertTrue(String.format("want %08x got %08x", want, got), near);
    }

    /** Presses that button on the next modal dialog (posted first: Msgbox2 pumps messages), noting its text. */
    private void answerNext(String button, String[] seen) {
        BA.handler.post(new Runnable() {
            int tries;

            // Looks at the three standard buttons of the newest showing AlertDialog and clicks the
            // first whose caption matches, recording the dialog text before the click so the text
            // is read while the dialog is still showing.
            public void run() {
                android.app.Dialog d = ShadowDialog.getLatestDialog();
                if (d instanceof AlertDialog && d.isShowing())
                    for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                        Button b = ((AlertDialog) d).getButton(which);
                        if (b != null && button.equals(String.valueOf(b.getText()))) {
                            seen[0] = host.dialogText();
                            b.performClick();
                            return;
                        }
                    }
                // Stops after 1000 tries, so a dialog that never appears does not keep the handler
                // busy forever.
                if (++tries < 1000)
                    BA.handler.post(this);
            }
        });
    }
}
