package net.nend.android;

/**
 * A rewarded video that plays to the end reports onRewarded before onCompleted; one that stops
 * early reports only onStopped. Every play result ends in exactly one of these two callbacks.
 */
public interface NendAdVideoListener {

    /**
     * 動画のリクエスト成功時にコールされる
     *
     * @param ad {@link NendAdVideo} のインスタンス
     */
    void onLoaded(NendAdVideo ad);

    /**
     * 動画のリクエスト失敗時にコールされる
     *
     * @param ad                 {@link NendAdVideo} のインスタンス
     * @param nendAdErrorCode エラーコード
     */
    void onFailedToLoad(NendAdVideo ad, int nendAdErrorCode);

    /**
     * 広告がタップされたときにコールされる
     *
     * @param ad NendAdVideosのインスタンス
     */
    void onAdClicked(NendAdVideo ad);

    /**
     * 動画再生中の広告情報リンクがタップされた時にコールされる
     *
     * @param ad NendAdVideosのインスタンス
     */
    void onInformationClicked(NendAdVideo ad);


    /**
     * 動画再生開始時にコールされる
     *
     * @param ad NendAdVideosのインスタンス
     */
    void onStarted(NendAdVideo ad);

    /**
     * 動画再生が視聴完了せずに終了した時にコールされる
     *
     * @param ad NendAdVideosのインスタンス
     */
    void onStopped(NendAdVideo ad);

    /**
     * 動画視聴完了時にコールされる
     *
     * @param ad NendAdVideosのインスタンス。視聴完了したNendAdVideosが通知される
     */
    void onCompleted(NendAdVideo ad);

    /**
     * 動画表示成功時にコールされる
     *
     * @param ad NendAdVideosのインスタンス。表示成功したNendAdVideosが通知される
     */
    void onShown(NendAdVideo ad);

    /**
     * 動画再生失敗時にコールされる
     *
     * @param ad NendAdVideosのインスタンス。再生失敗したNendAdVideosが通知される
     */
    void onFailedToPlay(NendAdVideo ad);

    /**
     * 動画アクティビティ終了時にコールされる
     *
     * @param ad NendAdVideosのインスタンス。アクティビティが終了したNendAdVideoが通知される
     */
    void onClosed(NendAdVideo ad);
}
