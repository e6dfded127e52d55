/*
 * A promotion known only by name, built without preferences. Its tag-manager setup enables it with
 * empty title and message, and it has no component, refresh or start behaviour. Its static helpers
 * read intents: one tests for a URI host of screen in any letter case, the other reads the
 * promotion_name query parameter. AgitationBarFragment marks the skeleton card for display when
 * this type is chosen.
 */
package app.promotion;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.fenlerel.office.monetization.GoPremiumPromotion;

public class ScreenGoPremiumPromotion extends GoPremiumPromotion {
    public ScreenGoPremiumPromotion(String name) {
        super(null);
        _name = name;
    }

    @Override
    public ComponentName getGoPremiumComponent() {
        return null;
    }

    @Override
    public void initWithTagManager() {
        _enabled = true;
        _title = "";
        _message = "";
    }

    @Override
    public void refresh() {

    }

    @Override
    public void startGoPremiumActivity(@NonNull String origin) {

    }

    public static boolean isScreenIntent(Intent intent) {
        Uri data = intent.getData();
        return data != null && "screen".equalsIgnoreCase(data.getHost());
    }

    /**
     * A non-null data argument takes precedence over the intent's own URI. For example, data whose
     * query holds promotion_name=summer returns summer; data without it, or no URI at all, returns
     * null.
     */
    public static String getPromotionName(Intent intent, Uri data) {
        if (data == null) {
            data = intent.getData();
        }

        String promotionName = null;
        if (data != null) {
            promotionName = data.getQueryParameter("promotion_name");
        }

        return promotionName;
    }
}
