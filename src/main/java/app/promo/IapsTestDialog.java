/*
 * Fullscreen diagnostic dialog that compares in-app subscription config loaded through remote
 * config with config fetched from the web, for every channel and promo-code pair. The constructor
 * saves the current "channel", "license" and "isTrial" values into static fields. The background
 * task then overwrites those tags for each test case. saveTestParams pushes the saved values back
 * when the task finishes and when the dialog stops. Views and saved values are static so the
 * static nested task can reach them.
 */
package app.promo;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.async.AsyncTaskBase;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.SubscriptionSku;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.dorbenix.FullscreenDialog;
import app.tagmanager.RemoteConfig;
import app.resources2.StyleIds;
import app.util.StringUtils;
import app.config2.AdSettings2;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;

import com.fenlerel.registration2.InAppPurchaseApi;

public class IapsTestDialog extends FullscreenDialog {

    /**
     * Static references to the latest dialog's views, used by setLoading and onPostExecute from
     * the task.
     */
    public static TextView statusView;
    public static ProgressBar progressBar;

    public static String channel;
    public static String license;
    public static String trialFlag;

    public IapsTestDialog(Context context) {
        super(context, 0, StyleIds.msoffice_fullscreen_dialog, false);
        setContentView(LayoutRes.iaps_dlg);
        this.setCanceledOnTouchOutside(true);
        this.setTitle("IAPS");
        this.setNavigationIconRes(DrawableIds.abc_ic_ab_back_material);

        statusView = this.findViewById(ViewIds.iaps);
        progressBar = this.findViewById(ViewIds.pbar);
        if (statusView == null || progressBar == null) {
            dismiss();
        }
        // Only the status text changes here; the test below still starts without a network.
        if (!AppHooks.isAnyNetworkConnected()) {
            statusView.setText(StringResourceIds.no_internet_connection_msg);
        }

        //save for later...
        channel = AdSettings2.getAppName();
        license = RemoteConfig.getRawString("license");
        trialFlag = RemoteConfig.getRawString("isTrial");

        //run test in background
        try {
            // The task runs off the main thread; a failure to start is printed and the dialog
            // stays open.
            new IapsTestTask().execute(new Void[]{null});
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Swaps the spinner and the result text; does nothing if either view lookup failed.
     */
    public static void setLoading(boolean shouldLoad) {
        if (statusView == null || progressBar == null) {
            return;
        }

        if (shouldLoad) {
            ViewUtils.hide(statusView);
            ViewUtils.show(progressBar);
        } else {
            ViewUtils.hide(progressBar);
            ViewUtils.show(statusView);
        }
    }

    /**
     * Restores only non-empty saved values, so an empty one leaves the last test case's tag in
     * place; "promo" is always reset to an empty string.
     */
    public static void saveTestParams() {
        if (!TextUtils.isEmpty(channel)) {
            RemoteConfig.pushStringTag("channel", channel);
        }

        if (!TextUtils.isEmpty(license)) {
            RemoteConfig.pushStringTag("license", license);
        }

        if (!TextUtils.isEmpty(trialFlag)) {
            RemoteConfig.pushStringTag("isTrial", trialFlag);
        }

        RemoteConfig.pushStringTag("promo", "");
    }

    @Override
    public void onStop() {
        // Tags are restored first, so closing the dialog mid-test still puts back the saved values
        // before the process ends.
        saveTestParams();

        //close the app
        System.exit(0);
    }

    public static class IapsTestTask extends AsyncTaskBase {

        /**
         * Grows by one block of three lines for each mismatch, and compute returns it.
         */
        public String resultLog = "";

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Object compute() {

            // Crosses the lists: 17 channels times 4 promo codes gives 68 cases, each requested
            // with license "free" and no trial.
            String[] channels = PromoConfig.fileManagerChannels;
            String[] promoCodes = PromoConfig.promoCodes;

            int nokCnt = 0;
            for (String chanelItem : channels) {
                for (String promoCodeItem : promoCodes) {
                    InAppPurchaseApi.SubscriptionPriceRequestExtra extra = new InAppPurchaseApi.SubscriptionPriceRequestExtra();
                    extra.channel = chanelItem;
                    extra.licenseLevel = "free";
                    extra.promoName = promoCodeItem;
                    extra.isTrial = false;

                    //store test parameters
                    if (!TextUtils.isEmpty(chanelItem)) {
                        // These tags are set for each case before loadInAppConfig is called, so
                        // they replace the values the constructor saved.
                        RemoteConfig.pushStringTag("channel", extra.channel);
                    }

                    if (!TextUtils.isEmpty(extra.licenseLevel)) {
                        RemoteConfig.pushStringTag("license", extra.licenseLevel);
                    }

                    RemoteConfig.pushBooleanTag("isTrial", extra.isTrial);
                    Object resultGTM = IntentUtils.loadInAppConfig(true, extra);
                    // The request parameters are attached to a SubscriptionSku result before it is
                    // compared with the web result.
                    if (resultGTM instanceof SubscriptionSku)
                        ((SubscriptionSku) resultGTM).details = extra;

                    Object resultWEB;
                    try {
                        resultWEB = IntentUtils.fetchInAppConfig("fc-android", "in-app-config", extra);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // A failed fetch is replaced by its cause, so it usually counts as a
                        // mismatch.
                        resultWEB = e.getCause();
                    }

                    // equals runs on the remote-config result, so the type of that result decides
                    // how the two are compared.
                    if (!resultGTM.equals(resultWEB)) {
                        nokCnt++;
                        resultLog += StringUtils.joinLines(app.serial.util.StringUtils.newBuilderFrom(" - resultGTM").append(resultGTM.toString()).toString());
                        resultLog += StringUtils.joinLines(app.serial.util.StringUtils.newBuilderFrom(" - resultWEB=").append(resultWEB.toString()).toString());
                        resultLog += StringUtils.joinLines("************************************************************\n");
                    }
                }
            }
            // Example: three mismatched cases give three logged blocks followed by a "NOK: 3"
            // banner; zero mismatches give only the "OK" banner.
            String summary = nokCnt > 0 ? StringUtils.joinLines("**************************** NOK: " + nokCnt + " ****************************\n") : "**************************** OK ****************************\n";
            resultLog = resultLog + summary;
            return resultLog;
        }

        @Override
        public void onPostExecute(Object o) {
            // Runs after compute with its log string, then restores the saved tags a first time;
            // onStop restores them again.
            setLoading(false);

            if (statusView != null) {
                statusView.setText((String) o);
            }

            saveTestParams();
        }
    }

}
