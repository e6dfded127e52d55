/*
 * Base for the views and callbacks a fast scroller shows. Subclasses build the label, two views
 * and two optional callback sets. The callbacks are created lazily on first access and then
 * reused. Show and hide events go to the primary set before the secondary one.
 */
package app.ui.widget.fastscroll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

public abstract class ScrollerViewProvider {

    /**
     * Must be set before getContext is called, because getContext reads the context from it.
     */
    public Parameter scroller;

    public ScrollerCallbacks primaryCallbacks;
    public ScrollerCallbacks secondaryCallbacks;

    public abstract TextView createLabel();

    public abstract View createPrimaryView(ViewGroup parent);

    public abstract View createSecondaryView(ViewGroup parent);

    @Nullable
    public abstract ScrollerCallbacks createPrimaryCallbacks();

    @Nullable
    public abstract ScrollerCallbacks createSecondaryCallbacks();

    public abstract int getItemCount();

    public Context getContext() {
        return scroller.getContext();
    }

    public ScrollerCallbacks getPrimaryCallbacks() {
        // A null result is not cached, so createPrimaryCallbacks runs again on the next call.
        if (primaryCallbacks == null)
            primaryCallbacks = createPrimaryCallbacks();
        return primaryCallbacks;
    }

    public ScrollerCallbacks getSecondaryCallbacks() {
        if (secondaryCallbacks == null)
            secondaryCallbacks = createSecondaryCallbacks();
        return secondaryCallbacks;
    }

    public void showCallbacks() {
        if (getPrimaryCallbacks() != null)
            getPrimaryCallbacks().onShow();
        if (getSecondaryCallbacks() != null)
            getSecondaryCallbacks().onShow();
    }

    public void hideCallbacks() {
        if (getPrimaryCallbacks() != null)
            getPrimaryCallbacks().onHide();
        if (getSecondaryCallbacks() != null)
            getSecondaryCallbacks().onHide();
    }
}
