// Stand-in for the PrineRel ad SDK: init completes at once and loads nothing; purchases are
// tracked nowhere.
package prinerel.sdk.base;

import android.app.Activity;
import android.content.Context;

import prinerel.sdk.listener.PrineRelIAPCallback;

public class PrineRel {
    private static final PrineRel INSTANCE = new PrineRel();

    private volatile boolean initCompleted;
    private volatile Activity activity;

    PrineRel() {
    }

    public static PrineRel getInstance() {
        return INSTANCE;
    }

    public void init(PrineRelConfiguration configuration) {
        activity = configuration.activity;
        initCompleted = true;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity != null ? activity.getApplicationContext() : null;
    }

    public boolean isInitCompleted() {
        return initCompleted;
    }

    public void setClientCampaignId(String campaignId) {
    }

    public void startTestSuite() {
    }

    public void trackPurchase(String productId, String price, String currency, PrineRelIAPCallback callback, boolean isTest) {
    }
}
