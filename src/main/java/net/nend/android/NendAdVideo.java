package net.nend.android;

import android.app.Activity;

/**
 * 動画広告表示Interface
 */
public interface NendAdVideo {

    /**
     * 位置情報の利用を許可するかどうかを設定する
     *
     * @param isEnabled 許可する場合は {@code true},許可しない場合は {@code false}
     */
    void setLocationEnabled(boolean isEnabled);

    /**
     * ユーザー属性情報を設定する。
     *
     * @param feature NendAdUserFeatureのインスタンス
     */
    void setUserFeature(NendAdUserFeature feature);

    /**
     * mediationを行っている場合、Medition名を設定する
     *
     * @param mediationName Mediation名
     */
    void setMediationName(String mediationName);

    /**
     * 動画のリクエストを行う
     *
     */
    void loadAd();

    /**
     * 保持している動画を削除する
     *
     */
    void releaseAd();

    /**
     * 広告の準備が出来ているかをチェックする
     *
     * @return NendAdVideoの広告準備完了時は {@code true},そうでないときは {@code false}
     */
    boolean isLoaded();

    /**
     * 動画を再生する
     *
     * @param activity Activity
     */
    void showAd(Activity activity);

    /**
     * ユーザーIDを指定する
     *
     * @param userId ユーザーID
     */
    void setUserId(String userId);
}
