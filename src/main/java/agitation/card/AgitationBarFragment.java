/*
 * Runs a bar that shows one promotional or hint card at a time. The constructor posts
 * AgitationBarInitializer to the main handler with a 100 ms delay. That task fills features in
 * priority order and registers this object as each card's controller and readiness listener. Each
 * readiness callback lands in onConditionsReady, which makes the first ready and valid card the
 * activeItem and posts showRunnable. showRunnable calls onShow once per show cycle and puts the
 * card's texts into the views that showInContainer bound. The shared flags (activeItem, shown,
 * dismissed, clicksEnabled) are read and written by showRunnable and by several methods
 * synchronized on this instance.
 */
package agitation.card;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.BrowserRefreshTask;
import app.core.DownloadProtection;
import app.files2.FontUtils;
import app.inapp.googleplay.LicenseManager;
import app.promo.PersonalPromotionCommander;
import app.promotion.ConditionsListener;
import app.promotion.ScreenGoPremiumPromotion;
import app.resources2.AgitationVaultItem;
import app.showcase.ShowcaseBuilder;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.common.ActionSupport;
import app.ui.common.ViewUtils;
import app.ui.dialog2.RateDialog;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.fenlerel.filemao.R;
import com.fenlerel.files.FcFileBrowserWithDrawer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AgitationBarFragment implements ConditionsListener.ConditionsReadyListener, Agitation.AgitationBarController, View.OnClickListener, ReadyFlagAgitation.Listener {

    /**
     * Static, so every instance shares it; getPrefs fills it on first use and returns the same
     * object afterwards.
     */
    public static SharedPreferences prefsCache = null;
    public static boolean debugAgitation = AppContext.isLogsEnabled();

    /**
     * Null until AgitationBarInitializer runs; cards built there receive this same object.
     */
    public SharedPreferences agitationPrefs;

    /**
     * Evaluation order for onConditionsReady; the first entry that is ready and valid wins, so
     * list position is priority.
     */
    public ArrayList<BindableAgitation> features = new ArrayList<>();
    public EmptyCard skeletonCard;
    /**
     * The card currently owning the bar. While it is non-null, onConditionsReady returns at once;
     * hideAgitation clears it so another evaluation can pick a card.
     */
    public BindableAgitation activeItem = null;
    public SignInCard loginSavePurchase;
    public GoPremiumTrialAgitation offerCard;
    public ReadyFlagAgitation promoCard;
    public AgitationVaultItem vaultHint;
    public AgitationVaultItem itemsHint;
    public AgitationVaultItem themeHint;
    public MessageCenterAgitation activityHint;
    public boolean barEnabled = true;
    public ActionSupport fileBrowser;
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Locks the same monitor as the synchronized methods, so hideAgitation or
            // showAgitation cannot change activeItem or shown halfway through a show.
            synchronized (AgitationBarFragment.this) {
                if (!dismissed && activeItem != null && activeItem.isValidForAgitationBar()) {
                    // shown keeps onShow to one call per show cycle; hideAgitation resets it, so a
                    // card chosen again gets onShow again.
                    if (!shown) {
                        activeItem.onShow();
                        shown = true;
                    }
                    // Checked again after onShow, so a card that was dismissed or became invalid
                    // during onShow is not drawn.
                    if (!dismissed && activeItem != null && activeItem.isValidForAgitationBar()) {
                        if (fileBrowser != null) {
                            AppContext.mainHandler.post(new BrowserRefreshTask((FcFileBrowserWithDrawer.CardsCallback) fileBrowser, true));
                        }
                        if (actionView != null) {
                            actionView.setText(activeItem.getActionButtonText());
                        }
                        if (messageView != null) {
                            messageView.setText(activeItem.getMessage());
                        }
                    }
                }
            }
        }
    };
    /**
     * Views tracked here are faded or made unfocusable by hideClickables and AgitationBarRevealer.
     * removeDetachedViews drops them once they leave the view tree.
     */
    public Set<View> clickableViews = new HashSet<>();
    public Set<View> focusableViews = new HashSet<>();
    public Set<View> containerViews = new HashSet<>();
    public boolean paused = false;
    /**
     * False between hideClickables and the run of AgitationBarRevealer. While false, close-button
     * clicks go to onClick's card branch instead of dismissing.
     */
    public boolean clicksEnabled = true;
    /**
     * Set by dismiss and blocks showRunnable. Only showAgitation and showLoginPrompt clear it
     * again.
     */
    public boolean dismissed = false;
    public boolean shown = false;
    public boolean suspended = false;
    public ViewGroup container = null;
    public TextView messageView = null;
    public TextView actionView = null;
    public Activity activity;
    public Boolean cachedFlag = null;
    /**
     * Set once the user closed the go-premium card.
     */
    public boolean closedByUser = false;
    /**
     * Whether the ad-free promo is to be shown (AdPromoCard).
     */
    public boolean showAdPromo = false;

    /**
     * Setup is deferred, so features stays empty and agitationPrefs stays null until the
     * initializer task runs on the main handler.
     */
    public AgitationBarFragment(Activity activity, ActionSupport fileBrowser) {
        this.activity = activity;
        this.fileBrowser = fileBrowser;
        AgitationBarInitializer initializer = new AgitationBarInitializer(this, this, this);
        AppContext.mainHandler.postDelayed(initializer, 100L);
    }

    public static SharedPreferences getPrefs() {
        if (prefsCache == null) {
            prefsCache = PrefsHelper.getPrefs("agitationPrefs");
        }
        return prefsCache;
    }

    // Picks the first feature that is ready and valid for the agitation bar.
    // Evaluation stops at the first feature whose conditions are not ready yet.
    @Override
    public void onConditionsReady(ConditionsListener condition) {
        if (debugAgitation) System.out.println("IAgitationBarFeature EVALUATION:");
        if (activeItem != null) {
            if (debugAgitation) System.out.println("IAgitationBarFeature skip");
            return;
        }

        // Stays true only if every feature was ready and none was valid, or the list is empty;
        // then the bar is dismissed. Example: with [A ready but invalid, B not ready], the loop
        // breaks at B with dismiss false, and B's later callback triggers a new evaluation.
        boolean dismiss = true;
        for (ConditionsListener f : features) {

            if (debugAgitation) System.out.println("IAgitationBarFeature " + f);

            if (debugAgitation)
                System.out.println("IAgitationBarFeature areConditionsReady:" + f.areConditionsReady());

            if (!f.areConditionsReady()) {
                dismiss = false;
                break;
            }

            if (debugAgitation)
                System.out.println("IAgitationBarFeature isValidForAgitationBar:" + f.isValidForAgitationBar());

            if (!f.isValidForAgitationBar()) {
                continue;
            }

            activeItem = (BindableAgitation) f;

            // Persists whether the chosen card is one of these three types; isAgitationVisible
            // reads the flag later, even without a controller.
            if (f instanceof ShuffleCard || f instanceof PersonalPromotionCommander
                    || f instanceof ScreenGoPremiumPromotion) {
                PrefsHelper.putBoolean(getPrefs(), "showSkeletonCard", true);
            } else {
                PrefsHelper.putBoolean(getPrefs(), "showSkeletonCard", false);
            }

            dismiss = false;

            // With barEnabled false the card is still recorded as active but nothing is posted to
            // draw it.
            if (barEnabled && activeItem != null) {
                AppContext.mainHandler.post(showRunnable);
            }
            break;
        }

        if (dismiss) {
            dismiss();
        }
    }

    /**
     * The card is told first, then the bar is hidden. The dismissed flag then stops showRunnable
     * until showAgitation or showLoginPrompt clears it.
     */
    public void dismiss() {
        if (activeItem != null) {
            activeItem.onDismiss();
        }

        hideAgitation();

        dismissed = true;
    }

    /**
     * Created once; the categories-mode check only applies to the first call, so later mode
     * changes keep the text chosen then.
     */
    public final AgitationVaultItem getItemsHint() {
        if (itemsHint == null) {
            int textRes = R.string.new_items_hint;
            if (AppUtils.isCategoriesMode()) {
                textRes = R.string.new_categories_hint;
            }
            itemsHint = new AgitationVaultItem(textRes , R.string.chat_hint_button_text, 4, null);
        }
        return itemsHint;
    }

    /**
     * If either the vault or the items hint has no helper yet, the theme hint's helper is
     * returned, and it may be null. Otherwise the vault hint wins if showing, then the items hint,
     * then the theme hint.
     */
    public ShowcaseBuilder getHintToShow() {
        ShowcaseBuilder result;
        if (getVaultHint().helper == null || getItemsHint().helper == null) {
            result = getThemeHint().helper;
        } else {
            if (getVaultHint().helper.isShowing()) {
                result = getVaultHint().helper;
            } else if (getItemsHint().helper.isShowing()) {
                result = getItemsHint().helper;
            } else {
                result = getThemeHint().helper;
            }
        }

        return result;
    }

    public final AgitationVaultItem getThemeHint() {
        if (themeHint == null) {
            themeHint = new AgitationVaultItem(R.string.change_theme_hint, R.string.chat_hint_button_text, 2, null);
        }
        return themeHint;
    }

    public final AgitationVaultItem getVaultHint() {
        if (vaultHint == null) {
            vaultHint = new AgitationVaultItem(R.string.fc_vault_hint_text, R.string.chat_hint_button_text, 3, null);
        }
        return vaultHint;
    }

    /**
     * With a file browser the bar is redrawn through it with false instead of hiding the container
     * directly. Clearing activeItem lets onConditionsReady choose again; resetting shown makes the
     * next show call onShow.
     */
    public final synchronized void hideAgitation() {
        if (fileBrowser == null) {
            ViewUtils.hide(container);
        } else {
            AppContext.mainHandler.post(new BrowserRefreshTask((FcFileBrowserWithDrawer.CardsCallback) fileBrowser, false));
        }

        activeItem = null;
        shown = false;
    }

    /**
     * Shows the active item again, for a card whose wait time has passed.
     */
    public final synchronized void showAgitation() {
        // Cleared before posting, so the posted showRunnable passes its dismissed check.
        dismissed = false;
        if (barEnabled && activeItem != null) {
            AppContext.mainHandler.post(showRunnable);
        }
    }

    /**
     * Binds the active item into the bar again: through the file browser when there is one,
     * otherwise into the bar's own container.
     */
    public final synchronized void refreshBar() {
        if (fileBrowser != null) {
            AppContext.mainHandler.post(new BrowserRefreshTask((FcFileBrowserWithDrawer.CardsCallback) fileBrowser, true));
        } else if (container != null && activeItem != null) {
            activeItem.onBindView(container);
            // Passing false makes every fade in showInContainer take 0 ms, so the rebind shows at
            // once.
            showInContainer(container, false);
        }
    }

    /**
     * Redraws the bar after a card changed the colours of its views.
     */
    public final void updateColors() {
        if (container != null) {
            container.invalidate();
        }
    }

    /**
     * Fades the close views out instantly and removes focus; AgitationBarRevealer reverses each
     * step.
     */
    public synchronized void hideClickables() {
        for (View b : clickableViews) b.animate().alpha(0.0F).setDuration(0L).start();
        for (View b : focusableViews) b.setFocusable(false);
        clicksEnabled = false;
    }

    public final synchronized void initSkeletonCard() {
        if (skeletonCard == null) {
            skeletonCard = new EmptyCard();
        }
    }

    public final synchronized void initActivityHint() {
        if (activityHint == null) {
            activityHint = new MessageCenterAgitation(activity);
        }
    }

    /**
     * The layout must contain both close views, the two text views and the three placeholders, or
     * the unchecked calls below fail; only the real image view is optional. Real views fade in and
     * placeholders fade out over 200 ms when animate is true, else 0 ms.
     */
    public void showInContainer(ViewGroup viewGroup, boolean animate) {
        container = viewGroup;
        View closeButton = viewGroup.findViewById(R.id.buttonClose);
        View closeButtonImg = viewGroup.findViewById(R.id.buttonCloseImage);

        // Pruning uses the container field just assigned, so views left over from an earlier
        // layout lose their listener before the new views are added.
        removeDetachedViews(clickableViews);
        removeDetachedViews(focusableViews);
        removeDetachedViews(containerViews);

        container.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButtonImg.setOnClickListener(this);
        clickableViews.add(closeButton);
        focusableViews.add(closeButtonImg);
        containerViews.add(container);

        View image = viewGroup.findViewById(R.id.go_premium_image_placeholder);
        View imageActual = viewGroup.findViewById(R.id.go_premium_image);
        View textPlaceholder = viewGroup.findViewById(R.id.go_premium_text_placeholder);
        messageView = (TextView) viewGroup.findViewById(R.id.go_premium_text);
        View buttonPlaceholder = viewGroup.findViewById(R.id.go_premium_action_placeholder);
        actionView = (TextView) viewGroup.findViewById(R.id.go_premium_action);

        long duration = animate ? 200L : 0L;

        // When clicks are disabled the close button keeps its hidden state and its image stays
        // unfocusable, matching hideClickables.
        if (clicksEnabled) {
            closeButton.animate().alpha(1.0F).setDuration(duration).start();
        } else {
            closeButtonImg.setFocusable(false);
        }

        if (imageActual != null) {
            imageActual.animate().alpha(1.0F).setDuration(duration).start();
        }

        messageView.animate().alpha(1.0F).setDuration(duration).start();
        actionView.animate().alpha(1.0F).setDuration(duration).start();
        image.animate().alpha(0.0F).setDuration(duration).start();
        textPlaceholder.animate().alpha(0.0F).setDuration(duration).start();
        buttonPlaceholder.animate().alpha(0.0F).setDuration(duration).start();

        FontUtils.applyTypeface(messageView, "Roboto-Light");
        FontUtils.applyTypeface(actionView, "Roboto-Medium");

        if (activeItem != null) {
            actionView.setText(activeItem.getActionButtonText());
            messageView.setText(activeItem.getMessage());
        }
    }

    /**
     * A card that is no longer valid is hidden and the bar marked dismissed first. The sign-in
     * card then takes over only if a container is bound, the card exists and DownloadProtection
     * asks for it.
     */
    public void showLoginPrompt() {
        if (activeItem != null && !activeItem.isValidForAgitationBar()) {
            hideAgitation();
            dismissed = true;
        }

        if (container != null && loginSavePurchase != null) {
            if (DownloadProtection.showLoginSavePurchase()) {
                activeItem = loginSavePurchase;
                // Cleared because the hide step above may have set it, which would block
                // showRunnable.
                dismissed = false;

                loginSavePurchase.bindCardImages(container, true);
                container.invalidate();
                if (barEnabled && activeItem != null) {
                    AppContext.mainHandler.post(showRunnable);
                }
            }
        }
    }

    /**
     * The first call stores show as the card's ready flag and reports readiness, so the bar is
     * evaluated again. Later calls with show true open a RateDialog on the controller's activity,
     * which needs the controller to be an AgitationBarFragment.
     */
    public void showPurchase(boolean show) {
        if (promoCard == null) {
            promoCard = new ReadyFlagAgitation();
        }

        if (promoCard.ready == null) {
            promoCard.ready = show;

            if (promoCard.conditionsListener != null) {
                promoCard.conditionsListener.onConditionsReady(promoCard);
            }
        } else if (promoCard.controller != null && show) {
            DialogUtils.showDialog(new RateDialog(((AgitationBarFragment) promoCard.controller).activity, null));
        }
    }

    @Override
    public void onClick(View v) {
        // The close button dismisses only while clicksEnabled. Any other click, including a close
        // click while clicks are disabled, goes to the active card.
        if (clicksEnabled && (v.getId() == R.id.buttonClose || v.getId() == R.id.buttonCloseImage)) {
            dismiss();
        } else if (activeItem != null) {
            activeItem.onClick();
        }
    }

    /**
     * Removes views that are no longer under the container's content root. The iterator's remove
     * avoids a concurrent-modification error, and clearing the listener releases this object from
     * the dropped view.
     */
    public final void removeDetachedViews(Set<View> views) {
        View contentRoot = ViewUtils.getContentRoot(container);

        Iterator<View> iter = views.iterator();
        while (iter.hasNext()) {
            View view = iter.next();
            if (!ViewUtils.isDescendantOf(view, contentRoot)) {
                iter.remove();
                view.setOnClickListener(null);
            }
        }
    }

    public static boolean isAgitationVisible(AgitationBarFragment controller) {
        // Because && binds tighter than ||, this is true whenever the controller has an active
        // card, or, on its own, when the license is invalid, the timer is not 0 and the skeleton
        // flag is stored. Example: null controller, invalid license, timer missing (default -1)
        // and flag true gives true.
        return controller != null && controller.activeItem != null || (!LicenseManager.peekInstance().isLicenseValid()
                && RemoteConfig.getFloat("trialPopupWearOutTimer", -1.0F) != 0.0F
                && getPrefs().getBoolean("showSkeletonCard", false));
    }
}
