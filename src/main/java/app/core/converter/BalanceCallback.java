package app.core.converter;

import app.core.BalanceListener;

/** After a used conversion: gives it back when it was not taken, then saves and shows the balance. */
public class BalanceCallback implements BalanceListener {
    public final ConversionBilling billing;

    public BalanceCallback(ConversionBilling billing) {
        this.billing = billing;
    }

    @Override
    public void onResult(boolean taken) {
        if (!taken)
            ConversionBilling.balance++;
        billing.balanceChanged();
    }
}
