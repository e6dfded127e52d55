/*
 * Opens the rate dialog when shown, gated by a tri-state ready flag. The class only reads ready:
 * null means the conditions are still unknown, TRUE makes the item valid and running, and FALSE
 * marks it ready but not valid. A listener is notified as soon as it is set.
 */
package agitation.card;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.promotion.ConditionsListener;
import app.util.DialogUtils;

import app.ui.dialog2.RateDialog;

public class ReadyFlagAgitation implements BindableAgitation {
    public ConditionsListener.ConditionsReadyListener conditionsListener = null;
    /**
     * The null state is what keeps areConditionsReady false, so a Boolean object is needed here
     * rather than a primitive.
     */
    public Boolean ready = null;
    public Agitation.AgitationBarController controller = null;

    @Override
    public boolean areConditionsReady() {
        return ready != null;
    }

    @Override
    public void init() {

    }

    @Override
    public boolean isValidForAgitationBar() {
        // Boolean.TRUE.equals is null-safe and returns false for both null and FALSE.
        return Boolean.TRUE.equals(ready);
    }

    @Override
    public boolean isRunningNow() {
        return Boolean.TRUE.equals(ready);
    }

    @Override
    public void refresh() {

    }

    @Override
    public CharSequence getMessage() {
        return null;
    }

    @Override
    public String getActionButtonText() {
        return null;
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onBindView(@NonNull ViewGroup v) {
    }

    @Override
    public void onShow() {
        if (controller != null) {
            // The rate dialog is built on the bar's activity and shown before the bar is hidden.
            // Without a controller, nothing happens.
            RateDialog dialogRequest = new RateDialog(((AgitationBarFragment) controller).activity, null);

            DialogUtils.showDialog(dialogRequest);
            ((AgitationBarFragment) controller).hideAgitation();
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController controller) {
        this.controller = controller;
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener) {
        conditionsListener = listener;
        if (listener != null) {
            // The listener is notified regardless of the flag's value, even while ready is still
            // null.
            listener.onConditionsReady(this);
        }
    }

    public interface Listener {
    }
}
