/*
 * Hosts a screen's content inside a container that slides in from the bottom, keeping the
 * activity's own layout as a frame around it. onCreate installs the frame with
 * super.setContentView and then loads popupContainer, so subclasses must call super.onCreate
 * before setting content. The setContentView overloads route all later content into that
 * container. The cancel button and back press both set RESULT_CANCELED with the original intent
 * and play the slide-out animation, and the activity finishes when that animation ends.
 */
package app.dorbenix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.ui.BaseActivity;
import app.resources.strings2.AnimIds;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

public class BottomPopupActivity extends BaseActivity
{
    public ViewGroup popupContainer;

    /**
     * Clears itself from the tapped view, so a second tap during the exit animation cannot start
     * another close.
     */
    public View.OnClickListener cancelListener = (v) -> {
        v.setOnClickListener(null);
        closePopup();
    };

    public final void closePopup()
    {
        setCancelResult();
        animateOut(true);
    }

    public void setCancelResult()
    {
        setResult(RESULT_CANCELED, getIntent());
    }

    /**
     * With finish false the container only slides out and the activity stays open; with true,
     * finish waits for onAnimationEnd.
     */
    public void animateOut(final boolean finish)
    {
        Animation a = AnimationUtils.loadAnimation(this, AnimIds.fly_out_bottom);
        a.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (finish)
                    finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        popupContainer.startAnimation(a);
    }

    @Override
    public void onBackPressed()
    {
        setCancelResult();
        animateOut(true);
    }

    public boolean showLoginToSavePurchase()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Calls the superclass method because this class's override inflates into popupContainer,
        // which is still null here.
        super.setContentView(LayoutRes.fab_bottom_picker_abs_layout);

        Animation a = AnimationUtils.loadAnimation(this, AnimIds.fly_in_bottom);
        popupContainer = findViewById(ViewIds.fab_bottom_popup_container);
        popupContainer.startAnimation(a);

        findViewById(ViewIds.fab_bottom_popup_cancel).setOnClickListener(cancelListener);
    }

    @Override
    public void onPause()
    {
        // Set before super.onPause so the fade-out applies to the transition now starting.
        overridePendingTransition(AnimIds.hold, AnimIds.fade_out);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        overridePendingTransition(AnimIds.fade_in, AnimIds.hold);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // attachToRoot is true, so the inflated views are added to popupContainer directly.
        LayoutInflater.from(this).inflate(layoutResID, popupContainer, true);
    }

    @Override
    public void setContentView(View view)
    {
        popupContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        popupContainer.addView(view, params);
    }
}
