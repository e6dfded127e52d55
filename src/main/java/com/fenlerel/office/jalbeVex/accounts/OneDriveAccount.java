package com.fenlerel.office.jalbeVex.accounts;
public class OneDriveAccount extends BaseAccount {
    public interface ErrorHandler { void showError(Throwable error, android.app.Activity activity, boolean finish); }
}
