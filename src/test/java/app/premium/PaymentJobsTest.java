/*
 * Opens the Go Premium screen with payment methods set through remote settings and checks the
 * handler, dialogs and started activities, with the premium state checked along the way. With
 * GOOGLE,WEB listed, the purchase handler is a chooser whose dialog offers the card. Picking the
 * card starts the web checkout activity, and a result without a payment must end in the payment
 * error dialog and leave the user without premium. One test also serves the checkout page from a
 * local HTTP server and follows its Cancel link. The last test checks which screen the static
 * start opens for a given in-app offer.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import app.inapp.googleplay.LicenseManager;
import app.tagmanager.RemoteConfig;

import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.web.WebIapActivity;
import com.fenlerel.web.WebIapFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment methods of the Go Premium screen: the remote list of methods offers a choice, the card
 * opens the web checkout, and a checkout that comes back without a payment grants nothing; the
 * in-app offer from remote settings picks the subscriptions screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    @After
    public void release() throws Exception {
        // Both remote values are reset to empty strings, so the payment methods and in-app offer
        // set by one test do not reach the next.
        RemoteConfig.setValue("FCPaymentMethods", "");
        RemoteConfig.setValue("in-app-config", "");
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        // Clears the private static instance field through reflection, so the next test does not
        // reuse this test's LicenseManager and its premium state.
        licence.set(null, null);
    }

    private static GoPremiumFC openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        com.fenlerel.files.Launch.wifi(); // the device is online
        Intent open = new Intent(app, GoPremiumFC.class).putExtra("PurchasedFrom", "NavDrawer");
        // setup takes the activity through create, start and resume with the intent, and idling
        // the main looper then runs the work posted during that startup.
        GoPremiumFC screen = Robolectric.buildActivity(GoPremiumFC.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void remoteMethodsOfferTheStoreAndTheCard() {
        RemoteConfig.setValue("FCPaymentMethods", "GOOGLE,WEB");
        GoPremiumFC screen = openScreen();
        // With two methods listed, the purchase handler must be a PaymentChooser.
        assertTrue(screen._purchaseHandler instanceof PaymentChooser);

        // A null view stands for the button that was clicked, and the dialog the call shows is
        // then taken as the latest dialog.
        screen._purchaseHandler.onOneTimeClick(null); // what the Buy button does
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        assertEquals(screen.getString(R.string.go_premium_credit_card),
                ((TextView) chooser.findViewById(R.id.payment_method_1)).getText().toString());
        // Only showing the chooser must not grant premium.
        assertFalse(LicenseManager.getInstance().isPremium());
    }

    @Test
    public void cardOpensTheWebCheckoutAndACancelledOneGrantsNothing() {
        RemoteConfig.setValue("FCPaymentMethods", "GOOGLE,WEB");
        GoPremiumFC screen = openScreen();
        screen._purchaseHandler.onOneTimeClick(null);
        // payment_method_1 is the card option, as the previous test checks by its label.
        Button card = ShadowDialog.getLatestDialog().findViewById(R.id.payment_method_1);
        card.performClick();
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertNotNull(checkout);
        assertEquals(WebIapActivity.class.getName(), checkout.getComponent().getClassName());

        // Delivers a cancelled result straight to the handler without running the checkout, then
        // idles the looper so the resulting dialog is shown before it is read.
        screen._purchaseHandler.onActivityResult(1, Activity.RESULT_CANCELED, new Intent());
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.alipay_payment_error_msg), message.getText().toString());
        assertFalse(LicenseManager.getInstance().isPremium());
    }

    @Test
    public void checkoutPageLoadsFromTheWebServerAndItsCancelEndsInThePaymentFailedDialog() throws Exception {
        List<String> asked = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        // A backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the path of each request so the test can check which page the checkout asked
            // for.
            asked.add(exchange.getRequestURI().getPath());
            // Every path gets the same page, made of one link whose target is the fragment
            // #//result.
            byte[] page = "<a href='#//result'>Cancel</a>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        java.util.Properties settings = new java.util.Properties();
        // The address goes into a Properties object that replaces the settings held by that
        // RemoteConfig class, and the finally block sets it back to null.
        settings.setProperty("webserver", address); // the web server's address setting
        b.a.d0.a.account.RemoteConfig.properties = settings;
        RemoteConfig.setValue("FCPaymentMethods", "GOOGLE,WEB");
        try {
            GoPremiumFC screen = openScreen();
            screen._purchaseHandler.onOneTimeClick(null);
            ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.payment_method_1)).performClick();
            Intent checkout = shadowOf(screen).getNextStartedActivity();
            // Robolectric records started activities without running them, so the captured
            // checkout intent is built and set up here by hand.
            org.robolectric.android.controller.ActivityController<WebIapActivity> controller = Robolectric.buildActivity(WebIapActivity.class, checkout).setup();
            WebIapFragment page = (WebIapFragment) controller.get().getCurrentFragment();
            // Polls until the web view reports a loaded URL, because the page load does not finish
            // within setup.
            b.a.verify.ui.AccountJobsTest.settle(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
            String loaded = shadowOf(page.webView).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(address + "/braintree/?"));
            // The server's first request is the checkout path; getPath leaves out the query string
            // that the loaded URL carries.
            assertEquals("/braintree/", asked.get(0));

            // the page's Cancel link: a result without a payment
            shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, loaded + "#//result");
            // Finishing the page with the #//result address must close the checkout activity.
            assertTrue(controller.get().isFinishing());
            // Hands the checkout's result code and intent back to the Go Premium screen as if the
            // activity had returned them.
            shadowOf(screen).receiveResult(checkout, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
            // Takes the checkout through pause, stop and destroy before the dialog is checked,
            // ending its lifecycle.
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(screen.getString(R.string.alipay_payment_error_msg), message.getText().toString());
            assertFalse(LicenseManager.getInstance().isPremium());
        } finally {
            // Runs even when an assertion fails, so the settings override and the local server do
            // not outlive the test.
            b.a.d0.a.account.RemoteConfig.properties = null;
            server.stop(0);
        }
    }

    @Test
    public void inAppOfferWithSubscriptionsOpensTheSubscriptionsScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        GoPremiumFC.start(caller, "NavDrawer", null, false);
        // With no in-app offer set, start opens GoPremiumFC itself.
        assertEquals(GoPremiumFC.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        // The offer premium|TYPE_YEARLY_MONTHLY makes the same start call open the subscriptions
        // screen instead.
        RemoteConfig.setValue("in-app-config", "premium|TYPE_YEARLY_MONTHLY");
        GoPremiumFC.start(caller, "NavDrawer", null, false);
        assertEquals("com.fenlerel.files.GoPremium.GoPremiumFCSubscriptions",
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
