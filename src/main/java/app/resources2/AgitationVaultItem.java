/*
 * Drives a one-time showcase hint shown through the agitation bar. init() uses saved prefs to
 * decide whether the hint for this mode is still due. Once the bar controller is set,
 * getBrowserActivity checks that a file browser with a directory fragment is in a state to host
 * the hint. The mode picks which view tileProvider returns as the hint target.
 * isValidForAgitationBar needs that view plus true shouldShow and validFlag, and onShow schedules
 * the hint on the main handler and then dismisses the bar.
 */
package app.resources2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.promotion.ConditionsListener;
import agitation.card.Agitation;
import agitation.card.BindableAgitation;
import agitation.card.AgitationBarFragment;
import app.util.AppUtils;
import app.files2.PermissionUtils;
import app.syncprefs.PrefsHelper;
import app.showcase.ShowcaseBuilder;
import app.showcase.ShowcaseViewTarget;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;

public class AgitationVaultItem implements BindableAgitation {
    /**
     * Tag passed to findViewWithTag within the directory fragment's view to locate the tile in
     * mode 3.
     */
    public static final Object VAULT_TAG = "VAULT_TILE_TAG";

    public int primaryId;
    public int secondaryId;
    public int mode;
    @Nullable
    public Boolean shouldShow = null; // null until init() resolves it
    public ConditionsListener.ConditionsReadyListener conditionsListener = null;
    public Agitation.AgitationBarController agitationController = null;
    public ShowcaseBuilder helper = new ShowcaseBuilder();
    public ShowcaseViewTarget.ViewProvider tileProvider;
    /**
     * Second readiness flag: areConditionsReady needs it non-null and isValidForAgitationBar needs
     * it true.
     */
    @Nullable
    public Boolean validFlag = null;
    /**
     * Only modes 2, 3, 4 and 5 assign a tileProvider; for any other mode it stays null, which
     * isValidForAgitationBar tests before calling getView. The activity argument is read only by
     * the mode 5 provider.
     */
    public AgitationVaultItem(int primaryId, int secondaryId, int mode, final Activity activity) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.mode = mode;

        if (mode == 3) {
            tileProvider = new ShowcaseViewTarget.ViewProvider() {
                // One-slot array that getBrowserActivity fills with the directory fragment's root
                // view, so the tile is searched inside that view.
                public View[] views = new View[1];

                @Override
                public View getView() {
                    AppCompatActivity activity = getBrowserActivity(views);
                    if (activity == null) {
                        return null;
                    }
                    View virtualViewView = views[0].findViewWithTag(VAULT_TAG);
                    if (virtualViewView == null) {
                        return null;
                    }

                    View banner = activity.findViewById(ViewIds.ad_banner_container);
                    // The tile is returned only when ViewUtils.overlaps reports no overlap with
                    // the ad banner container; otherwise the provider yields null and the hint has
                    // no target.
                    if (!ViewUtils.overlaps(virtualViewView, banner)) {
                        return virtualViewView;
                    }
                    return null;
                }
            };
        } else if (mode == 2 || mode == 4) {
            tileProvider = () -> {
                FileBrowserActivity browserActivity = getBrowserActivity(null);
                if (browserActivity == null) {
                    return null;
                }
                return browserActivity.findViewById(ViewIds.menu_edit);
            };
        } else if (mode == 5) {
            tileProvider = () -> {
                // The constructor's activity wins when non-null; getBrowserActivity is consulted
                // only as the fallback.
                Activity hostActivity = (activity != null) ? activity : getBrowserActivity(null);
                if (hostActivity == null) {
                    return null;
                }
                View view = hostActivity.findViewById(ViewIds.menu_create_new_file);
                if (view != null) {
                    return view;
                }
                // Used when the activity has no create-new-file view.
                return hostActivity.findViewById(ViewIds.overflow);
            };
        }
    }

    public static boolean isShowcaseShown(int mode) {
        // Mode -1 never counts as shown; for other modes the flag is read from key hasShot plus
        // the mode, e.g. mode 3 reads hasShot3, defaulting to false when never written.
        boolean valid = (mode != -1);

        return valid && PrefsHelper.getPrefs("showcase_internal").getBoolean("hasShot" + mode, false);
    }

    /**
     * Returns the bar's FileBrowserActivity only when a hint can be placed, otherwise null. Mode 5
     * skips the isSuppressed and selection checks; every other check applies to all modes.
     */
    @Nullable
    public FileBrowserActivity getBrowserActivity(@Nullable View[] views) {
        // Checks run in order and the first failure returns null: controller present, host not
        // suppressed, host is a FileBrowserActivity, current fragment is a BasicDirFragment with
        // selection enabled, no preview UI, activity not closing.
        if (Debug.checkFalse(agitationController == null)) {
            return null;
        }

        // The controller must be an AgitationBarFragment; its activity counts only if suppressible.
        Activity host = ((AgitationBarFragment) agitationController).activity;
        if (host instanceof PermissionUtils.SuppressibleActivity && ((PermissionUtils.SuppressibleActivity) host).isSuppressed() && mode != 5) {
            return null;
        }

        Activity act = ((AgitationBarFragment) agitationController).activity;
        if(!(act instanceof FileBrowserActivity)) {
            return null;
        }

        FileBrowserActivity activity = (FileBrowserActivity) act;
        Fragment fragment = activity.getCurrentFragment();
        if(!(fragment instanceof BasicDirFragment)) {
            return null;
        }

        BasicDirFragment dirFragment = (BasicDirFragment) fragment;
        if (!dirFragment.isSelectionEnabled() && mode != 5) {
            return null;
        }

        boolean previewUIVisible = activity.previewUi != null;
        if (previewUIVisible) {
            return null;
        }

        // A closing activity also makes helper.dismiss(false) run before null is returned.
        if (activity.isClosing()) {
            helper.dismiss(false);
            return null;
        }

        // With a views array, a fragment that has no view yet fails the whole call; on success
        // views[0] holds that view.
        if (views != null) {
            if (dirFragment.getView() == null) {
                return null;
            }
            views[0] = dirFragment.getView();
        }

        return activity;
    }

    @Override
    public void init() {
        // Only modes 2, 3 and 4 can yield true, and mode 2 also needs
        // AppUtils.isShowcaseAllowed(); mode 5 and any other mode resolve to false.
        boolean show = false;

        if (mode == 2) {
            show = AppUtils.isShowcaseAllowed() && !isShowcaseShown(2);
        } else if (mode == 3) {
            show = !isShowcaseShown(3);
        } else if (mode == 4) {
            show = !isShowcaseShown(4);
        }

        // Only the first call fixes shouldShow and notifies; later calls change nothing and send
        // no notification.
        if (shouldShow == null) {
            shouldShow = show;
            notifyConditionsChanged();
        }
    }

    @Override
    public boolean areConditionsReady() {
        // Ready once both flags have left null, whatever their values.
        return shouldShow != null && validFlag != null;
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener) {
        conditionsListener = listener;
        // Notifies at once, so a listener attached after init() still hears about a resolved
        // shouldShow; the callback also fires when conditions are not yet ready, so the listener
        // must check areConditionsReady.
        notifyConditionsChanged();
    }

    public final void notifyConditionsChanged() {
        if (conditionsListener != null) {
            conditionsListener.onConditionsReady(this);
        }
    }

    @Override
    public boolean isRunningNow() {
        // Null, meaning init() has not run yet, counts as not running.
        return Boolean.TRUE.equals(shouldShow);
    }

    @Override
    public boolean isValidForAgitationBar() {
        // State checks on the activity come first, the tile lookup through getView runs only if
        // they pass, and the flags are tested last, with null counting as false.
        FileBrowserActivity activity = getBrowserActivity(null);
        if (activity == null) {
            return false;
        }

        if (Debug.checkFalse(tileProvider == null)) {
            return false;
        }
        if (tileProvider.getView() == null) {
            return false;
        }

        return Boolean.TRUE.equals(shouldShow) && Boolean.TRUE.equals(validFlag);
    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController listener) {
        agitationController = listener;
    }

    @Override
    public CharSequence getMessage() {
        return null;
    }

    @Override
    public String getActionButtonText() {
        return null;
    }

    @Override
    public void onBindView(@NonNull ViewGroup viewGroup) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onShow() {
        // Without a controller there is no bar activity to host the hint, so nothing is scheduled.
        if (agitationController == null) {
            return;
        }

        try {
            Activity barActivity = ((AgitationBarFragment) agitationController).activity;
            // barActivity is read before the finally block dismisses the bar. The hint is posted
            // 100 ms later, so it runs after dismiss() has been called, and the finally block
            // dismisses the bar even if posting throws.
            AppContext.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    helper.showHint(tileProvider, barActivity, primaryId, secondaryId, mode);
                }
            }, 100);

        } finally {
            ((AgitationBarFragment) agitationController).dismiss();
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDismiss() {
    }
}
