package net.nend.android;

/**
 * 動画プレイヤーの視聴完了時にRewardItemを受け取る
 */

public interface NendAdRewardedListener extends NendAdVideoListener {

    /**
     * 動画視聴完了後にコールバックを受け取る
     *
     * @param ad       {@link NendAdVideo} のインスタンス。視聴完了した {@link NendAdVideo}
     * @param rewardItem {@link NendAdRewardItem} のインスタンス
     */
    void onRewarded(NendAdVideo ad, NendAdRewardItem rewardItem);

}
