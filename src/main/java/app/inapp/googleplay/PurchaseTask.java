/*
 * Runs IntentUtils.loadInAppConfig in the background and hands the result to a StringCallback or
 * ResultCallback target. When showProgress is set, onPreExecute creates a progress dialog and
 * schedules it to appear after two seconds. onPostExecute cancels that pending show, dismisses the
 * dialog and delivers the type-checked result. The dialog and runnable made in onPreExecute are
 * the ones onPostExecute acts on. Failures are logged, not thrown, so a failed load reaches the
 * callback as null.
 */
package app.inapp.googleplay;

import android.app.ProgressDialog;
import android.util.Log;

import app.async.AsyncTaskBase;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.registration2.InAppPurchaseApi;

public class PurchaseTask extends AsyncTaskBase<Object>
{
    public ProgressDialog progressDialog;
    /**
     * Kept so onPostExecute can remove the same runnable it posted.
     */
    public DismissRunnable dismisser;
    public Object target;
    public InAppPurchaseApi.SubscriptionPriceRequestExtra listener;
    public boolean showProgress;

    /**
     * Shows the dialog when run. Because onPostExecute removes it first, a load that finishes
     * within the delay never shows the dialog.
     */
    public class DismissRunnable implements Runnable {
        @Override
        public void run() {
            DialogUtils.showDialog(PurchaseTask.this.progressDialog);
        }
    }

    public PurchaseTask(Object target, InAppPurchaseApi.SubscriptionPriceRequestExtra listener, boolean showProgress)
    {
        this.target = target;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    @Override
    public Object compute()
    {
        Object result = null;

        // With no target nothing is loaded, and onPostExecute also returns before delivering
        // anything.
        if (target == null)
            return null;

        try {
            // StringCallback targets load with false; every other target, including
            // ResultCallback, loads with true.
            if (target instanceof StringCallback) {
                result = IntentUtils.loadInAppConfig(false, listener);
            }
            else {
                result = IntentUtils.loadInAppConfig(true, listener);
            }
        } catch (Throwable ignored) {
            // Any throwable leaves result null, so the callback receives null.
            Log.w("", ignored);
        }

        return result;
    }

    @Override
    public void onPostExecute(Object result)
    {
        try
        {
            AppContext.mainHandler.removeCallbacks(dismisser);

            // If dialog creation failed in onPreExecute, progressDialog is null here and the outer
            // catch logs the exception, so no callback is made.
            if (showProgress && progressDialog.isShowing())
                progressDialog.dismiss();

            if (target == null)
                return;

            if (target instanceof StringCallback)
            {
                // A result of the wrong type is passed on as null instead of failing the cast.
                if (result == null || !(result instanceof String))
                    result = null;

                ((StringCallback) target).onResult((String) result);
            }

            else if (target instanceof ResultCallback)
            {
                // A target that is neither callback type receives nothing.
                if (result == null || !(result instanceof SubscriptionSku))
                    result = null;

                ((ResultCallback) target).onResult((SubscriptionSku) result);
            }
        }
        catch (Throwable e)
        {
            Log.w("", e);
        }
    }

    @Override
    public void onPreExecute()
    {
        if (showProgress)
        {
            try
            {
                // requireActivity can throw when no activity is available; that is logged and the
                // dialog stays null.
                progressDialog = new ProgressDialog(AppContext.get().requireActivity());
                progressDialog.setMessage(AppContext.get().getString(StringResourceIds.please_wait));
                dismisser = new DismissRunnable();
                // 2000 ms delay before the dialog is shown.
                AppContext.mainHandler.postDelayed(dismisser, 2000);
            }
            catch (Throwable e)
            {
                Log.w("", e);
            }
        }
    }
}
