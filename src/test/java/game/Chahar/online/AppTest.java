package game.Chahar.online;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;

import standin.GameServer;
import standin.Host;

/** Runs the app on the host against a fresh game server stand-in, as a fresh process would. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTest {
    /**
     * Static state is reset only for these classes. A class left out keeps its statics from the
     * previous test.
     */
    static final String[] MODULES = {"main", "login", "menu", "form2", "online", "lock_screen_act", "help_form",
            "admin_message", "top_user", "friends", "answering_requests", "blockes", "in_group", "iosv", "payment_inapp"};
    protected Host host;
    protected GameServer server;

    @Before
    public void freshProcess() throws Exception {
        for (String m : MODULES) {
            Class<?> c = Class.forName("game.Chahar.online." + m);
            for (Field f : c.getDeclaredFields()) {
                // Final statics are constants and cannot be set, so they are skipped.
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                switch (f.getName()) {
                    // Only these names are reset, to the values a new process starts with. Every
                    // other static keeps its value.
                    case "processBA": case "mostCurrent": case "previousOne": f.set(null, null); break;
                    case "isFirst": f.set(null, true); break;
                    case "afterFirstLayout": case "processGlobalsRun": f.set(null, false); break;
                    default:
                }
            }
        }
        // ConnectionTest's ProtocolClient connects to this same port.
        server = GameServer.start(4558, Paths.get("stubs/standin/server-data.txt"));
        host = new Host();
    }

    @After
    public void closeProcess() {
        host.close();
        host.killService(iosv.class); // its socket closes now: no event of this test's reaches the next one
        server.stop();
    }

    /** Logs in through the login screen and waits for the menu. */
    protected void loginToMenu(String user, String pass) throws Exception {
        host.launch();
        host.type("نام کاربری", user);
        host.type("رمز عبور", pass);
        host.tap("ورود");
        host.waitUntil(() -> host.top() instanceof menu, 5);
    }
}
