package com.fenlerel.office.jalbeVex.accounts;
public class GoogleAccount2 extends BaseAccount {
    public interface ErrorHandler { void showError(Throwable error, android.app.Activity activity, boolean finish); }
}
