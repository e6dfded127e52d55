package app.ui.main.home.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MenuItem;
import android.view.View;

/**
 * State shared by a floating actions menu and its screen: the overlay that dims the content while
 * the menu is open, the item picked while collapsing (delivered once the menu has collapsed) and
 * the listeners.
 */
public class FabMenuController {

    public interface ItemListener {
        void onItemSelected(MenuItem item);

        void onOverlayStateChanged(int state);
    }

    public interface CollapseListener {
        void onCollapsed();
    }

    public final View overlay;
    public final View content;
    public final Animator overlayShowAnimator;
    public final Animator overlayHideAnimator;
    public MenuItem pendingMenuItem;
    public ItemListener itemListener;
    public CollapseListener collapseListener;

    public FabMenuController(View overlay, View content) {
        this.overlay = overlay;
        this.content = content;
        overlayShowAnimator = overlay != null ? ObjectAnimator.ofFloat(overlay, "alpha", 0f, 1f) : null;
        overlayHideAnimator = overlay != null ? ObjectAnimator.ofFloat(overlay, "alpha", 1f, 0f) : null;
        if (overlayHideAnimator != null) {
            overlayHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    overlay.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The content behind the open menu takes no input and is hidden from accessibility.
     */
    public void setContentEnabled(boolean enabled) {
        if (content == null) {
            return;
        }
        content.setEnabled(enabled);
        content.setImportantForAccessibility(enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }
}
