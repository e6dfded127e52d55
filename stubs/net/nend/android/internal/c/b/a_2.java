// Stand-in for the nend ad SDK native ad client: loads no ad; a load reports FAILED_AD_REQUEST
// (no fill) to the callback on the main looper, as the SDK reports a failed load later.
package net.nend.android.internal.c.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.nend.android.NendAdNativeClient;

public class a_2 implements NendAdNativeClient {
    public a_2(Context context, b_2 request) {
    }

    /** Loads an ad. */
    public void a(final NendAdNativeClient.Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NendError.FAILED_AD_REQUEST);
            }
        });
    }
}
