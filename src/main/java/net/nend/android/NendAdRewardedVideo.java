/*
 * Rewarded video ad that supplies the rewarded-specific parts of the shared AbstractNendAdVideo
 * base. It builds the loader for rewarded ads from the stored apiKey, spotId, mediationName and
 * userId, builds the Intent that opens NendAdRewardedVideoActivity for the held ad, and turns a
 * playback result into listener callbacks. The mediation name and user ID setters only store
 * fields, and createAdLoader reads them at the moment it runs.
 */
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.PinkiePie;

import net.nend.android.internal.ads.video.RewardedVideoAd;
import net.nend.android.internal.loaders.AdLoader;
import net.nend.android.internal.ui.activities.video.NendAdRewardedVideoActivity;

/**
 * リワード動画広告表示クラス
 */
public class NendAdRewardedVideo extends AbstractNendAdVideo<RewardedVideoAd, NendAdRewardedListener> implements NendAdVideo {

    public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }

    @Override
    public Intent createIntent(Activity activity) {
        final Intent intent = new Intent(activity, NendAdRewardedVideoActivity.class);
        // The bundle is built from the ad, adId and apiKey fields as they are at call time.
        intent.putExtras(NendAdRewardedVideoActivity.newBundle(ad, adId, apiKey));
        return intent;
    }

    @Override
    public AdLoader<RewardedVideoAd> createAdLoader() {
        return mVideoAdLoader.createRewardedVideoAdLoader(apiKey, spotId, mediationName, userId);
    }

    /**
     * 再生結果をリスナーへ通知する。視聴完了時は報酬情報も通知する
     */
    @Override
    public void dispatchPlayResult(boolean videoCompleted) {
        // Order matters: the reward comes before onCompleted. For example, true gives onRewarded
        // then onCompleted, and false gives only onStopped. The reward values are taken from the
        // held ad's rewardName and rewardAmount.
        if(videoCompleted && listener != null){
            NendAdRewardItem rewardItem = new NendAdRewardItem(ad.rewardName, ad.rewardAmount);
            listener.onRewarded(this, rewardItem);
        }

        if (listener != null) {
            if (videoCompleted) {
                listener.onCompleted(this);
            } else {
                listener.onStopped(this);
            }
        }
    }

    @Override
    public void setLocationEnabled(boolean isEnabled) {
        // The location and user-feature settings go to the loader factory, not to this object.
        mVideoAdLoader.setLocationEnabled(isEnabled);
    }

    @Override
    public void setUserFeature(NendAdUserFeature feature) {
        mVideoAdLoader.setUserFeature(feature);
    }

    /**
     * {@link NendAdRewardedListener} のインスタンスを登録する
     * 登録できるNendAdRewardedListenerは1つのみ
     *
     * @param listener {@link NendAdRewardedListener} のインスタンス、変更された動画プレイヤーの状態を通知する
     */
    public void setAdListener(NendAdRewardedListener listener) {
        // Replaces any earlier listener, and null turns off every playback callback sent from
        // here.
        this.listener = listener;
    }

    /**
     * mediationを行っている場合、Medition名を設定する
     *
     * @param mediationName Mediation名
     */
    @Override
    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    @Override
    public void loadAd() {
        PinkiePie.DianePie();
    }

    @Override
    public void showAd(Activity activity) {
        PinkiePie.DianePie();
    }

    /**
     * ユーザーIDを設定する
     *
     * @param userId ユーザーID
     */
    @Override
    public void setUserId(String userId){
        this.userId = userId;
    }
}
