/*
 * Tests how the app keeps and recovers its game-server link: a dropped socket, a rejected login
 * hash, a server that goes silent, and a server that reports full capacity. Recovery is judged by
 * the reconnect toast and a changed main._hashcode; shutdown by the iosv service being gone and no
 * held wake lock. Game tests put a ProtocolClient on the same port as the opponent. They also push
 * frames built with Wire straight into iosv._astream_newdata, so one simulated read can carry
 * several messages.
 */
package game.Chahar.online;

import android.os.PowerManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import standin.ProtocolClient;
import standin.Wire;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConnectionTest extends AppTest {
    static final String LOST = "ارتباط با سرور قطع شد.";
    static final String BACK = "ارتباط با سرور مجددا وصل شد.";

    private boolean lostDialogShows() {
        String d = host.dialogText();
        return d != null && d.contains(LOST);
    }

    @Test
    public void aDroppedConnectionIsRestoredWithAFreshLogin() throws Exception {
        loginToMenu("ali", "1234");
        // The hash is kept so a later change proves the app logged in anew rather than reusing its
        // session.
        String hash = main._hashcode;
        server.dropConnection("ali");
        host.waitUntil(this::lostDialogShows, 5);
        host.waitUntil(() -> host.toasts().contains(BACK), 10);
        assertNotEquals(hash, main._hashcode);
        assertFalse(lostDialogShows());
        assertTrue(server.isLoggedIn("ali"));
    }

    @Test
    public void anUnauthorizedRequestLeadsToAFreshLogin() throws Exception {
        loginToMenu("ali", "1234");
        // An invalid hash makes the next request, the top-users list, get rejected, which must
        // trigger a fresh login.
        main._hashcode = "0BAD";
        host.tap("کاربران برتر");
        host.waitUntil(() -> host.toasts().contains(BACK), 10);
        assertNotEquals("0BAD", main._hashcode);
    }

    @Test
    public void aSilentServerIsTakenForALostConnection() throws Exception {
        loginToMenu("ali", "1234");
        host.tap("کاربران برتر");
        // Waiting for the list first proves the link worked before the server goes quiet.
        host.waitUntil(() -> host.screenTexts().contains("Reza"), 5);
        server.setSilent(true);
        // No dialog after 15 seconds but one within the next 10 puts the app's silence limit
        // between 15 and 25 seconds.
        host.waitSeconds(15);
        assertFalse(lostDialogShows());
        host.waitUntil(this::lostDialogShows, 10);
        server.setSilent(false);
        host.waitUntil(() -> host.toasts().contains(BACK), 10);
    }

    @Test
    public void aFullServerClosesTheScreenAndStopsTheService() throws Exception {
        loginToMenu("ali", "1234");
        server.setFullCapacity(true);
        // The answer is queued before the drop so the full-server dialog is confirmed as soon as
        // it shows.
        host.answerNext("تایید");
        server.dropConnection("ali");
        host.waitUntil(() -> !(host.top() instanceof menu), 10);
        assertNull(host.service(iosv.class));
    }

    /** The full server's handler of the screen releases the wake lock as it closes the app. */
    private void fullServerOn(String menuButton) throws Exception {
        loginToMenu("ali", "1234");
        host.tap(menuButton);
        host.waitSeconds(1);
        server.setFullCapacity(true);
        host.answerNext("تایید");
        server.dropConnection("ali");
        host.waitUntil(() -> host.service(iosv.class) == null, 10);
        // Robolectric's latest wake lock is null if none was ever made; either none or a released
        // one passes.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock == null || !lock.isHeld());
    }

    @Test
    public void aFullServerOnTheSearchScreenHoldsNoWakeLock() throws Exception {
        fullServerOn("جستجوی حریف آنلاین");
    }

    @Test
    public void aFullServerOnOnlineFriendsHoldsNoWakeLock() throws Exception {
        fullServerOn("دوستان آنلاین");
    }

    /** ali searches; sara (a protocol client) picks him, so sara moves first and never does. */
    private ProtocolClient startGameAsSecondPlayer() throws Exception {
        loginToMenu("ali", "1234");
        host.tap("جستجوی حریف آنلاین");
        host.waitSeconds(1);
        ProtocolClient sara = new ProtocolClient("127.0.0.1", 4558);
        sara.login("sara", "1234");
        // The request names user id 101, the id later reported as winner, so the app's account is
        // picked and sara moves first.
        sara.send("ccuserid101");
        host.waitUntil(() -> host.top() instanceof form2, 10);
        // "Client" marks the app as the second player in this game.
        assertEquals("Client", main._server);
        return sara;
    }

    @Test
    public void anOpponentWhoDoesNotMoveLosesTheGame() throws Exception {
        ProtocolClient sara = startGameAsSecondPlayer();
        // 45 seconds without a move from the opponent must not yet end the game; the win toast
        // must follow within 10 more seconds.
        host.waitSeconds(45);
        assertTrue(host.top() instanceof form2);
        host.waitUntil(() -> host.toasts().contains("شما برنده بازی شدید."), 10);
        host.waitUntil(() -> host.top() instanceof menu, 5);
        // await returns null if the line does not arrive within 2000 ms.
        assertTrue(sara.await("Userid:101:winner", 2000) != null);
        sara.close();
    }

    @Test
    public void anOpponentWhoDropsOutShowsTheLockCountdownThenLoses() throws Exception {
        ProtocolClient sara = startGameAsSecondPlayer();
        server.dropConnection("sara");
        host.waitUntil(() -> form2.mostCurrent._pnl_lock.getVisible(), 5);
        host.waitSeconds(5);
        int left = Integer.parseInt(form2.mostCurrent._lbl_timer.getText());
        // Five seconds after the panel appears the countdown must read strictly between 30 and 40.
        assertTrue(left > 30 && left < 40);
        host.waitUntil(() -> host.toasts().contains("شما برنده بازی شدید."), 45);
        sara.close();
    }

    @Test
    public void aResultInTheSameReadAsTheKeepAliveReplyEndsTheGame() throws Exception {
        ProtocolClient sara = startGameAsSecondPlayer();
        byte[] alive = Wire.encode("MessageID1|~iAmOnline:1");
        byte[] result = Wire.encode("MessageID2|~ResultGame:GameID" + main._gameid + "Userid:101:winner");
        // The two frames are joined into one array so a single read holds the keep-alive reply
        // followed by the game result for the current game id.
        byte[] read = Arrays.copyOf(alive, alive.length + result.length);
        System.arraycopy(result, 0, read, alive.length, result.length);
        iosv._astream_newdata(read);
        host.waitUntil(() -> host.toasts().contains("شما برنده بازی شدید."), 2);
        sara.close();
    }

    @Test
    public void aResentBatchOnTheLockScreenTakesTheNextMoveOfIt() throws Exception {
        ProtocolClient sara = startGameAsSecondPlayer();
        host.home();
        // Going home makes iosv record the lock screen as the last run activity, so the batch
        // below is routed to it.
        assertEquals("lock_screen_act", iosv._last_run_activity);
        String part = "Newmessage:USID:101GameID:" + main._gameid + "pmid:";
        // The second move's text is the message id the app expects next; the first move, joined
        // before it with ".", carries an older value.
        String next = part + "8Text:" + (iosv._get_message_id + 1) + ",com_opnd=b";
        iosv._astream_newdata(Wire.encode("MessageID3|~GetMessage:U" + part + "7Text:9,com_opnd=a." + next));
        assertTrue(lock_screen_act._new_data.startsWith(next)); // the part as split from the read
        sara.close();
    }

    @Test
    public void leavingTheTableDuringTheMoveNotifiesThenLosesOnTime() throws Exception {
        loginToMenu("ali", "1234");
        ProtocolClient sara = new ProtocolClient("127.0.0.1", 4558);
        sara.login("sara", "1234");
        // The client sets its status before the search so the app's search finds it and the app
        // becomes the "Server" side.
        sara.send("setstatusstatus3");
        host.tap("جستجوی حریف آنلاین");
        host.waitUntil(() -> host.top() instanceof form2, 15);
        assertEquals("Server", main._server);
        host.home();
        host.waitSeconds(3);
        // Within 3 seconds of leaving the table, a notification about choosing a card is posted.
        assertTrue(host.notifications().toString().contains("فرصت انتخاب کارت"));
        host.waitSeconds(30);
        assertTrue(lock_screen_act._move_finish);
        host.waitUntil(() -> host.notifications().toString().contains("نتیجه بازی با Sara"), 5);
        host.openNotification(1);
        assertTrue(host.screenTexts().contains("زمان انتخاب کارت شما تمام شد و بازی را باختید."));
        host.tap("بازگشت به بازی");
        host.waitUntil(() -> host.top() instanceof menu, 5);
        // Back on the menu, the game id is reset to 0.
        assertEquals(0, main._gameid);
        sara.close();
    }
}
