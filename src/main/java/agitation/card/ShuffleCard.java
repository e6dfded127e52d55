/*
 * Premium card that picks one feature at random from a comma-separated sequence and fills a
 * CardConfig with its image, colours and summary. The sequence is either passed in or read from
 * the GoPremiumCardSequence remote value. Each refresh or refreshState reloads the sequence, so
 * the card may change. The chosen currentCard drives the button text, message, bar validity,
 * analytics id and view binding; when it is null, each of these falls back to GoPremiumFcCard. A
 * Simple suffix on an id selects the small-icon layout, and the rest of the id selects the config.
 */
package agitation.card;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ui.AppContext;
import app.ui.common.ViewUtils;
import app.tagmanager.RemoteConfig;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.premium.GoPremiumHelper;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.storage.saf.SafHelper;

import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.vault.Vault;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class ShuffleCard extends GoPremiumFcCard
{
    /**
     * Locale("en").getLanguage() gives the two-letter code that getMessage compares, so the
     * trailing period is added only for English.
     */
    public final String language = new Locale("en").getLanguage();
    public CardConfig currentCard;
    /**
     * Set when neither the argument nor the remote value supplies a sequence; it decides whether
     * analytics and the feature name fall back to GoPremium when no card is loaded.
     */
    public boolean sequenceEmpty;

    public ShuffleCard(SharedPreferences preferences)
    {
        super(preferences);
    }

    @Override
    public void refreshState()
    {
        loadSequence(null);
    }

    @Override
    public void hideAgitation()
    {
        // Uses the same card-id choice as getFeatureName: the loaded card's id, else GoPremium
        // while a sequence exists, else nothing.
        String cardId;
        if (currentCard != null)
            cardId = currentCard.cardId;
        else if (!sequenceEmpty)
            cardId = "GoPremium";
        else
            cardId = null;
        // With no card and an empty sequence, no event is sent. Otherwise the tap is reported
        // under go_premium with key home_card_tapped, for example VaultSimple for a small vault
        // card.
        if (cardId != null)
        {
            AnalyticsEvent ae = AnalyticsFactory.create("go_premium");
            String action = "home_card_tapped";
            ae.put(action, cardId);
            ae.send();
            Logger.log(4, "GoPremiumFCShuffleFeature", "go_premium, " + action + " " + cardId);
        }
    }

    @Override
    public String getFeatureName()
    {
        String cardId;
        if (currentCard != null)
            cardId = currentCard.cardId;
        else if (!sequenceEmpty)
            cardId = "GoPremium";
        else
            cardId = null;

        // Worked cases: a loaded RecycleBinSimple card gives RecycleBinSimpleCard, and a null id
        // gives GoPremiumCard, so the result is never null.
        return (cardId != null ? cardId : "GoPremium") + "Card";
    }

    public final void loadSequence(@Nullable String seq)
    {
        // A null or empty argument falls back to the remote sequence; refresh and refreshState
        // pass null, so they always use the remote value.
        if (TextUtils.isEmpty(seq))
            seq = RemoteConfig.getString("GoPremiumCardSequence", null);

        if (TextUtils.isEmpty(seq))
            sequenceEmpty = true;

        ArrayList<String> featureList = new ArrayList<>();

        if (seq != null)
        {
            // For Vault,,RecycleBinSimple the split yields three entries; the empty middle one is
            // skipped, leaving two candidates.
            String[] featureArray = seq.split(",");
            for (int i = 0; i < featureArray.length; i++)
            {
                String feature = featureArray[i];
                if (TextUtils.isEmpty(feature))
                    continue;

                // ConvertFile is kept only while SafHelper reports ad-free enabled, and RemoveAds
                // only while go-pro cards should show. Every other id passes through unfiltered,
                // including unknown ones, which are rejected further down.
                if ("ConvertFile".equals(feature))
                {
                    if (SafHelper.isAdFreeEnabled())
                        featureList.add(feature);
                }
                else if ("RemoveAds".equals(feature) )
                {
                    if ( AdLogicFactory.shouldShowGoProCards())
                        featureList.add(feature);
                }
                else
                    featureList.add(feature);
            }
        }

        int featuresCount = featureList.size();
        // With no candidates the card is cleared, so every accessor uses the base-class behaviour.
        if (featuresCount == 0)
        {
            currentCard = null;
            return;
        }

        Random rand = new Random();
        // Uniform pick: with three candidates, nextInt(3) returns 0, 1 or 2, each about a third of
        // the time.
        String id = featureList.get(rand.nextInt(featuresCount));

        int actionResId = R.string.go_premium;
        // With the start_trial CTA the button reuses the popup title. getFeatureName here still
        // reads the previous currentCard, because currentCard is only replaced at the end of this
        // method.
        if ("start_trial".equals(RemoteConfig.getValue("GoPremiumCardSequenceCTA")))
        {
            actionResId = GoPremiumHelper.getPopupTitleResId(getFeatureName());
        }

        // Defaults shared by every card: the id as written, the chosen action text and white text,
        // which some branches override with dark text.
        CardConfig config = new CardConfig();
        config.cardId = id;
        config.actionTextResId = actionResId;
        config.textColorResId = R.color.go_premium_white;
        // cardId keeps the suffix for analytics and feature naming, while id loses it for
        // matching: VaultSimple becomes Vault with smallImage set.
        if (id.endsWith("Simple"))
        {
            config.smallImage = true;
            id = id.substring(0, id.lastIndexOf("Simple"));
        }

        //region Card configs
        if ("GoPremium".equals(id))
        {
            // GoPremium maps to no config, so currentCard becomes null and the generic base card
            // is shown.
            config = null;
        }
        else if ("ConvertFile".equals(id))
        {
            config.imageResId = R.drawable.premium_card_machine;
            config.smallImageResId = R.drawable.ic_convert_colored;
            config.summary = AppContext.get().getString(R.string.fc_premium_feature_convert_summary);
            config.endsWithPeriod = true;
            config.buttonColorResId = R.color.fb_go_premium_card_orange;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_orange_pressed;
        }
        else if ("RecycleBin".equals(id))
        {
            config.imageResId = R.drawable.premium_card_bin;
            config.smallImageResId = R.drawable.ic_bin_colored;
            // getText keeps any styling in this string resource, unlike getString in the other
            // branches.
            config.summary = AppContext.get().getText(R.string.fc_premium_card_recycle_bin_summary_v2);
            config.buttonColorResId = R.color.fb_go_premium_card_dark_blue;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_dark_blue_pressed;
        }
        else if ("Favorites".equals(id))
        {
            config.imageResId = R.drawable.premium_card_favs;
            config.smallImageResId = R.drawable.ic_favs_colored;
            config.summary = AppContext.get().getString(R.string.fc_premium_feature_favorites_summary_v2);
            config.endsWithPeriod = true;
            config.buttonColorResId = R.color.fb_go_premium_card_purple;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_purple_pressed;
        }
        else if ("HiddenFiles".equals(id))
        {
            config.imageResId = R.drawable.premium_card_hidden;
            config.smallImageResId = R.drawable.ic_hidden_folder_colored;
            config.summary = AppContext.get().getString(R.string.fc_premium_feature_show_hidden_files);
            config.endsWithPeriod = true;
            config.buttonColorResId = R.color.fb_go_premium_card_light_green;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_light_green_pressed;
        }
        else if ("StorageAnalyzer".equals(id))
        {
            config.imageResId = R.drawable.premium_card_analyzer;
            config.smallImageResId = R.drawable.ic_storage_clean;
            config.summary = AppContext.get().getString(R.string.fc_premium_feature_storage_analyzer_summary_v2);
            config.endsWithPeriod = true;
            config.buttonColorResId = R.color.fb_go_premium_card_light_blue;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_light_blue_pressed;
            config.textColorResId = R.color.fb_go_premium_card_dark_text;
        }
        else if ("SecureMode".equals(id))
        {
            config.imageResId = R.drawable.premium_card_vault;
            config.smallImageResId = R.drawable.ic_safe;
            config.summary = AppContext.get().getString(R.string.fc_premium_card_secure_mode_summary);
            config.buttonColorResId = R.color.fb_go_premium_card_dark_green;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_dark_green_pressed;
        }
        else if ("Vault".equals(id))
        {
            config.imageResId = R.drawable.premium_card_vault;
            config.smallImageResId = R.drawable.ic_vault_colored;
            config.summary = AppContext.get().getString(R.string.fc_premium_card_vault_summary);
            config.buttonColorResId = R.color.fb_go_premium_card_lagoon_blue;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_lagoon_blue_pressed;
        }
        else if ("RemoveAds".equals(id))
        {
            config.imageResId = R.drawable.ic_no_ads_text;
            config.smallImageResId = R.drawable.ic_no_ads;
            config.summary = AppContext.get().getString(R.string.fc_premium_card_remove_ads_summary);
            config.buttonColorResId = R.color.fb_go_premium_card_yellow;
            config.buttonPressedColorResId = R.color.selection_background_color;
            config.textColorResId = R.color.fb_go_premium_card_dark_text;
        }
        else if ("MusicPlayer".equals(id))
        {
            config.imageResId = R.drawable.music_player_pop_up;
            config.smallImageResId = R.drawable.music_player_pop_up;
            config.summary = AppContext.get().getString(R.string.fc_premium_card_music_player_summary_v2);
            config.buttonColorResId = R.color.fc_go_premium_popup_music_player_background;
            config.buttonPressedColorResId = R.color.fc_go_premium_popup_music_player_background_pressed;
        }
        else if ("Drive".equals(id))
        {
            config.imageResId = R.drawable.ic_premium_card_mobidrive;
            config.smallImageResId = R.drawable.ic_mobidrive_grey;
            // The format argument is built from the number 50 followed by the localised size-unit
            // string.
            config.summary = AppContext.get().getString(R.string.fc_premium_card_drive_summary, String.valueOf(50) + AppContext.get().getString(R.string.file_size_gb));
            config.buttonColorResId = R.color.fb_go_premium_card_light_blue_drive;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_light_blue_drive_pressed;
            config.textColorResId = R.color.fb_go_premium_card_dark_text;
        }
        else if ("VaultFilesLeft".equals(id))
        {
            config.imageResId = R.drawable.ic_info_vault;
            config.smallImageResId = R.drawable.ic_info_vault;
            config.summary = Vault.getSummaryText();
            config.buttonColorResId = R.color.fb_go_premium_card_dirty_blue;
            config.buttonPressedColorResId = R.color.fb_go_premium_card_dirty_blue_pressed;
            config.textColorResId = R.color.fb_go_premium_card_dark_text;
        }
        else if (!"None".equals(id))
        {
            // unknown card id
            currentCard = null;
            return;
        }

        currentCard = config;

        //endregion
    }

    @Override
    public String getActionButtonText()
    {
        // A null card or an empty resource string falls back to the base header for the current
        // feature name.
        if (currentCard == null)
            return super.getActionButtonText();
        String text = AppContext.get().getString(currentCard.actionTextResId);
        if (TextUtils.isEmpty(text))
            return super.getActionButtonText();
        return text;
    }

    @Override
    public CharSequence getMessage()
    {
        if (currentCard == null)
            return super.getMessage();
        CharSequence message = currentCard.summary;
        if (TextUtils.isEmpty(message))
            return super.getMessage();
        else if (currentCard.endsWithPeriod && language.equals(AppUtils.getLanguageCode()))
            return message + ".";
        return message;
    }

    @Override
    public boolean isValidForAgitationBar()
    {
        // A config left with imageResId 0, such as the one built for None, makes the card invalid
        // for the bar; otherwise the wear-out base class decides.
        if (currentCard != null && currentCard.imageResId == 0)
        {
            return false;
        }

        return super.isValidForAgitationBar();
    }

    @Override
    public void onBindView(@NonNull ViewGroup root)
    {
        if (currentCard == null)
        {
            super.onBindView(root);
            return;
        }

        // Small mode swaps both the layout and the drawable, inflating the small image layout and
        // using smallImageResId instead of imageResId.
        boolean smallImage = currentCard.smallImage;
        int imageLayout = R.layout.fb_go_premium_shuffle_card_image;
        int imageRes = currentCard.imageResId;
        if (smallImage)
        {
            imageLayout = R.layout.fb_go_premium_shuffle_card_image_small;
            imageRes = currentCard.smallImageResId;
        }

        ViewGroup container = (ViewGroup) root.findViewById(R.id.go_premium_image_container);
        // The inherited controller must be an AgitationBarFragment, because its activity supplies
        // the inflater.
        LayoutInflater inflater = LayoutInflater.from(((AgitationBarFragment) controller).activity);
        inflater.inflate(imageLayout, container);

        ImageView image = container.findViewById(R.id.go_premium_image);
        Drawable icon = DialogUtils.getDrawable(imageRes);
        if (smallImage)
        {
            int color = ContextCompat.getColor(AppContext.get(), R.color.go_premium_white);
            // mutate gives this drawable its own state, so the white tint does not change other
            // users of the same resource.
            icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        image.setImageDrawable(icon);

        // The button background is a selector of the config's normal and pressed colours.
        Drawable buttonBkg = ViewUtils.createSelectorDrawable(ContextCompat.getColor(AppContext.get(), currentCard.buttonColorResId),
                ContextCompat.getColor(AppContext.get(), currentCard.buttonPressedColorResId));
        root.findViewById(R.id.go_premium_btn).setBackground(buttonBkg);

        TextView action = (TextView) root.findViewById(R.id.go_premium_action);
        action.setAllCaps(true);
        int textColor = ContextCompat.getColor(AppContext.get(), currentCard.textColorResId);
        action.setTextColor(textColor);
        TextView text = (TextView) root.findViewById(R.id.go_premium_text);
        text.setTextColor(textColor);
        // The vault summary is read again here, so the text is current when the view is built
        // rather than when the sequence was loaded.
        if ("VaultFilesLeft".equals(currentCard.cardId))
        {
            text.setText(Vault.getSummaryText());
        }

        ImageView closeImage = (ImageView) root.findViewById(R.id.buttonCloseImage);
        Drawable closeIcon = closeImage.getDrawable();
        // The close icon takes the light or dark text colour of the config and is mutated so the
        // tint stays on this card.
        closeIcon.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void refresh()
    {
        // Each refresh re-rolls the random choice, so the card may change between refreshes.
        loadSequence(null);
    }

    public static class CardConfig
    {
        /**
         * Describes the look of one card; imageResId defaults to 0, which isValidForAgitationBar
         * treats as no usable card.
         */
        public boolean endsWithPeriod;
        public boolean smallImage;
        public String cardId;
        public int actionTextResId;
        public int buttonColorResId;
        public int buttonPressedColorResId;
        public int imageResId = 0;
        public int smallImageResId;
        public CharSequence summary;
        public int textColorResId;
    }
}
