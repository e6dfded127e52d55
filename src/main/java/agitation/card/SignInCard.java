/*
 * Agitation card that asks the user to sign in so purchases are kept; it is offered and counts as
 * running only while DownloadProtection says so. A click opens the login screen for signed-out
 * users and the account screen for signed-in ones. Readiness is always true, but the stored
 * listener is notified only from init, so it must be set before init to hear about it. Binding
 * replaces the image area with the conversion-activation image and applies a yellow card theme.
 */
package agitation.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.core.DownloadProtection;
import app.ui.AppContext;
import app.promotion.ConditionsListener;
import app.util.DialogUtils;
import app.inapp.googleplay.LicenseManager;

import com.fenlerel.filemao.R;
import com.fenlerel.login.ILogin;

public class SignInCard implements BindableAgitation
{
    public ConditionsListener.ConditionsReadyListener conditionsListener;
    public Agitation.AgitationBarController agitationBarController = null;

    // ------ begin implementing BindableAgitation -------
    @Override
    public boolean isValidForAgitationBar()
    {
        return DownloadProtection.showLoginSavePurchase();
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
        conditionsListener = listener;
    }

    @Override
    public boolean isRunningNow()
    {
        return DownloadProtection.showLoginSavePurchase();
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

    }

    @Override
    public String getActionButtonText()
    {
        return AppContext.get().getString(R.string.sign_in);
    }

    @Override
    public CharSequence getMessage()
    {
        return AppContext.get().getString(R.string.sign_in_save_payment);
    }

    @Override
    public void onBindView(@NonNull ViewGroup root)
    {
        bindCardImages(root, false);
    }

    @Override
    public void setAgitationBarController(Agitation.AgitationBarController controller)
    {
        // The controller is cast straight to AgitationBarFragment and recoloured, so it must be a
        // non-null fragment of that type.
        agitationBarController = controller;
        ((AgitationBarFragment) controller).updateColors();
    }

    @Override
    public void onClick()
    {
        final ILogin loginHandler = AppContext.getLogin();
        // With no login handler the click does nothing.
        if (loginHandler != null)
        {
            if (!loginHandler.isLoggedIn())
            {
                loginHandler.showLogin(false, false, null, 5, false);
            }
            else
            {
                LicenseManager.peekInstance().showAccount(true);
            }
        }
    }

    @Override
    public void onDismiss()
    {

    }
    // ------ end implementing BindableAgitation ---------

    public void bindCardImages(@NonNull ViewGroup root, boolean topCardMode)
    {
        ViewGroup container = (ViewGroup) root.findViewById(R.id.go_premium_image_container);
        View swipedImage = null;
        // Walking from the last child down lets removeViewAt drop views without shifting the
        // indices still to be visited; only the placeholder survives, and it is remembered.
        for (int i = container.getChildCount() - 1; i >= 0; i--)
        {
            View child = container.getChildAt(i);
            if (child.getId() != R.id.go_premium_image_placeholder)
                container.removeViewAt(i);
            else
                swipedImage = child;
        }
        AgitationBarFragment agitationBarFragment = (AgitationBarFragment) agitationBarController;
        LayoutInflater inflater = LayoutInflater.from(agitationBarFragment.activity);
        // The fresh image goes into the cleared container, so repeated binds do not stack images.
        inflater.inflate(R.layout.fb_convert_activation_image, container);

        View addedImage = container.findViewById(R.id.go_premium_image);

        // In top-card mode the placeholder is hidden and the new image fully shown; onBindView
        // passes false, leaving both alphas as they were.
        if (topCardMode)
        {
            if (swipedImage != null)
                swipedImage.setAlpha(0f);
            if (addedImage != null)
                addedImage.setAlpha(1f);
        }

        root.setBackground(DialogUtils.getDrawable(R.drawable.fb_go_premium_card_yellow));

        int textColor = ContextCompat.getColor(AppContext.get(), R.color.fb_go_premium_card_yellow_text);
        TextView title = root.findViewById(R.id.go_premium_text);
        title.setTextColor(textColor);
        TextView description = root.findViewById(R.id.go_premium_action);
        description.setTextColor(textColor);
        description.setAllCaps(true);

        // Colours are updated again after the yellow theme is applied.
        if (agitationBarController != null)
            ((AgitationBarFragment) agitationBarController).updateColors();
    }
}
