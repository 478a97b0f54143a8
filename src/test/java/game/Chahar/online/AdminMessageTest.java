/*
 * Tests the admin-message inbox end to end: each test logs in through the menu, opens the inbox
 * screen and reads what Robolectric renders through Host. Message titles are picked out of the
 * screen texts, and "new" badges are counted by bitmap identity against the screen's own new_tag.
 * The tests cover server messages with their links, deletion behind a confirm dialog, and the
 * skipping of malformed rows written straight into the per-user database.
 */
package game.Chahar.online;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminMessageTest extends AppTest {
    static final String EMPTY = "پیامی از طرف مدیر ارسال نشده است.";

    private List<String> titles() {
        // String.matches must match the whole text, so only a leading space plus one of the four
        // listed words counts; the list keeps screen order, which the ordering asserts rely on.
        return host.screenTexts().stream().filter(t -> t.matches(" (Welcome|New season|Support|Good)")).toList();
    }

    /** "new" badges: image views showing admin_message's new_tag bitmap. */
    private long badges() {
        // The test compares with == rather than pixels, so an image view counts only if it holds
        // the very bitmap instance of the live screen's new_tag.
        return Host.views(host.top().getWindow().getDecorView()).stream()
                .filter(v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap()
                        == admin_message.mostCurrent._new_tag.getObjectOrNull())
                .count();
    }

    /** Clicks a link label and returns the intent it started (read before the host settles). */
    private Intent click(String text) {
        View v = host.find(text);
        assertNotNull(text + " not shown: " + host.screenTexts(), v);
        v.performClick();
        // Robolectric dequeues the intent here and returns null if nothing was started, so a label
        // that opens nothing fails on the caller's getAction.
        return shadowOf(host.app()).getNextStartedActivity();
    }

    private void openInbox() {
        host.tap("پیام های مدیر");
        // Three titles is the count the server data yields for every account these tests use, so
        // the wait ends only once the list is fully built.
        host.waitUntil(() -> host.top() instanceof admin_message && titles().size() == 3, 5);
    }

    @Test
    public void inboxListsTheServersMessagesNewestFirstBadgesNewOnesAndOpensLinks() throws Exception {
        loginToMenu("ali", "1234");
        openInbox();
        assertEquals(List.of(" Support", " New season", " Welcome"), titles());
        assertEquals(3, badges());

        Intent browser = click("www.help-server.example/apps/rules");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.help-server.example/apps/rules", browser.getDataString());
        // The support label starts a SENDTO intent whose subject extra is the label text itself.
        Intent mail = click("ارتباط با پشتیبان");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("ارتباط با پشتیبان", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // a second opening gets nothing new: the stored messages show, none badged
        host.back();
        host.waitUntil(() -> host.top() instanceof menu, 5);
        openInbox();
        // The extra second lets any server reply arrive, so zero badges is not just an early read.
        host.waitSeconds(1);
        assertEquals(3, titles().size());
        assertEquals(0, badges());
    }

    @Test
    public void trashAsksFirstAndYesEmptiesTheInbox() throws Exception {
        loginToMenu("sara", "1234");
        openInbox();
        // The trash view is clicked through the live instance; settle lets the confirm dialog
        // appear before its text is read.
        admin_message.mostCurrent._delete_messages.getObject().performClick();
        host.settle();
        // dialogText renders as "title | message [buttons]".
        assertEquals("پیام های مدیر | آیا مایلید پیام های این بخش حذف شوند ؟ [بلی] [خیر]", host.dialogText());
        host.answer("خیر");
        assertEquals(3, titles().size());

        admin_message.mostCurrent._delete_messages.getObject().performClick();
        host.settle();
        host.answer("بلی");
        assertEquals(0, titles().size());
        assertTrue(host.screenTexts().toString(), host.screenTexts().contains(EMPTY));
        assertTrue(host.top() instanceof admin_message);

        // opened again, the deleted messages stay deleted
        host.back();
        host.waitUntil(() -> host.top() instanceof menu, 5);
        host.tap("پیام های مدیر");
        // No titles are expected, so the wait keys on the empty-inbox text; the later pause shows
        // nothing comes back from the server.
        host.waitUntil(() -> host.top() instanceof admin_message && host.screenTexts().contains(EMPTY), 5);
        host.waitSeconds(1);
        assertEquals(0, titles().size());
    }

    @Test
    public void aStoredRowThatFailsTheSplitIsSkipped() throws Exception {
        loginToMenu("reza", "1234");
        // The per-user database file is named after the login and is overwritten from the bundled
        // asset, so the inserted rows sit on known content.
        File db = new File(host.app().getFilesDir(), "reza.db");
        try (InputStream in = host.app().getAssets().open("db.db")) {
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Row 70 lacks "~%" in its message and row 71 lacks it in its date; the asserts show a
            // row appears only when both fields hold the separator.
            d.execSQL("insert into admin_message(id,message,date) values(?,?,?)", new Object[] {70, "no separator", "1403/01/01~%10:00"});
            d.execSQL("insert into admin_message(id,message,date) values(?,?,?)", new Object[] {71, "Good~%Body", "1403/01/02"});
        }
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        host.app().startActivity(new Intent(host.app(), admin_message.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.waitUntil(() -> host.top() instanceof admin_message && !host.screenTexts().isEmpty(), 5);
        host.settle();
        assertTrue(host.screenTexts().toString(), host.screenTexts().contains(EMPTY));
        assertFalse(host.screenTexts().contains("no separator"));

        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Row 72 has the separator in both fields, so after a reopen it is the one title shown
            // while rows 70 and 71 stay hidden.
            d.execSQL("insert into admin_message(id,message,date) values(?,?,?)", new Object[] {72, "Good~%Body", "1403/01/02~%11:00"});
        }
        host.back();
        host.app().startActivity(new Intent(host.app(), admin_message.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.waitUntil(() -> host.top() instanceof admin_message && titles().size() == 1, 5);
        assertEquals(List.of(" Good"), titles());
        assertFalse(host.screenTexts().contains(EMPTY));
    }
}
