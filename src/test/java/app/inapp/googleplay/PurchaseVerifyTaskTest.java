/*
 * Runs PurchaseVerifyTask's background step directly on the test thread, with one DefaultPayment
 * and a DefaultLogin. It checks that the completion callback still runs and that the manager does
 * not become premium.
 */
package app.inapp.googleplay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.login.DefaultLogin;

import com.fenlerel.connect.common.api.Payments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase sync with the account server: payments that no account can verify grant no premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseVerifyTaskTest {
    @Test
    public void defaultPaymentWithoutAccountGrantsNoPremium() {
        LicenseManager manager = LicenseManager.getInstance();
        List<Payments.PaymentIn> payments = new ArrayList<>();
        payments.add(new DefaultPayment());
        boolean[] done = {false};
        // Calling doInBackground directly runs the task synchronously. The callback sets the flag,
        // showing that the task reaches its end even when the payment cannot be verified.
        new PurchaseVerifyTask(manager, new DefaultLogin(), 18, payments, true, () -> done[0] = true, null).doInBackground();
        assertTrue(done[0]);
        assertFalse(manager.isPremium());
    }
}
