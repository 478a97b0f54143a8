/*
 * Runs func and cropfunc helpers directly under Robolectric, with a BA built on the test
 * application and no screen launched. One test checks that func's frame coding and Wire's coding
 * agree in both directions. One checks that the field cutters return the text after or between
 * markers, and an empty string when a marker or the whole record is absent. One checks that a
 * login list written to lst_log.res is read back into main's username and password.
 */
package game.Chahar.online;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FuncTest {
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "game.Chahar.online", "game.Chahar.online.func");

    @Test
    public void framesRoundTripWithTheServersCoding() throws Exception {
        String request = "Hashe3feeh|~MessageID17000000000001|~iAmOnlineHashCodeab12%%&";
        String frame = func._encrypt(ba, request);
        // Frames made by _encrypt carry a "zero-" prefix, and Wire must still read the whole
        // request back from such a frame.
        assertTrue(frame.startsWith("zero-"));
        assertEquals(request, Wire.decrypt(frame));
        String reply = "MessageID7|~LoginState1LoginHash0A1B%%&";
        assertEquals(reply, func._decrypt(ba, Wire.encrypt(reply)));
    }

    @Test
    public void fieldCuttingTakesTheTextBetweenMarkers() throws Exception {
        String rec = "NkName:AliLevel:1250City:2extra:5USID:101";
        assertEquals("Ali", func._custompm(ba, rec, "NkName:", "Level:"));
        assertEquals("101", func._custompm2(ba, rec, "USID:"));
        assertEquals("", func._custompm(ba, "", "NkName:", "Level:"));
        assertEquals("", func._custompm(ba, rec, "Nick:", "Level:"));
        assertEquals("", func._custompm2(ba, rec, "Nick:"));
        assertEquals("", cropfunc._custompm(ba, rec, "Nick:", "Level:"));
        assertEquals("", cropfunc._custompm2(ba, rec, "Nick:"));
    }

    @Test
    public void savedLoginRoundTrips() throws Exception {
        // Before anything is written there is no saved login, so reload reports false.
        assertFalse(func._reload_login_inf(ba));
        List lst = new List();
        lst.Initialize();
        // Each entry goes through _set_string, and reload reverses that coding. A password with a
        // space and an @ checks that such characters survive the round trip.
        lst.Add(func._set_string(ba, "sara"));
        lst.Add(func._set_string(ba, "p@ss 12"));
        Common.File.WriteList(Common.File.getDirInternal(), "lst_log.res", lst);
        assertTrue(func._reload_login_inf(ba));
        assertEquals("sara", main._username);
        assertEquals("p@ss 12", main._password);
    }
}
