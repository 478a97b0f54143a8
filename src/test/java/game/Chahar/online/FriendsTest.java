/*
 * Tests the friends list, the blocked-users list and the friend-request screens through their
 * cards. Each card's image buttons are found by their view tag and pressed with a dialog answer
 * queued in advance. Results are checked as the exact screen text and again after reopening the
 * screen, which shows the change stuck. One test serves avatar pictures from a local WebServer on
 * port 80 and compares pixels, which is why the class runs in native graphics mode.
 */
package game.Chahar.online;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.Host;
import standin.WebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The friends list, the blocked users list and the friend requests, as ali (or another account) uses them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsTest extends AppTest {

    /** The image buttons of the card whose tag is "<user id>:<nickname>", in the order the card adds them. */
    private List<ImageView> buttons(String tag) {
        // Views are collected in view-tree order, which is how the index-based picks below tell a
        // card's buttons apart.
        ArrayList<ImageView> out = new ArrayList<>();
        for (View v : Host.views(host.top().getWindow().getDecorView()))
            if (v instanceof ImageView && tag.equals(v.getTag()))
                out.add((ImageView) v);
        // Failing here with the screen texts avoids an index error that would hide a missing card.
        assertFalse("no card " + tag + "; screen: " + host.screenTexts(), out.isEmpty());
        return out;
    }

    private void press(ImageView button, String answer) {
        // The answer is queued before the click because the click is what opens the dialog; settle
        // then runs the work it started.
        host.answerNext(answer);
        button.performClick();
        host.settle();
    }

    private void open(String menuButton, String shown) {
        host.tap(menuButton);
        host.waitUntil(() -> host.screenTexts().contains(shown), 5);
    }

    @Test
    public void friendsShowsNicknameLevelAndAvatarAndRemovingOneDropsIt() throws Exception {
        // Port 80 is where the app fetches avatars in this run; stopping in finally frees the port
        // even when an assert fails.
        WebServer web = WebServer.start(80, Paths.get("stubs/standin/www"));
        try {
            loginToMenu("ali", "1234");
            open("لیست دوستان", "مینا");
            // Screen texts run title, then nickname and total level per card, in list order.
            assertEquals("[لیست دوستان, Sara, سطح کل : 980, مینا, سطح کل : 640]", host.screenTexts().toString());
            byte[] jpg = Files.readAllBytes(Paths.get("stubs/standin/www/account_tools/app1/account_picture/pic1.jpg"));
            Bitmap pic = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
            // The tag holding only the id is the avatar view; the nickname-tagged views are the
            // action buttons.
            ImageView avatar = buttons("104").get(0);
            // Matching widths shows the downloaded picture has replaced the placeholder before the
            // pixels are compared.
            host.waitUntil(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == pic.getWidth(), 5);
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            assertEquals(pic.getPixel(48, 48), shown.getPixel(48, 48));
            // Shifting the pixel right by 24 leaves its alpha; zero at the corner means the avatar
            // is drawn with rounded, transparent corners.
            assertEquals(0, Bitmap.createBitmap(shown).getPixel(0, 0) >>> 24); // rounded corner

            // On a friend card, button 0 removes the friend after a yes answer.
            press(buttons("102:Sara").get(0), "بلی");
            host.waitUntil(() -> !host.screenTexts().contains("Sara"), 5);
            assertEquals("[لیست دوستان, مینا, سطح کل : 640]", host.screenTexts().toString());
            host.back();
            open("لیست دوستان", "مینا");
            assertFalse(host.screenTexts().contains("Sara"));
        } finally {
            web.stop();
        }
    }

    @Test
    public void blockingAFriendMovesItToTheBlockedListAndUnblockingRemovesIt() throws Exception {
        loginToMenu("ali", "1234");
        open("لیست دوستان", "مینا");
        // On a friend card, button 1 blocks the user.
        press(buttons("104:مینا").get(1), "بلی");
        host.waitUntil(() -> !host.screenTexts().contains("مینا"), 5);
        host.home();
        host.launch(); // the finished block shows no wait dialog again
        assertNull(host.dialogText());
        host.back();
        open("لیست بلاک شده ها", "مینا");
        assertEquals("[لیست بلاک شده ها, Bahram, سطح کل : 300, مینا, سطح کل : 640]", host.screenTexts().toString());

        // On the blocked list, button 0 unblocks.
        press(buttons("104:مینا").get(0), "بلی");
        host.waitUntil(() -> !host.screenTexts().contains("مینا"), 5);
        assertEquals("[لیست بلاک شده ها, Bahram, سطح کل : 300]", host.screenTexts().toString());
        host.back();
        open("لیست دوستان", "Sara");
        assertFalse(host.screenTexts().contains("مینا"));
    }

    @Test
    public void emptyListsShowTheirMessages() throws Exception {
        // This account has no friends, blocks or requests; an empty request list opens no screen
        // but shows a toast and stays on the menu.
        loginToMenu("bahram", "1234");
        open("لیست دوستان", "هنوز با کاربری دوست نشده اید.");
        host.back();
        open("لیست بلاک شده ها", "هنوز کاربری را بلاک نکرده اید.");
        host.back();
        host.tap("درخواست های دوستی");
        host.waitUntil(() -> host.toasts().contains("درخواست دوستی برای شما وجود ندارد."), 5);
        assertTrue(host.top() instanceof menu);
    }

    @Test
    public void acceptingARequestMakesAFriendAndAnsweringABlockedUserGetsState6() throws Exception {
        loginToMenu("ali", "1234");
        open("درخواست های دوستی", "Reza");
        assertEquals("[لیست درخواست دوستی, Reza, سطح کل : 2100, Bahram, سطح کل : 300]", host.screenTexts().toString());
        // A request card's button 0 asks for accept, reject or block; accepting drops the card at
        // once.
        press(buttons("103:Reza").get(0), "می پذیرم");
        host.waitUntil(() -> !host.screenTexts().contains("Reza"), 5);

        // Accepting a request from a user this account has blocked returns to the menu with a
        // toast and makes no friend.
        press(buttons("105:Bahram").get(0), "می پذیرم");
        host.waitUntil(() -> host.top() instanceof menu, 5);
        assertTrue(host.toasts().contains("شما این کاربر را بلاک کرده اید.\nابتدا این کاربر را از لیست بلاک شده ها حذف کنید."));
        open("لیست دوستان", "Reza");
        // The accepted user is added at the end of the friends list.
        assertEquals("[لیست دوستان, Sara, سطح کل : 980, مینا, سطح کل : 640, Reza, سطح کل : 2100]", host.screenTexts().toString());
    }

    @Test
    public void rejectingARequestDropsIt() throws Exception {
        loginToMenu("ali", "1234");
        open("درخواست های دوستی", "Reza");
        press(buttons("103:Reza").get(0), "رد میکنم");
        host.waitUntil(() -> !host.screenTexts().contains("Reza"), 5);
        host.back();
        open("درخواست های دوستی", "Bahram");
        assertFalse(host.screenTexts().contains("Reza"));
        host.back();
        open("لیست دوستان", "Sara");
        assertFalse(host.screenTexts().contains("Reza"));
    }

    @Test
    public void blockingARequestBlocksTheUser() throws Exception {
        loginToMenu("ali", "1234");
        open("درخواست های دوستی", "Reza");
        press(buttons("103:Reza").get(0), "بلاکش می کنم");
        // The wait needs both the dialog gone and the card gone, since the block finishes only
        // after the server replies.
        host.waitUntil(() -> host.dialogText() == null && !host.screenTexts().contains("Reza"), 5);
        host.home();
        host.launch();
        assertNull(host.dialogText());
        host.back();
        open("لیست بلاک شده ها", "Reza");
        host.back();
        open("درخواست های دوستی", "Bahram");
        assertFalse(host.screenTexts().contains("Reza"));
    }

    @Test
    public void saraAnsweringNimaGetsState8() throws Exception {
        loginToMenu("sara", "1234");
        open("درخواست های دوستی", "Nima");
        // Accepting a request from a user who has blocked this account returns to the menu with a
        // toast, and no friend is added.
        press(buttons("106:Nima").get(0), "می پذیرم");
        host.waitUntil(() -> host.top() instanceof menu, 5);
        assertTrue(host.toasts().contains("این کاربر شما را بلاک کرده است."));
        open("لیست دوستان", "Reza");
        assertFalse(host.screenTexts().contains("Nima"));
    }
}
