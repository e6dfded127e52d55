/*
 * Runs after a delete finishes. When an interstitial can be loaded, it shows a non-cancelable
 * dialog that reports how many entries were deleted, with a full progress bar and a close button.
 * Pressing close reads a remote-config interval and the shared InterstitialCounter to decide
 * whether to call the listener, which shows an ad, or only count the close.
 */
package app.filemng.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.util.DialogUtils;
import app.resources2.StringResources;
import app.tagmanager.RemoteConfig;
import app.ui.AppHooks;
import app.ui.dialog2.MaterialProgressDialog;

import com.fenlerel.android.ads.AdLogicFactory;

public final class DeleteAdRunnable implements Runnable {
    
    public final Activity activity;
    public final int deletedCount;
    public final InterstitialCounter.Listener callback;
    
    public DeleteAdRunnable(Activity activity, int deletedCount, InterstitialCounter.Listener callback) {
        this.activity = activity;
        this.deletedCount = deletedCount;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean canLoadAd;
        // With mediation on, a non-empty remote-config ID for a second interstitial source is
        // enough, even when the primary provider result is invalid.
        if (AdLogicFactory.isAdMediationEnabled()) {
            canLoadAd = ((AdLogicFactory.AdProviderResult) AdLogicFactory.getInterstitialProviderResult()).isValid()
                    || !TextUtils.isEmpty(RemoteConfig.resolveString("adMediation2InterstitialFacebookId", ""));
        } else {
            canLoadAd = ((AdLogicFactory.AdProviderResult) AdLogicFactory.getInterstitialProviderResult()).isValid();
        }
        
        if (canLoadAd) {
            MaterialProgressDialog materialProgressDialog = new MaterialProgressDialog(activity);
            materialProgressDialog.setCancelable(false);
            materialProgressDialog.setMessage(String.format(activity.getString(StringResources.deleted_entries_success), deletedCount));
            materialProgressDialog.style = 1;
            materialProgressDialog.progressFormat = null;
            materialProgressDialog.scheduleUpdate();
            materialProgressDialog.setIndeterminate(false);
            materialProgressDialog.setMax(100);
            // -1 is DialogInterface.BUTTON_POSITIVE.
            materialProgressDialog.setButton(-1, activity.getString(StringResources.close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (AdLogicFactory.isAdsEnabled()) {
                        // The default of -1 means a missing key disables ads here, and 0 shows one
                        // on every close while online. Example with 3: the counter starts at -1,
                        // so the first close shows an ad and resets it to 0, the next three closes
                        // raise it to 3, and the fifth close shows again.
                        int delay = RemoteConfig.getInt("InterstitialsAfterDeleteInterval", -1);
                        if (delay >= 0) {
                            int counter = InterstitialCounter.adsShownCount;
                            if (counter != -1 && delay != 0 && delay > counter) {
                                if (counter != -1) {
                                    InterstitialCounter.adsShownCount = counter + 1;
                                }
                            } else if (AppHooks.isAnyNetworkConnected()) {
                                callback.onAdShown();
                                InterstitialCounter.adsShownCount = 0;
                            }
                        }
                    }
                }
            });
            DialogUtils.show(materialProgressDialog);
            // Set after showing, this fills the bar to its maximum of 100.
            materialProgressDialog.setProgress(100);
        }
    }
}
