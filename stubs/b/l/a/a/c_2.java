// Stand-in for the OneDrive SDK's background sign-in (the SDK is not served by the registry; the
// code names it under this shrunk name): signs in and hands the outcome to the callback on the
// main thread.
package b.l.a.a;

import android.os.Handler;
import android.os.Looper;

import b.l.a.b.e_2;

import com.onedrive.sdk.core.ClientException;

public class c_2 implements Runnable {
    public final d_2 authenticator;
    public final String emailAddressHint;
    public final e_2<j_2> callback;

    public c_2(d_2 authenticator, String emailAddressHint, e_2<j_2> callback) {
        this.authenticator = authenticator;
        this.emailAddressHint = emailAddressHint;
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final j_2 accountInfo = authenticator.c(emailAddressHint);
            main.post(() -> callback.b(accountInfo));
        } catch (final ClientException e) {
            main.post(() -> callback.a(e));
        }
    }
}
