/*
 * Hosts a promotional card from the FileBrowserActivity inside its go_premium_card child, and
 * hides itself when the activity supplies none. Inflation ends with attachCard(false), which also
 * stores the activity. onWindowFocusChanged later asks that activity for the current promo, so it
 * relies on inflation having completed. The width can follow a dimension resource on configuration
 * changes, and selection moves focus between this view and its parent.
 */
package com.fenlerel.files.GoPremium;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.ui.common.ViewUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;

import app.ui.AppContext;

import premium.PremiumPromo;
import premium.PromoManager;
import premium.ShowPromoTask;

import styleable.Styleables;

public class GoPremiumCardLayout extends RelativeLayout {
    /**
     * Read from the first attribute of the styled set and true when absent; when false,
     * configuration changes leave the width untouched.
     */
    public boolean matchContentWidth;

    public FileBrowserActivity activity = null;

    @Nullable
    public ViewGroup card;

    public GoPremiumCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    Styleables.GO_PREMIUM_CARD_LAYOUT,
                    0, 0);
            matchContentWidth = a.
                    getBoolean(0, true);
            a.recycle();
        }


    }

    /**
     * Returns true only when the card was just added to the inner container. A card that already
     * has a parent returns false with no change, and a null card hides this layout and also
     * returns false.
     */
    public boolean attachCard(boolean createIfNecessary) {
        activity = (FileBrowserActivity) ViewUtils.findActivity(getContext());
        card = activity.getGoPremiumCard(card, createIfNecessary);
        if (card != null) {
            if (card.getParent() == null) {
                ((ViewGroup) findViewById(R.id.go_premium_card)).addView(card);
                return  true;
            }
        } else {
            ViewUtils.hide(this);
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(@Nullable Configuration newConfig) {
        if (!matchContentWidth)
            return;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.fb_home_content_width);
        setLayoutParams(params);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        attachCard(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        PromoManager.Promo promo = activity.getCurrentPromo();
        if (promo != null) {
            PremiumPromo premiumPromo = (PremiumPromo) promo;
            // The flag is cleared before posting, so repeated focus losses schedule the promo task
            // only once, one second later.
            if (!hasWindowFocus && premiumPromo.showOnFocusLoss) {
                premiumPromo.showOnFocusLoss = false;

                Runnable runnable = new ShowPromoTask(premiumPromo);
                AppContext.HANDLER.postDelayed(runnable, 1000);
            }
        }
    }

    @Override public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Focus moves only when the parent holds it: selecting pulls focus to this view, and
        // deselecting hands it back to the parent.
        if (getParent() != null) {
            View parent = (View)getParent();
            if (parent.hasFocus()) {
                if (selected)
                    requestFocus();
                else
                    parent.requestFocus();
            }
        }
    }


}
