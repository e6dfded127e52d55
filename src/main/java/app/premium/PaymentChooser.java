/*
 * Offers several payment handlers behind one handler interface. A one-time purchase click resolves
 * the handler in one of three ways: the default handler when the list is empty, the only handler
 * when there is one, or otherwise a dialog with up to three buttons. The chosen index is stored in
 * selectedIndex so that the later onActivityResult reaches the same handler. Button clicks come
 * back through PaymentMethodClickListener, which dismisses the dialog and reports the index.
 * Dismissing the dialog lets PaymentDialogDismissListener restore the system bars.
 */
package app.premium;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.serial.util.StringUtils;
import app.ui.common.ViewUtils;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.util.List;

public class PaymentChooser extends PurchaseHandler {
    public interface MethodSelectListener {
        void onMethodSelected(int id);
    }

    /**
     * Used when no index has been selected, when the method list is empty, or when a click maps to
     * -1.
     */
    public PurchaseHandler defaultMethod;
    public List<PurchaseHandler> methods;
    /**
     * Looked up by the same index as methods; an index outside its range yields 0.
     */
    public List<Integer> methodValues;
    /**
     * Set while the chooser dialog is open; the click listener dismisses it and resets it to null.
     */
    public AlertDialog dialog;

    /**
     * -1 means the default handler; any other value indexes methods.
     */
    public int selectedIndex = -1;

    public PaymentChooser(PremiumUtils activity, PurchaseHandler defaultMethod,
                          List<PurchaseHandler> methods, List<Integer> methodValues) {
        super(activity);
        this.defaultMethod = defaultMethod;
        this.methods = methods;
        this.methodValues = methodValues;
    }

    @Override
    public InAppPurchaseApi purchase(InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {
        // Direct purchases always go to the default handler, never to a chosen one.
        return defaultMethod != null ? defaultMethod.purchase(extra) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed to whichever handler started the flow. An out-of-range index yields
        // null from getMethod and the result is dropped.
        if (selectedIndex == -1) {
            if (defaultMethod != null)
                defaultMethod.onActivityResult(requestCode, resultCode, data);
        } else {
            PurchaseHandler method = getMethod(selectedIndex);
            if (method != null)
                method.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMonthClick(InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {

    }

    @Override
    public void onYearClick(InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {

    }

    @Override
    public void onOneTimeClick(final InAppPurchaseApi.SubscriptionPriceRequestExtra extra) {
        // Resetting first means a dialog closed without a choice leaves results routed to the
        // default handler.
        selectedIndex = -1;

        MethodSelectListener listener = new MethodSelectListener() {
            @Override
            public void onMethodSelected(int index) {
                selectedIndex = index;

                // -1 arrives for an empty list or a click on an unknown button.
                if (index == -1) {
                    if (defaultMethod != null) {
                        defaultMethod.onOneTimeClick(extra);
                    }
                } else {
                    PurchaseHandler method = getMethod(index);
                    int methodId = selectedIndex;
                    List<Integer> methodValues = PaymentChooser.this.methodValues;
                    int id = (methodValues != null && methodId >= 0 && methodId < methodValues.size()) ?
                            methodValues.get(methodId) : 0;

                    if (method != null)
                        method.onOneTimeClick(extra);

                }
            }
        };
        // Without an activity nothing is shown and no handler is invoked.
        if (activity == null)
            return;
        List<PurchaseHandler> methods = this.methods;
        if (methods == null || methods.size() <= 0) {
            // No payment method available
            listener.onMethodSelected(-1);
            return;
        }
        // With exactly one handler it is invoked directly as index 0, with no dialog.
        if (methods.size() == 1) {
            // Only one payment method is available
            listener.onMethodSelected(0);
        } else {
            // Let the user select the payment method
            PaymentMethodClickListener clickListener = new PaymentMethodClickListener(this, listener);
            View view = activity.getLayoutInflater().inflate(LayoutRes.payment_methods_dialog, null);

            Configuration config = StringUtils.getAppConfiguration();
            // Configuration mode 0 is treated as portrait, which puts the icons on the left of the
            // buttons.
            boolean isPortrait = VersionCompatibilityUtils.get().getConfigurationMode(config) == 0;
            PurchaseHandler method;
            // Only indices 0 to 2 get buttons, so with five handlers the last two cannot be
            // chosen.
            method = getMethod(0);
            if (method != null)
                bindMethodButton((Button)view.findViewById(ViewIds.payment_method_0),
                        method, clickListener, isPortrait);
            method = getMethod(1);
            if (method != null)
                bindMethodButton((Button)view.findViewById(ViewIds.payment_method_1),
                        method, clickListener, isPortrait);
            method = getMethod(2);
            if (method != null)
                bindMethodButton((Button)view.findViewById(ViewIds.payment_method_2),
                        method, clickListener, isPortrait);

            dialog = new AlertDialog.Builder(activity)
                    .setView(view)
                    .create();
            // The dismiss listener runs whether the dialog closed by a choice or was cancelled.
            dialog.setOnDismissListener(new PaymentDialogDismissListener(this));
            dialog.show();
        }
    }

    public final PurchaseHandler getMethod(int index) {
        if (methods == null)
            return null;
        // Negative or too-large indices return null rather than throwing; for example, index 3 in
        // a three-item list gives null.
        return (index >= 0 && index < methods.size()) ? methods.get(index) : null;
    }

    public final void bindMethodButton(Button button, PurchaseHandler handler,
                                       View.OnClickListener listener, boolean isPortrait) {
        // A layout without the button is skipped; otherwise a hidden button is made visible and
        // filled in.
        if (button == null)
            return;

        ViewUtils.show(button);
        button.setText(handler.getName());
        Drawable icon = handler.getIcon();
        if (isPortrait)
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        else
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        button.setOnClickListener(listener);
    }
}
