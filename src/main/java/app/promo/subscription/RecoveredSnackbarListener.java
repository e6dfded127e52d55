/*
 * Click handler that dismisses the snackbar it was built with; RecoveredSubscriptionTask sets it
 * as the OK action.
 */
package app.promo.subscription;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class RecoveredSnackbarListener
    implements View.OnClickListener
{

	public final Snackbar snackbar;

	public RecoveredSnackbarListener(Snackbar snackbar)
    {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View paramView)
    {
        snackbar.dismiss();
    }
}
