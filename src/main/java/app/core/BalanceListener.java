package app.core;

/** Told whether a used conversion was taken from the conversion balance. */
public interface BalanceListener {
    void onResult(boolean taken);
}
