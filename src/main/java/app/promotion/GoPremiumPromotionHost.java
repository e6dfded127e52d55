/*
 * getInstance loads the promotion class by reflection and calls its static createInstance with
 * null preferences. Any failure, such as a missing class, a missing method or a failed cast,
 * returns a plain host instead. The plain host's start only runs onSuccess through
 * AppUtils.runTask and never calls onFailure.
 */
package app.promotion;

import android.content.SharedPreferences;

import app.promo.Startable;
import app.tagmanager.GtmValues;
import app.util.AppUtils;

import com.fenlerel.debug.DebugFlags;

import java.lang.reflect.Method;

public class GoPremiumPromotionHost extends GtmValues implements Startable {
    public static final String TAG = "GoPremiumPromotion";

    public static GoPremiumPromotionHost getInstance(boolean forAgitationBar) {
        try {
            Class<?> iClass = Class.forName("com.fenlerel.office.monetization.GoPremiumPromotion");
            Method factoryMethod = iClass.getMethod("createInstance", SharedPreferences.class, boolean.class);
            // The null receiver suits the static method; the preferences argument is always null
            // here.
            return (GoPremiumPromotionHost) factoryMethod.invoke(null, null, forAgitationBar);
        } catch (Throwable i) {
            if (DebugFlags.GO_PREMIUM_PROMOTION_LOGS.on) {
                i.printStackTrace();
            }

            return new GoPremiumPromotionHost();
        }
    }

    @Override
    public void start(Runnable onSuccess, Runnable onFailure) {
        AppUtils.runTask(onSuccess);
    }
}
