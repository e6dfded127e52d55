/*
 * Interstitial operations. ImmersiveFactory.create builds an instance by reflection and returns
 * null when it cannot.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.Context;

public interface ImmersiveHelper {
    boolean isInitialized();

    void create(Context context);

    void processActivityForImmersiveMode(Activity activity);

    boolean show(Context context);

    void destroy();
}
