/*
 * Tests the two ranking lists on top_user after ali logs in: the ordered rows of name, level and
 * rank for the overall and weekly lists, the details overlay and the empty-list text. Screen texts
 * are compared in full and in order against the accounts in stubs/standin/server-data.txt.
 * Presence is read by tapping each tile's status LED and collecting the toast it shows. One test
 * pushes a new list from the server to ali's client, and another restarts the server on port 4558
 * with a copy of the data in which the sixth field of every account line is 0.
 */
package game.Chahar.online;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.keywords.Common;
import standin.GameServer;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TopUserTest extends AppTest {
    /**
     * The three toasts an LED tap can show.
     */
    static final String ONLINE = "کاربر آنلاین است.", OFFLINE = "کاربر آفلاین است.", PLAYING = "کاربر در حال بازی است.";

    /** The status LEDs of the tiles, in rank order (each has its status byte as tag). */
    private List<ImageView> leds() {
        List<ImageView> out = new ArrayList<>();
        // Walks every view under the top window; an ImageView with a Byte tag is an LED, which
        // keeps other images on the tiles out of the list.
        for (View v : Host.views(host.top().getWindow().getDecorView()))
            if (v instanceof ImageView && v.getTag() instanceof Byte)
                out.add((ImageView) v);
        return out;
    }

    private List<String> ledToasts() {
        // Drains earlier toasts, then settles after each tap, so the result holds one toast per
        // LED in rank order.
        host.toasts();
        List<String> out = new ArrayList<>();
        for (ImageView led : leds()) {
            led.performClick();
            host.settle();
            out.addAll(host.toasts());
        }
        return out;
    }

    private void openList(String button, String firstTile) {
        host.tap(button);
        // Waits for the first tile's text as well, since the list arrives from the server after
        // the screen opens.
        host.waitUntil(() -> host.top() instanceof top_user && host.find(firstTile) != null, 5);
    }

    @Test
    public void bothListsShowAccountsInLevelOrderWithRankLevelAndPresence() throws Exception {
        loginToMenu("ali", "1234");
        openList("کاربران برتر", "Reza");
        List<String> t = host.screenTexts();
        assertEquals("کاربران برتر", t.get(0));
        assertEquals(List.of("کاربران برتر",
                "Reza", "سطح کل : 2100", "1", "Ali", "سطح کل : 1250", "2", "Sara", "سطح کل : 980", "3",
                "مینا", "سطح کل : 640", "4", "Bahram", "سطح کل : 300", "5", "Nima", "سطح کل : 150", "6"), t);
        // Showing the list leaves medal3.png in the app's internal files dir.
        assertTrue(Common.File.Exists(Common.File.getDirInternal(), "medal3.png"));
        // only ali is logged in
        assertEquals(List.of(OFFLINE, ONLINE, OFFLINE, OFFLINE, OFFLINE, OFFLINE), ledToasts());
        host.tap("Reza"); // the tile opens the details overlay, and back closes it
        assertTrue(host.screenTexts().contains("شهر : نامشخص"));
        host.back();
        assertFalse(host.screenTexts().contains("شهر : نامشخص"));

        host.back();
        assertTrue(host.top() instanceof menu);
        openList("برترین های این هفته", "مینا");
        assertEquals(List.of("برترین های این هفته",
                "مینا", "سطح هفته : 90", "1", "Sara", "سطح هفته : 65", "2", "Ali", "سطح هفته : 40", "3",
                "Bahram", "سطح هفته : 10", "4", "Nima", "سطح هفته : 5", "5"), host.screenTexts());
        assertEquals(List.of(OFFLINE, OFFLINE, ONLINE, OFFLINE, OFFLINE), ledToasts());
    }

    @Test
    public void ledTapToastsEachStatus() throws Exception {
        loginToMenu("ali", "1234");
        openList("کاربران برتر", "Reza");
        // Builds five entries joined by "."; for s = 1 the entry is
        // "NkName:U1Level:99City:1extra:USID:201", and levels run from 99 down to 95.
        StringBuilder list = new StringBuilder("GetTopUserList:");
        for (int s = 1; s <= 5; s++)
            list.append(s > 1 ? "." : "").append("NkName:U").append(s).append("Level:").append(100 - s)
                    .append("City:").append(s).append("extra:USID:").append(200 + s);
        // push must report success before the test waits for the screen to show the new entries.
        assertTrue(server.push("ali", list.toString()));
        // U5 is the last entry, so its tile appearing means the whole pushed list is shown.
        host.waitUntil(() -> host.find("U5") != null, 5);
        assertEquals(List.of(OFFLINE, ONLINE, ONLINE, PLAYING, ONLINE), ledToasts());
    }

    @Test
    public void weekListWithoutWeekLevelsShowsEmpty() throws Exception {
        // The running server is stopped first so the new one can bind port 4558 again.
        server.stop();
        Path data = Files.createTempFile("server-data", ".txt");
        List<String> lines = new ArrayList<>();
        for (String l : Files.readAllLines(Paths.get("stubs/standin/server-data.txt"))) {
            // The -1 limit keeps trailing empty fields, so each rebuilt line keeps its field
            // count.
            String[] f = l.split("\\|", -1);
            if (f[0].trim().equals("account"))
                f[5] = " 0 ";
            lines.add(String.join("|", f));
        }
        Files.write(data, lines);
        // Reassigned to the shared field so later calls such as login use the restarted server.
        server = GameServer.start(4558, data);

        loginToMenu("ali", "1234");
        openList("برترین های این هفته", "لیست رکورد خالی است.");
        assertEquals(List.of("برترین های این هفته", "لیست رکورد خالی است."), host.screenTexts());
        Files.delete(data);
    }
}
