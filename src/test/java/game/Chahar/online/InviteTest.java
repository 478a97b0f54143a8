package game.Chahar.online;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import standin.Host;
import standin.ProtocolClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Online friends, game invitations between friends, and the incoming-invitation dialog. */
public class InviteTest extends AppTest {
    /**
     * The incoming-invitation dialog shows the inviter's nickname followed by this text, so the
     * tests search for nickname plus this text.
     */
    static final String REQUEST_TEXT = " به شما درخواست بازی داده است. آیا تمایل به بازی دارید ؟";

    private ProtocolClient player(String user) throws Exception {
        // Every player connects and logs in with password 1234 before use.
        ProtocolClient c = new ProtocolClient("127.0.0.1", 4558);
        c.login(user, "1234");
        return c;
    }

    /** Taps a dialog button by its caption; the caption label sits on the panel that takes the click. */
    private void press(String caption) {
        View label = host.find(caption);
        assertNotNull("no \"" + caption + "\" on " + host.screenTexts(), label);
        ((View) label.getParent()).performClick();
        // Settling lets the click's handlers run before the caller checks the screen.
        host.settle();
    }

    /** Taps the play-request button on the online friend's card (an image whose tag is "id:nick"). */
    private void invite(String userId) {
        // Searches every view in the top activity's window and clicks the first matching image. If
        // none matches, the test fails and reports the screen texts.
        for (View v : Host.views(host.top().getWindow().getDecorView()))
            if (v instanceof ImageView && String.valueOf(v.getTag()).startsWith(userId + ":")) {
                v.performClick();
                host.settle();
                return;
            }
        throw new AssertionError("no card for " + userId + "; screen: " + host.screenTexts());
    }

    private void openOnlineFriends() {
        host.tap("دوستان آنلاین");
        host.waitUntil(() -> host.top() instanceof in_group && host.dialogText() == null, 5);
    }

    private void refresh() {
        in_group.mostCurrent._refresh.getObject().performClick();
        host.waitUntil(() -> host.dialogText() == null, 5);
    }

    private String gameId(String cwcPush) {
        // Takes everything after the GameID: marker, so the game id must be the last field of the
        // push. For example, "cwc:…GameID:55" gives "55".
        return cwcPush.substring(cwcPush.indexOf("GameID:") + "GameID:".length());
    }

    @Test
    public void aliSeesSaraOnlyWhileLoggedInInvitesHerAndBothReachForm2() throws Exception {
        loginToMenu("ali", "1234");
        openOnlineFriends();
        // With no friend logged in, a toast reports that none is online, and Sara's card is
        // absent.
        assertTrue(host.toasts().contains("دوست آنلاینی یافت نشد."));
        assertFalse(host.screenTexts().contains("Sara"));

        try (ProtocolClient sara = player("sara")) {
            // Sara appears only after a refresh, so the list is fetched on request rather than
            // pushed.
            refresh();
            assertTrue(host.screenTexts().toString(), host.screenTexts().contains("Sara"));
            assertFalse(host.screenTexts().contains("مینا"));

            invite("102");
            assertEquals("(progress) منتظر پاسخ درخواست بازی با Sara بمانید ...", host.dialogText());
            // The invitation reaches sara as a cwc push carrying ali's id, username and nickname.
            String push = sara.await("cwc:USID:101USName:aliNkName:Ali", 5000);
            assertNotNull(push);
            // Result1 accepts. The app, as inviter, becomes Server and takes its game id from the
            // push.
            sara.send("rescwwcgameid" + gameId(push) + "Result1");
            host.waitUntil(() -> host.top() instanceof form2, 5);
            assertEquals("Server", main._server);
            assertEquals(Long.parseLong(gameId(push)), main._gameid);
            String start = sara.await("rescwwc:USID:102", 5000);
            // The start message sara receives carries ali's record with First:0. When ali accepts
            // instead, the record carries First:1.
            assertTrue(start, start.contains("First:0.USID:101"));
        }
    }

    @Test
    public void aliOnFriendsAcceptsSarasInvitation() throws Exception {
        loginToMenu("ali", "1234");
        host.tap("لیست دوستان");
        host.waitUntil(() -> host.top() instanceof friends && host.dialogText() == null, 5);
        try (ProtocolClient sara = player("sara")) {
            // Sara invites ali by id, and the server answers sara with the new game id.
            sara.send("cwcuserid101");
            String gid = sara.await("cwc:GameID:", 5000).substring("cwc:GameID:".length());
            host.waitUntil(() -> host.screenTexts().contains("Sara" + REQUEST_TEXT), 5);
            assertTrue(host.screenTexts().containsAll(java.util.List.of("درخواست بازی", "بلاکش میکنم", "میپذیرم", "رد میکنم")));

            press("میپذیرم");
            host.waitUntil(() -> host.top() instanceof form2, 5);
            // As the accepting side, the app becomes Client.
            assertEquals("Client", main._server);
            assertEquals(Long.parseLong(gid), main._gameid);
            String start = sara.await("rescwwc:USID:102", 5000);
            assertTrue(start, start.contains("GameID:" + gid + "First:1.USID:101"));
        }
    }

    @Test
    public void rejectedAndUnansweredInvitationsAreToldToTheInviter() throws Exception {
        loginToMenu("ali", "1234");
        try (ProtocolClient sara = player("sara")) {
            // the app invites, sara rejects
            openOnlineFriends();
            invite("102");
            String push = sara.await("cwc:USID:101", 5000);
            // Result0 rejects the invitation. The app only shows a toast and stays on in_group
            // with no dialog.
            sara.send("rescwwcgameid" + gameId(push) + "Result0");
            host.waitUntil(() -> host.toasts().contains("Sara درخواست بازی شما را رد کرد."), 5);
            assertNull(host.dialogText());
            assertTrue(host.top() instanceof in_group);

            // sara invites the app on top users; nobody answers for 15 s
            host.back();
            host.waitUntil(() -> host.top() instanceof menu, 5);
            host.settle();
            host.tap("کاربران برتر");
            host.waitUntil(() -> host.top() instanceof top_user && host.dialogText() == null, 5);
            sara.send("cwcuserid101");
            String gid = sara.await("cwc:GameID:", 5000).substring("cwc:GameID:".length());
            host.waitUntil(() -> host.screenTexts().contains("Sara" + REQUEST_TEXT), 5);
            // The dialog is still up after 14 seconds and gone within 2 more, which pins the
            // automatic rejection to about the 15-second mark.
            host.waitSeconds(14);
            assertTrue(host.screenTexts().contains("Sara" + REQUEST_TEXT));
            host.waitUntil(() -> !host.screenTexts().contains("Sara" + REQUEST_TEXT), 2);
            assertTrue(host.toasts().contains("درخواست بازی Sara بصورت اتوماتیک رد شد."));
            // The automatic rejection is sent to the server, so sara receives Cancelled for that
            // game id.
            assertNotNull(sara.await("rescwwc:GameID:" + gid + ".Cancelled", 5000));
            host.waitUntil(() -> host.dialogText() == null, 5);
        }
    }

    @Test
    public void aSecondInvitationWaitsUntilTheFirstIsAnsweredAndBlockBlocks() throws Exception {
        loginToMenu("ali", "1234");
        host.tap("لیست دوستان");
        host.waitUntil(() -> host.top() instanceof friends && host.dialogText() == null, 5);
        try (ProtocolClient sara = player("sara"); ProtocolClient mina = player("mina")) {
            sara.send("cwcuserid101");
            host.waitUntil(() -> host.screenTexts().contains("Sara" + REQUEST_TEXT), 5);
            mina.send("cwcuserid101");
            // The server accepts mina's invitation, but the app keeps it hidden while sara's
            // dialog is open.
            assertNotNull(mina.await("cwc:GameID:", 5000));
            host.waitSeconds(1);
            assertTrue(host.screenTexts().contains("Sara" + REQUEST_TEXT));
            assertFalse(host.screenTexts().contains("مینا" + REQUEST_TEXT));

            press("رد میکنم");
            assertNotNull(sara.await(".Cancelled", 5000));
            host.waitUntil(() -> host.screenTexts().contains("مینا" + REQUEST_TEXT), 5);

            // Blocking mina cancels her pending invitation, and any later invitation from her is
            // refused with State-8.
            press("بلاکش میکنم");
            assertNotNull(mina.await(".Cancelled", 5000));
            host.waitUntil(() -> host.dialogText() == null, 5);
            mina.send("cwcuserid101");
            assertNotNull(mina.await("cwc:State-8", 5000));
        }
    }
}
