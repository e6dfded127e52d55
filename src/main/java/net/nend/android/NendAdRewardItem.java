/*
 * Immutable reward value: the currency name and amount are set once in the constructor and exposed
 * both as public final fields and through getters.
 */
package net.nend.android;

/**
 * 動画プレイヤーが終了し、有効な動画広告視聴後に広告プラットフォーム(管理画面)からユーザーへ還元できる報酬情報を保持する。
 */
public class NendAdRewardItem {

    public final String currencyName;
    public final int currencyAmount;

    /**
     * 通貨名を返す
     *
     * @return 通貨名
     */
    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * 通貨の付与量を返す
     *
     * @return 通貨の付与量
     */
    public int getCurrencyAmount() {
        return currencyAmount;
    }

    /**
     * No validation is done, so a null name or a zero or negative amount is stored as given.
     */
    public NendAdRewardItem(String name, int amount) {
        currencyName = name;
        currencyAmount = amount;
    }
}
