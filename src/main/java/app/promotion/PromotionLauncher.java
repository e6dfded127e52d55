package app.promotion;

import com.fenlerel.office.monetization.GoPremiumPromotion;

/**
 * Wraps a handleName call so it can be posted or run later with the stored name.
 */
public final class PromotionLauncher implements Runnable {
    public final GoPremiumPromotion promotion;
    public final String name;

    public PromotionLauncher(GoPremiumPromotion promotion, String name) {
        this.promotion = promotion;
        this.name = name;
    }

    @Override
    public final void run() {
        promotion.handleName(name);
    }
}
