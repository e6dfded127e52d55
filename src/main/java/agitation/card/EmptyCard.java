/*
 * Placeholder card that is never offered for the agitation bar and never runs; its only role is to
 * report readiness once initialised. Until init, conditionsMet is null and areConditionsReady
 * returns false; after init it holds FALSE and the card reads as ready.
 */
package agitation.card;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.promotion.ConditionsListener;

public class EmptyCard implements BindableAgitation
{
    public ConditionsListener.ConditionsReadyListener conditionsListener;
    public Boolean conditionsMet;
    public Agitation.AgitationBarController agitationBarController;

    public EmptyCard()
    {
        conditionsListener = null;
        conditionsMet = null;
        agitationBarController = null;
    }

    // ------ begin implementing BindableAgitation -------
    @Override
    public boolean isValidForAgitationBar()
    {
        // The bar check always rejects this card, so its empty view and action methods have
        // nothing to show.
        return false;
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public boolean areConditionsReady()
    {
        // Boolean.FALSE.equals handles the null state before init, returning false without
        // unboxing null.
        return Boolean.FALSE.equals(conditionsMet);
    }

    @Override
    public void setOnConditionsReadyListener(ConditionsListener.ConditionsReadyListener listener)
    {
        // The listener is told at once, even before init, so it may query areConditionsReady while
        // that still returns false.
        conditionsListener = listener;
        if (conditionsListener != null)
            conditionsListener.onConditionsReady(this);
    }

    @Override
    public boolean isRunningNow()
    {
        return false;
    }

    @Override
    public void init()
    {
        // Its conditions are never met: once initialised it is ready and lets the cards after it
        // be evaluated.
        conditionsMet = Boolean.FALSE;
    }

    @Override
    public void onShow()
    {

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
