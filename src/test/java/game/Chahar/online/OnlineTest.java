package game.Chahar.online;

import android.app.AlertDialog;
import android.app.Dialog;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Locale;

import standin.ProtocolClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The random opponent search (online screen), the game table it opens, and the ban dialogs. */
public class OnlineTest extends AppTest {
    static final String SEARCH = "جستجوی حریف آنلاین";
    static final String SEARCHING = "در حال جستجوی کاربر آنلاین";

    private ProtocolClient player(String user) throws Exception {
        ProtocolClient c = new ProtocolClient("127.0.0.1", 4558);
        c.login(user, "1234");
        return c;
    }

    /** Taps the menu's search button and waits until the online screen polls, with its notification. */
    private void search() {
        host.tap(SEARCH);
        // The wait ends when the online screen is on top and its request timer is enabled, which
        // marks the start of polling.
        host.waitUntil(() -> host.top() instanceof online && online._tm_send_request.getEnabled(), 5);
        assertTrue(host.screenTexts().contains(SEARCHING));
        assertTrue(host.notifications().toString(), host.notifications().contains("4 برگ آنلاین | " + SEARCHING + "..."));
    }

    private void assertTable(String me, String opponent, String role) {
        assertTrue(host.top() instanceof form2);
        assertTrue(host.screenTexts().toString(), host.screenTexts().containsAll(List.of(me, opponent, role)));
        // Reaching the table must clear the search notification.
        assertTrue(host.notifications().isEmpty());
    }

    @Test
    public void twoSearchingPlayersReachTheTableWithOppositeRoles() throws Exception {
        loginToMenu("ali", "1234");
        try (ProtocolClient sara = player("sara")) {
            // Status 3 marks sara as searching before ali starts, and the server confirms it with
            // RequsetSend.
            sara.send("setstatusstatus3");
            assertEquals("setstatus:RequsetSend", sara.await("setstatus:", 5000));
            search();
            host.waitUntil(() -> host.top() instanceof form2, 10);
            // When the other player was already searching, the app's user plays first.
            assertTable("Ali\nسطح کل : 1250", "Sara\nسطح کل : 980", "شما اول بازی می کنید.");
            assertEquals("102", main._userid_oponent);
            String start = sara.await("cc:USID:", 5000);
            // The whole start push is compared, so field order matters: sara's record with the
            // game id and First:0, then ali's record with First:1.
            assertEquals("cc:USID:102USName:saraNkName:SaraLevel:980City:4extra:12GameID:" + main._gameid
                    + "First:0.USID:101USName:aliNkName:AliLevel:1250City:4extra:5First:1", start);
        }
    }

    @Test
    public void aPlayerSearchingAloneKeepsSearchingBackStopsItAndAPickOpensTheTable() throws Exception {
        loginToMenu("ali", "1234");
        try (ProtocolClient sara = player("sara")) {
            search();
            host.waitSeconds(16);
            assertTrue(host.top() instanceof online);
            // Sixteen seconds alone must produce at least three list requests from the polling
            // timer.
            assertTrue(online._get_list_counter >= 3);
            sara.send("GetUserListp11count100state1");
            // While ali searches, he appears in the user list sara requests.
            assertTrue(sara.await("GetUserList:", 5000).endsWith("USID:101"));

            host.back();
            host.waitUntil(() -> host.top() instanceof menu, 5);
            host.settle(); // lets the menu's resume run before the next tap
            assertTrue(host.notifications().isEmpty());
            sara.send("GetUserListp11count100state1");
            // After back, the list request returns State-3, so leaving the screen ends the search
            // on the server.
            assertEquals("GetUserList:State-3", sara.await("GetUserList:", 5000));

            // searching again, sara picks ali: the start is pushed and ali moves second
            search();
            // Repeats the request until 101 is listed, because ali's search status may reach the
            // server after sara's first request.
            do
                sara.send("GetUserListp11count100state1");
            while (!sara.await("GetUserList:", 5000).endsWith("USID:101"));
            sara.send("ccuserid101");
            assertTrue(sara.await("cc:", 5000).startsWith("cc:USID:102"));
            host.waitUntil(() -> host.top() instanceof form2, 5);
            assertTable("Ali\nسطح کل : 1250", "Sara\nسطح کل : 980", "حریف اول بازی می کند.");
        }
    }

    @Test
    public void onCcState3TheNextUserIsTriedThenTheSearchGoesOn() throws Exception {
        loginToMenu("ali", "1234");
        try (ProtocolClient reza = player("reza")) {
            search();
            // a list naming two users who are not searching: both answer cc:State-3
            server.push("ali", "GetUserList:NkName:RezaUSID:103.NkName:MinaUSID:104");
            // Waits until the app has picked one of the two users, emptied its list and shows no
            // dialog. Both picks answer State-3, so the app stays on the online screen and keeps
            // searching.
            host.waitUntil(() -> !online._cc_userid.isEmpty() && online.mostCurrent._user_list.getSize() == 0
                    && host.dialogText() == null, 5);
            assertTrue(online._cc_userid.equals("103") || online._cc_userid.equals("104"));
            assertTrue(host.top() instanceof online);

            // Once reza starts searching, the app is matched with him and plays first.
            reza.send("setstatusstatus3");
            host.waitUntil(() -> host.top() instanceof form2, 10);
            assertTable("Ali\nسطح کل : 1250", "Reza\nسطح کل : 2100", "شما اول بازی می کنید.");
            assertNotNull(reza.await("cc:USID:103", 5000));
        }
    }

    /** The Persian date (yyyy/MM/dd) of a Gregorian day plus some days, by ICU's Persian calendar. */
    private static String persian(int y, int m, int d, int plusDays) {
        Calendar c = Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("fa_IR@calendar=persian"));
        // Noon UTC keeps the day from shifting when it is turned into an instant.
        c.setTimeInMillis(LocalDate.of(y, m, d).plusDays(plusDays).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
        // Calendar.MONTH counts from zero, so one is added. For example, 2025-06-01 gives
        // 1404/03/11.
        return String.format(Locale.US, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    /** Logs in as a banned user, searches, answers the ban dialog and returns its message. */
    private String banDialog(String user, String button) throws Exception {
        loginToMenu(user, "1234");
        // The answer is queued before the tap, because the ban dialog blocks until it is answered.
        host.answerNext(button);
        host.tap(SEARCH);
        // After the dialog the app stays on the menu, and the online screen is never created.
        host.waitUntil(() -> host.top() instanceof menu && online.mostCurrent == null, 5);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AlertDialog && !d.isShowing());
        assertEquals("مسدود شدن اکانت", String.valueOf(shadowOf((AlertDialog) d).getTitle()));
        assertTrue(host.notifications().isEmpty());
        return String.valueOf(shadowOf((AlertDialog) d).getMessage());
    }

    @Test
    public void state5BanShowsTheBanDayAndTheNextDayInPersian() throws Exception {
        // bahram: State-5@202506011030
        String msg = banDialog("bahram", "تایید");
        // The record's time appears as 10:30, and the reactivation date is one day after the ban
        // day.
        assertTrue(msg, msg.startsWith("اکانت شما در تاریخ " + persian(2025, 6, 1, 0) + " ساعت 10:30 به دلیل 5 مرتبه ترک بازی"));
        assertTrue(msg, msg.contains("طی یک روز آینده در تاریخ " + persian(2025, 6, 1, 1) + " ساعت 10:30 اکانت شما فعال خواهد شد."));
        assertEquals("1404/03/11", persian(2025, 6, 1, 0));
    }

    @Test
    public void state55BanShowsTheBanDayAndTheDayFourDaysLaterInPersian() throws Exception {
        // nima: State-55@202506021845
        String msg = banDialog("nima", "انصراف");
        assertTrue(msg, msg.startsWith("اکانت شما در تاریخ " + persian(2025, 6, 2, 0) + " ساعت 18:45 به دلیل تخلف"));
        // This code produces a reactivation date four days after the ban day, at the same time.
        assertTrue(msg, msg.contains("طی 4 روز آینده در تاریخ " + persian(2025, 6, 2, 4) + " ساعت 18:45 اکانت شما مجددا فعال خواهد شد."));
    }
}
