package app.browser;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import agitation.card.AgitationBarFragment;
import agitation.card.BindableAgitation;

import app.dorbenix.Refreshable;
import app.tagmanager.RemoteConfig;

import com.fenlerel.files.FcFileBrowserWithDrawer;

public class BrowserRefreshTask implements Runnable {
    public BrowserRefreshTask(FcFileBrowserWithDrawer.CardsCallback owner, boolean animate) {
        this.owner = owner;
        this.animate = animate;
    }

    @Override
    public void run() {
        FcFileBrowserWithDrawer drawer = owner.drawer;
        BindableAgitation activeItem = drawer.agitationBar.activeItem;
        // Without animation or an active item, the current fragment is refreshed if it is
        // Refreshable; otherwise the whole content is refreshed.
        if (!animate || (activeItem == null)) {
            Fragment cur = owner.drawer.getCurrentFragment();
            if (cur instanceof Refreshable) {
                ((Refreshable) cur).refresh();
            } else {
                owner.drawer.refreshContent();
            }
        } else if (animate && !drawer.pendingCards.isEmpty()) {
            // The active item is bound into every queued card and shown, and the queue is cleared
            // afterwards.
            for (ViewGroup newCard: owner.drawer.pendingCards) {
                activeItem.onBindView(newCard);
                owner.drawer.agitationBar.showInContainer(newCard, true);
            }
            owner.drawer.pendingCards.clear();
        } else {
            owner.drawer.refreshContent();
        }
        AgitationBarFragment bar = owner.drawer.agitationBar;
        // The flag is false when an item is active, false when the bar is dismissed with nothing
        // cached, and otherwise the cached value, which may be null.
        Boolean cachedFlag = null;
        if (bar.activeItem != null) {
            cachedFlag = false;
        } else if (bar.dismissed && (bar.cachedFlag == null)) {
            cachedFlag = false;
        } else {
            cachedFlag = bar.cachedFlag;
        }
        FcFileBrowserWithDrawer fcFileBrowserWithDrawer = owner.drawer;
        // Runs only while bannerCardsEnabled is unset. Setting it here makes later runs skip this
        // block unless the field is cleared.
        if ((fcFileBrowserWithDrawer.bannerCardsEnabled == null) && (cachedFlag != null)) {
            if (fcFileBrowserWithDrawer.bannerController != null) {
                fcFileBrowserWithDrawer.bannerController.setBannerCardsEnabled(cachedFlag);
            }
            fcFileBrowserWithDrawer.bannerCardsEnabled = cachedFlag;
            RemoteConfig.postSafely(new BannerInitTask(fcFileBrowserWithDrawer), owner.drawer);
        }
    }

    public final FcFileBrowserWithDrawer.CardsCallback owner;
    public final boolean animate;
}
