// Stand-in for the PrineRel ad SDK: told what becomes of a full-screen ad.
package prinerel.sdk.listener;

public interface PrineRelAdListener {
    void onReady(String network, int eCPM);

    void onFail(int errorCode);

    void onShown(String network);

    void onClicked(String network);

    void onDismiss(String network);

    void onComplete(String network);

    default void onStatusChanged(int status) {
    }
}
