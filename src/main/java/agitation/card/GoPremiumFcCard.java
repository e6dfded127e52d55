/*
 * Premium-upsell card whose header, popup and click target are keyed by a feature name that
 * subclasses supply. The button text comes from GoPremiumHelper's popup title for that feature,
 * and the default image is inflated into the card's container. A click opens the GoPremiumFC
 * screen for the feature before handing on to the wear-out base class.
 */
package agitation.card;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.AppContext;
import app.premium.GoPremiumHelper;

import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;

public class GoPremiumFcCard extends WearOutPremiumAgitation
        implements BindableAgitation
{

    public GoPremiumFcCard(SharedPreferences preferences)
    {
        super(preferences);
    }

    @Override
    public String getActionButtonText()
    {
        final int headerResId = GoPremiumHelper.getPopupTitleResId(getFeatureName());
        return AppContext.get().getString(headerResId);
    }

    // implemented by subclasses
    public String getFeatureName()
    {
        // throw null raises a NullPointerException, so getActionButtonText and onClick fail unless
        // a subclass overrides this.
        throw null;
    }

    @Override
    public CharSequence getMessage()
    {
        return AppContext.get().getString(R.string.fc_agitation_card_description);
    }

    @Override
    public void onBindView(@NonNull ViewGroup root)
    {
        ViewGroup container = root.findViewById(R.id.go_premium_image_container);
        // The inherited controller must be an AgitationBarFragment, because its activity supplies
        // the inflater.
        LayoutInflater inflater = LayoutInflater.from(((AgitationBarFragment) controller).activity);
        inflater.inflate(R.layout.fb_go_premium_card_image_default, container);

        TextView action = root.findViewById(R.id.go_premium_action);
        action.setAllCaps(true);
    }

    @Override
    public void onClick()
    {
        GoPremiumFC.start(((AgitationBarFragment) controller).activity,
                getFeatureName());

        super.onClick();
    }
}
