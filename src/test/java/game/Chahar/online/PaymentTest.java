/*
 * Drives the game-credit purchase flow end to end: before each test a web server serves the files
 * under stubs/standin/www, ali logs in to the menu, and the login's toasts are dropped. Each test
 * opens a package and taps one of the payment box's invisible zones. The payment WebView's loaded
 * URL and evaluated script are checked, and host.settle() lets the pages and the app's script run.
 * Answers come back through the JavaScript bridge registered as "B4A", which calls processHTML.
 * Outcomes are read from toasts, the top activity and static fields of payment_inapp and main.
 */
package game.Chahar.online;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.WebServer;
import uk.co.martinpearman.b4a.webkit.DefaultJavascriptInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying game credit: menu's package chooser, payment_inapp, the gateway stand-in (the host plays the browser). */
public class PaymentTest extends AppTest {
    /**
     * The exact labels tapped in the package chooser, so index n opens package n; the credits and
     * prices checked in the first test follow the same order.
     */
    static final String[] PACKAGES = {"20 اعتبار - 5,000 تومان", "50 اعتبار - 10,000 تومان",
            "100 اعتبار - 18,000 تومان", "150 اعتبار - 25,000 تومان"};
    /**
     * The toast expected whenever a purchase ends without success, compared against the whole
     * drained toast list.
     */
    static final String NOT_BOUGHT = "خرید انجام نشد.";
    private WebServer web;

    @Before
    public void startWeb() throws Exception {
        // Port 80 is the default port of the plain http URL that the buy job loads.
        web = WebServer.start(80, Paths.get("stubs/standin/www"));
        loginToMenu("ali", "1234");
        // Reading the toasts drains them, so this drops the ones left by login and each test sees
        // only its own.
        host.toasts();
    }

    @After
    public void stopWeb() {
        // Stopped after every test so the next test's start can bind port 80 again.
        web.stop();
    }

    @Test
    public void eachPackageShowsItsCreditsAndPriceAndBackLeavesQuietly() throws Exception {
        String[] credits = {"20", "50", "100", "150"};
        String[] prices = {"5,000", "10,000", "18,000", "25,000"};
        // Each round opens package n, checks its title and price, and goes back; the empty toast
        // list after back shows that leaving without buying is silent.
        for (int n = 0; n < 4; n++) {
            openPackage(n);
            List<String> texts = host.screenTexts();
            assertTrue(texts.toString(), texts.contains("افزایش " + credits[n] + " اعتبار بازی"));
            // The price text has two spaces before the currency word, so the check must match that
            // exact spacing.
            assertTrue(texts.toString(), texts.contains(prices[n] + "  تومان"));
            host.back();
            assertTrue(host.top() instanceof menu);
            assertEquals("[]", host.toasts().toString());
        }
    }

    @Test
    public void buyJobLoadsSendPhpAndTheUnpaidAnswerEndsAsNotBought() throws Exception {
        // Index 1 is the 50-credit package; startBuy returns before settle, so only the first URL
        // has been loaded at this point.
        WebView wv = startBuy(1);
        String url = shadowOf(wv).getLastLoadedUrl();
        // Checked with startsWith up to "rnd=", so whatever value follows is not compared.
        assertTrue(url, url.startsWith("http://www.paysite.example/apps_data/app1/send.php?cost=95000"
                + "&app=game.Chahar.online-50&username=ali&market=bazaar&rnd="));
        assertEquals("(progress) در حال اتصال به درگاه پرداخت...", host.dialogText());

        host.settle(); // the host's browser loads send.php, follows it to get.php and runs the app's script
        // The app's script hands the whole page HTML to processHTML through the "B4A" bridge; with
        // no payment result set, the answer counts as unpaid.
        assertEquals("B4A.CallSub('processHTML', true, document.documentElement.outerHTML)",
                shadowOf(wv).getLastEvaluatedJavascript());
        assertTrue(host.top() instanceof menu);
        assertEquals("[" + NOT_BOUGHT + "]", host.toasts().toString());
        // An unpaid answer leaves the state empty, unlike a malformed page, which sets "error
        // buy".
        assertEquals("", payment_inapp._state);
    }

    @Test
    public void processHtmlReadsEachPageShape() throws Exception {
        // failed at the gateway, with its tracking number
        web.setPaymentResult("2", "98765");
        startBuy(0);
        host.settle();
        // The tracking number from the page is stored as a long and repeated in the toast.
        assertEquals(98765L, payment_inapp._peygiri);
        assertEquals("[خرید انجام نشد. کد پیگیری: 98765]", host.toasts().toString());

        // paid, as this test sets it
        web.setPaymentResult("1", "12345");
        // Set to true beforehand so that its change to false proves the paid answer cleared it.
        main._low_credit = true;
        startBuy(3);
        host.settle();
        assertFalse(main._low_credit);
        assertEquals("[خرید انجام شد و اعتبار بازی شما افزایش یافت. کد پیگیری: 12345]", host.toasts().toString());

        // malformed pages: a garbled result, and a page without any result
        for (String page : new String[] {"<html><body>payid=1~%%~abc|</body></html>", "<html><body>Not Found</body></html>"}) {
            startBuy(2);
            // Hands the page straight to processHTML, the same call the app's script makes, before
            // settle lets anything load, so the state can be checked at once.
            bridge().CallSub("processHTML", true, page);
            assertEquals("error buy", payment_inapp._state);
            host.settle();
            assertTrue(host.top() instanceof menu);
            assertEquals("[" + NOT_BOUGHT + "]", host.toasts().toString());
        }
    }

    @Test
    public void backDuringPaymentAsksBeforeGivingUp() throws Exception {
        web.stop(); // the gateway does not answer
        startBuy(2);
        // answerNext queues the reply before back raises the confirm dialog; declining keeps
        // payment_inapp on top with an empty state, and accepting next returns to menu.
        host.answerNext("خیر");
        host.back();
        assertEquals("آیا از خرید نسخه نامحدود منصرف شدید ؟",
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        assertTrue(host.top() instanceof payment_inapp);
        assertEquals("", payment_inapp._state);

        host.answerNext("بلی");
        host.back();
        assertTrue(host.top() instanceof menu);
        assertEquals("[" + NOT_BOUGHT + "]", host.toasts().toString());
    }

    @Test
    public void offlineStartBuySaysToConnectAndRashaWritesToSupportOnline() throws Exception {
        openPackage(0);
        List<View> zones = tapZones();
        zones.get(1).performClick();
        // peek reads the started intent without consuming it; while online, the support zone opens
        // a mailto intent.
        Intent mail = shadowOf(host.app()).peekNextStartedActivity();
        assertEquals("mailto:contact@studio.example", String.valueOf(mail.getData()));
        host.settle();

        ConnectivityManager cm = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network as the active one makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        zones.get(0).performClick();
        host.settle();
        assertEquals("[برای خرید نسخه اصلی به اینترنت متصل شوید!]", host.toasts().toString());
        assertTrue(host.top() instanceof payment_inapp);
        // Offline, start buy only toasts: the box stays visible and the payment WebView is never
        // initialized.
        assertTrue(payment_inapp.mostCurrent._payment_box.getVisible());
        assertFalse(payment_inapp.mostCurrent._vwpayment.IsInitialized());
        zones.get(1).performClick();
        host.settle();
        assertEquals("[برای مشاهده این بخش به اینترنت متصل شوید!]", host.toasts().toString());
    }

    // ---- the user's steps ----

    private void openPackage(int n) {
        host.tap("افزایش اعتبار");
        host.tap(PACKAGES[n]);
        // Waits until payment_inapp is on top and its payment box exists, since tapZones reads
        // that box's children.
        host.waitUntil(() -> host.top() instanceof payment_inapp && payment_inapp.mostCurrent._payment_box.IsInitialized(), 5);
    }

    /** The invisible tap zones on the payment box: start buy, then rasha (support). */
    private static List<View> tapZones() {
        ViewGroup box = payment_inapp.mostCurrent._payment_box.getObject();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i) instanceof ViewGroup)
                out.add(box.getChildAt(i));
        // Only ViewGroup children count as zones, and exactly two are required, so a layout change
        // fails here instead of tapping the wrong zone.
        assertEquals(2, out.size());
        return out;
    }

    /** Opens the package and taps start buy (answering the e-mail note); returns the payment WebView, not yet browsed. */
    private WebView startBuy(int n) {
        openPackage(n);
        // The answer must be queued before the tap that shows the e-mail note, or the dialog would
        // stay open.
        host.answerNext("تایید");
        tapZones().get(0).performClick();
        return payment_inapp.mostCurrent._vwpayment.getObject();
    }

    private static DefaultJavascriptInterface bridge() {
        WebView wv = payment_inapp.mostCurrent._vwpayment.getObject();
        // Returns the object the app registered under "B4A", the name the evaluated script calls.
        return (DefaultJavascriptInterface) shadowOf(wv).getJavascriptInterface("B4A");
    }
}
