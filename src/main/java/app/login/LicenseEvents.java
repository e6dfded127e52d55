/*
 * Static dialog hooks keyed by an ILogin.LoginListener. Every method has an empty body, so calls
 * have no effect and accept any argument, null included.
 */
package app.login;

import androidx.annotation.Nullable;

import com.fenlerel.login.ILogin;

import java.util.Set;

public final class LicenseEvents {
    /**
     * t is a raw Set and is never read.
     */
    public static void registerDialog(ILogin.LoginListener context, Set t) {
    }

    public static void unregisterDialog(ILogin.LoginListener context) {
    }

    public static void setDialogTag(@Nullable ILogin.LoginListener context, String t) {
    }

    public static void setDialogMessage(@Nullable ILogin.LoginListener context, String message) {
    }

    public static void setDialogCancelable(ILogin.LoginListener context, boolean isCancelable) {
    }

    public static void dismissDialog(ILogin.LoginListener context) {
    }

    public static void showDialog(ILogin.LoginListener context) {
    }
}
