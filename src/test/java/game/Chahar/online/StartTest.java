/*
 * Checks login from a cold launch: empty and wrong passwords keep the login screen with a toast,
 * the right password reaches menu and sets a hashcode, and a relaunch after close reaches menu by
 * itself with the username and hashcode restored.
 */
package game.Chahar.online;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void firstStartLogsInThroughLoginAndSecondStartLogsInByItself() throws Exception {
        host.launch();
        assertTrue(host.top() instanceof login);
        host.type("نام کاربری", "ali");
        host.tap("ورود");
        assertEquals("[لطفا نام کاربری و رمز عبور را وارد کنید.]", host.toasts().toString());

        host.type("رمز عبور", "9999");
        host.tap("ورود");
        host.waitUntil(() -> host.toasts().contains("نام کاربری یا رمز عبور اشتباه است."), 5);
        assertTrue(host.top() instanceof login);

        host.type("رمز عبور", "1234");
        host.tap("ورود");
        host.waitUntil(() -> host.top() instanceof menu, 5);
        assertTrue(main._hashcode.length() > 0);

        host.close();
        // Clearing both statics shows that the second login is not served by values left in
        // memory.
        main._username = "";
        main._hashcode = "";
        host.launch();
        host.waitUntil(() -> host.top() instanceof menu, 5);
        assertEquals("ali", main._username);
        assertTrue(main._hashcode.length() > 0);
    }
}
