/*
 * Feeds iosv's stream handler one reply split across two UTF-16LE chunks. After the first chunk
 * iosv._broken must be set, and once the rest arrives the joined login reply must set the hash and
 * open the menu.
 */
package game.Chahar.online;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IosvTest extends AppTest {
    @Test
    public void aMessageCutAcrossTwoChunksIsReadWhole() throws Exception {
        host.launch();
        assertTrue(host.top() instanceof login);
        host.app().startService(new android.content.Intent(host.app(), iosv.class));
        host.settle();
        String first = "MessageID5|~LoginState1Lo";
        String rest = "ginHashABCD%%&";
        iosv._astream_newdata(func._encrypt(login.processBA, first).getBytes("UTF-16LE"));
        assertTrue(iosv._broken);
        // The second chunk drops its first five characters, the "zero-" prefix, so it reads as the
        // continuation of the first frame.
        iosv._astream_newdata(func._encrypt(login.processBA, rest).substring(5).getBytes("UTF-16LE"));
        host.settle();
        assertEquals("ABCD", main._hashcode);
        assertTrue(host.top() instanceof menu);
    }
}
