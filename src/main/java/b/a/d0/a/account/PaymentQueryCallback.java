/*
 * Handles the server's response to a batch of payment saves, giving each payment's cancellable
 * callback exactly one outcome. A failed response fails every callback with its error, and a
 * missing result map fails all of them with wipError. Otherwise each payment is looked up by id
 * and its status is mapped to success, cancellation, another user's id or failure. When the batch
 * holds both a settled payment and one owned by another user, an analytics event is sent listing
 * every payment id and the other users' ids.
 */
package b.a.d0.a.account;

import android.util.Pair;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;
import app.ui.TraceLog;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaymentQueryCallback implements ApiCallback<Map<String, Payments.SavePaymentResult>> {
    public final ConnectLogin owner;
    public final List<Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback>> pairs;

    public PaymentQueryCallback(ConnectLogin owner, List<Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback>> pairs) {
        this.owner = owner;
        this.pairs = pairs;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onResult(ApiResponse<Map<String, Payments.SavePaymentResult>> result) {
        // Incremented on every response, successful or not, before any callback is told.
        ConnectLogin.instanceCounter.incrementAndGet();
        TraceLog.logTrace("query responded");

        if (!result.isSuccess()) {
            for (Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback> pair : pairs) {
                pair.second.onFailure(result.error);
            }
        } else {
            Map<String, Payments.SavePaymentResult> savePaymentResultMap = result.value;
            if (savePaymentResultMap == null) {
                for (Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback> pair : pairs) {
                    pair.second.onFailure(new ApiException(ApiErrorCode.wipError));
                }
            } else {
                boolean needPurchaseFailureEvent = false;
                boolean finished = false;
                for (Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback> pair : pairs) {
                    Payments.PaymentIn payment = pair.first;
                    // Payments are matched to results by id; an id missing from the map fails just
                    // that payment, and the loop carries on with the rest.
                    Payments.SavePaymentResult savePaymentResult = savePaymentResultMap.get(payment.getId());
                    ILogin.Callbacks.CancellableCallback onResponse = pair.second;

                    if (savePaymentResult == null) {
                        onResponse.onFailure(new ApiException(ApiErrorCode.wipError));
                        continue;
                    }
                    Payments.SavePaymentResult.Status status = savePaymentResult.getStatus();
                    if (status == null) {
                        onResponse.onFailure(new ApiException(ApiErrorCode.wipError));
                        continue;
                    }
                    // ok and paymentAlreadyExistsForThisUser count as settled; an owner elsewhere
                    // only sets the analytics flag; invalidPayment gets its own error code, and
                    // any other status fails with wipError.
                    switch (status) {
                        case ok:
                            onResponse.onSuccess2();
                            finished = true;
                            break;
                        case paymentAlreadyExistsForThisUser:
                            onResponse.onCancelled();
                            finished = true;
                            break;
                        case paymentAlreadyExistsForAnotherUser:
                            onResponse.onValueReceived(savePaymentResult.getAnotherUserId());
                            needPurchaseFailureEvent = true;
                            break;
                        case invalidPayment:
                            onResponse.onFailure(new ApiException(ApiErrorCode.invalidPayment));
                            break;
                        default:
                            onResponse.onFailure(new ApiException(ApiErrorCode.wipError));
                            break;
                    }
                    TraceLog.logTrace("query result finished");
                }
                // Both flags must be set: with payment A ok and payment B owned by another user,
                // the event is sent; with only B in the batch, it is not.
                if (finished && needPurchaseFailureEvent) {
                    // The map is read again so that every payment, not only the conflicting ones,
                    // gets an entry; anotherUserId stays null for the rest.
                    ArrayList<Pair<String, String>> ids = new ArrayList<>();
                    for (Pair<Payments.PaymentIn, ILogin.Callbacks.CancellableCallback> pair : pairs) {
                        String id = pair.first.getId();
                        Payments.SavePaymentResult savePaymentResult = savePaymentResultMap.get(id);
                        String anotherUserId = null;
                        if (savePaymentResult != null && Payments.SavePaymentResult.Status.paymentAlreadyExistsForAnotherUser == savePaymentResult.getStatus()) {
                            anotherUserId = savePaymentResult.getAnotherUserId();
                        }
                        ids.add(new Pair<>(id, anotherUserId));
                    }

                    ConnectAccount currentUser = owner.currentUser;
                    // accountId is null when there is no current user, and it is still put into
                    // the event.
                    String accountId = currentUser == null ? null : currentUser.getAccountId();
                    AnalyticsEvent event = AnalyticsFactory.createEvent("many_payments_and_accounts");
                    event.put("account", accountId);
                    // The two counters advance separately. For example, with A (no other user), B
                    // (user X) and C (user Y), the keys are payment_0 to payment_2 plus
                    // anotherUser_0=X and anotherUser_1=Y, so anotherUser indices need not match
                    // payment indices.
                    int paymentIndex = 0;
                    int anotherUserIndex = 0;
                    for (Pair<String, String> pair : ids) {
                        // Locale.ENGLISH keeps the digits in the key ASCII whatever the device
                        // locale.
                        event.put(String.format(Locale.ENGLISH, "payment_%d", paymentIndex), pair.first);
                        if (pair.second != null) {
                            event.put(String.format(Locale.ENGLISH, "anotherUser_%d", anotherUserIndex), pair.second);
                            anotherUserIndex++;
                        }
                        paymentIndex++;
                    }
                    event.send();
                }
            }
        }
    }
}
