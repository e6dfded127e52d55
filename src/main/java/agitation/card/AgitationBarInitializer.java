/*
 * Runs once on the main handler after the fragment's delay and builds the fragment's feature list
 * in a fixed priority order. Cards the fragment already holds are reused, so state set on them
 * earlier is kept. Afterwards every card is wired to the controller and readiness listener and
 * then initialised. The list order matters because onConditionsReady stops at the first card that
 * is not ready and picks the first valid one.
 */
package agitation.card;

import app.about.AccountManager;
import app.backup.onboarding.BackupOnboardingAgitation;
import app.promo.PersonalPromotionCommander;
import app.promotion.ConditionsListener;
import app.syncprefs.PrefsHelper;

import com.fenlerel.office.monetization.GoPremiumPromotion;

public class AgitationBarInitializer implements Runnable {
    public final AgitationBarFragment controller;
    public final Agitation.AgitationBarController listener;
    public final ConditionsListener.ConditionsReadyListener conditionsListener;

    public AgitationBarInitializer(AgitationBarFragment controller, Agitation.AgitationBarController listener, ConditionsListener.ConditionsReadyListener conditionsListener) {
        this.controller = controller;
        this.listener = listener;
        this.conditionsListener = conditionsListener;
    }

    @Override
    public void run() {
        // Must come before the cards that take agitationPrefs in their constructors are built.
        controller.agitationPrefs = PrefsHelper.getPrefs("agitationPrefs");

        controller.initSkeletonCard();
        controller.features.add(controller.skeletonCard);
        controller.loginSavePurchase = new SignInCard();
        controller.features.add(controller.loginSavePurchase);
        controller.features.add(new PersonalPromotionCommander(controller.agitationPrefs));

        GoPremiumPromotion gpPromotion = GoPremiumPromotion.createInstance(controller.agitationPrefs, true);
        // The promotion joins the list only if it is also a BindableAgitation; otherwise it is
        // left out.
        if (gpPromotion instanceof BindableAgitation) {
            controller.features.add((BindableAgitation) gpPromotion);
        }

        controller.features.add(new UpdateCard(controller.agitationPrefs));
        // Reuses an existing instance, so one created earlier (for example by showPurchase for
        // promoCard) keeps its state.
        controller.features.add(controller.offerCard == null ? (controller.offerCard = new GoPremiumTrialAgitation()) : controller.offerCard);
        controller.features.add(controller.getVaultHint());
        controller.features.add(controller.getThemeHint());
        // Checked once at setup; a backup that becomes available later adds no card.
        if (AccountManager.isBackupAvailable())
            controller.features.add(new BackupOnboardingAgitation());
        controller.features.add(controller.getItemsHint());
        controller.initActivityHint();
        controller.features.add(controller.activityHint);
        controller.features.add(controller.promoCard == null ? (controller.promoCard = new ReadyFlagAgitation()) : controller.promoCard);
        controller.features.add(new OnBoardingAgitation());
        controller.features.add(new AdPromoCard());
        controller.features.add(new ShuffleCard(controller.agitationPrefs));

        // Listeners are set before init, so a card that reports readiness from init already
        // reaches the fragment with the full list in place.
        for (Agitation i : controller.features) {
            i.setAgitationBarController(listener);
            i.setOnConditionsReadyListener(conditionsListener);
            i.init();
        }
    }
}
