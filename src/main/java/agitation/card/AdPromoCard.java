/*
 * Agitation-bar card with no text or button of its own; when shown, it switches an
 * AgitationBarFragment controller into its ad-promo mode. It is offered for the bar only while
 * immersive ads are enabled and an ad-free announcement is due, and it counts as running whenever
 * the announcement is due. Its conditions are always ready, so a registered listener is told at
 * once and again on init.
 */
package agitation.card;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ads.banner.ImmersiveFactory;
import app.promotion.ConditionsListener;

import com.fenlerel.android.ads.AdLogicFactory;

public class AdPromoCard
        implements BindableAgitation
{
    public ConditionsListener.ConditionsReadyListener conditionsListener;
    public Agitation.AgitationBarController agitationBarController;

    public AdPromoCard()
    {
        conditionsListener = null;
        agitationBarController = null;
    }

    // ------ begin implementing BindableAgitation -------
    @Override
    public boolean isValidForAgitationBar()
    {
        // Both checks must pass, while isRunningNow uses only the second, so the card can be
        // running without being valid for the bar.
        return ImmersiveFactory.isEnabled()
                && AdLogicFactory.shouldShowAdFreeAnnouncement();
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public boolean areConditionsReady()
    {
        return true;
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener)
    {
        // The listener is notified immediately because readiness never waits on other work; init
        // notifies a second time if the listener is still set.
        conditionsListener = listener;
        if (conditionsListener != null)
            conditionsListener.onConditionsReady(this);
    }

    @Override
    public boolean isRunningNow()
    {
        return AdLogicFactory.shouldShowAdFreeAnnouncement();
    }

    @Override
    public void init()
    {
        if (conditionsListener != null)
            conditionsListener.onConditionsReady(this);
    }

    @Override
    public void onShow()
    {
        if (agitationBarController != null)
        {
            // Only an AgitationBarFragment controller is switched; with any other controller type,
            // showing does nothing.
            if (agitationBarController instanceof AgitationBarFragment)
            {
                ((AgitationBarFragment) agitationBarController).showAdPromo = true;
                ((AgitationBarFragment) agitationBarController).refreshBar();
            }
        }
    }

    @Override
    public String getActionButtonText()
    {
        return null;
    }

    @Override
    public CharSequence getMessage()
    {
        return null;
    }

    @Override
    public void onBindView(@NonNull ViewGroup root)
    {
    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController controller)
    {
        agitationBarController = controller;
        if (!ImmersiveFactory.isEnabled())
        {
            if (agitationBarController instanceof AgitationBarFragment)
                ((AgitationBarFragment) agitationBarController).showAdPromo = false;
        }
    }

    @Override
    public void onClick()
    {
    }

    @Override
    public void onDismiss()
    {
    }
    // ------ end implementing BindableAgitation ---------
}
