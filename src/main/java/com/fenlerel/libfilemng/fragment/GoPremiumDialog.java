/*
 * Shows a modal upsell dialog for a premium-only feature and closes itself when the license state
 * changes. The Type enum holds each feature's look (background colour, title, text colour,
 * description, artwork) plus two URI suffixes. The constructor picks a Type by comparing the given
 * feature with FeaturesCheck constants and copies its values onto views from the supplied layout.
 * The confirm button hands the feature name to the caller's listener. Closing, by the close
 * button, a back press or a license broadcast, goes through dismiss, which notifies the listener
 * and unregisters the receiver registered in the constructor.
 */
package com.fenlerel.libfilemng.fragment;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.about.NamedItem;
import app.files.fragment.PremiumDialogHelper;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.inapp.googleplay.BannerReceiver;
import app.files2.HtmlFormatter;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

@SuppressWarnings("ConstantConditions")
public class GoPremiumDialog extends AppCompatDialog implements BannerReceiver.PremiumStateListener {
	/**
	 * Each constant resolves its colours from the application resources when the enum class first
	 * loads, so AppContext must be available before Type is touched; afterwards backgroundColor
	 * and textColor hold resolved colour values, not resource ids.
	 */
	public enum Type {
		GO_PREMIUM_FC_POPUP_RECYCLE_BIN(
				AppContext.get().getResources().getColor(ColorResources.fb_go_premium_card_dark_blue)
				, StringResources.fc_premium_feature_recycle_bin
				, AppContext.get().getResources().getColor(ColorResources.white)
				, StringResources.fc_premium_dialog_recycle_bin_descr_v3
				, DrawableIds.premium_card_bin
				, "TRASH_BIN_NOW"
				, "TRASH_BIN_TRIAL"),

		GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER(
				AppContext.get().getResources().getColor(ColorResources.fb_go_premium_card_light_blue)
				, StringResources.fc_premium_feature_storage_analyzer
				, AppContext.get().getResources().getColor(ColorResources.black)
				, StringResources.fc_premium_feature_storage_analyzer_v3
				, DrawableIds.premium_card_analyzer
				, "STORAGE_INFO_NOW"
				, "STORAGE_INFO_TRIAL"),

		GO_PREMIUM_FC_POPUP_CONVERT_FILES(
				AppContext.get().getResources().getColor(ColorResources.fb_go_premium_card_orange)
				, StringResources.fc_premium_feature_convert
				, AppContext.get().getResources().getColor(ColorResources.white)
				, StringResources.fc_premium_dialog_conv_files_descr_v2
				, DrawableIds.premium_card_machine
				, "CONVERT_FILES_NOW"
				, "CONVERT_FILES_TRIAL"),

		GO_PREMIUM_FC_POPUP_SECURE_MODE(
			    AppContext.get().getResources().getColor(ColorResources.fb_go_premium_card_dark_green)
				, StringResources.secure_mode
				, AppContext.get().getResources().getColor(ColorResources.white)
				, StringResources.fc_premium_dialog_secure_mode_descr_v2
				, DrawableIds.vault_artwork
				, "SECURE_MODE_NOW"
				, "SECURE_MODE_TRIAL"),

		GO_PREMIUM_FC_POPUP_VAULT(
				AppContext.get().getResources().getColor(ColorResources.fb_go_premium_popup_lagoon_blue)
				, StringResources.fc_vault_title
				, AppContext.get().getResources().getColor(ColorResources.white)
				, StringResources.fc_premium_dialog_vault_descr_v2
				, DrawableIds.vault_artwork_semidark
				, "VAULT_NOW"
				, "VAULT_TRIAL"),

		GO_PREMIUM_FC_POPUP_HIDDEN_DATA(
				AppContext.get().getResources().getColor(ColorResources.fb_go_premium_popup_dark_green)
				, StringResources.fc_premium_dialog_hidden_files_title
				, AppContext.get().getResources().getColor(ColorResources.white)
				, StringResources.fc_premium_dialog_hidden_files_descr_v2
				, DrawableIds.premium_card_hidden
				, "HIDDEN_FILES_FOLDERS_NOW"
				, "HIDDEN_FILES_FOLDERS_TRIAL"),

		GO_PREMIUM_FC_POPUP_FAVORITES(
				AppContext.get().getResources().getColor(ColorResources.fb_go_premium_card_purple)
				, StringResources.favorites
				, AppContext.get().getResources().getColor(ColorResources.white)
				, StringResources.fc_premium_dialog_favorites_descr_v2
				, DrawableIds.premium_card_favs
				, "BOOKMARKS_NOW"
				, "BOOKMARKS_TRIAL"),

		GO_PREMIUM_FC_POPUP_MUSIC_PLAYER(
				AppContext.get().getResources().getColor(ColorResources.fc_go_premium_popup_music_player_background)
				, StringResources.music_player_notification_channel
				, AppContext.get().getResources().getColor(ColorResources.white)
				, StringResources.fc_premium_dialog_music_player_msg_v2
				, DrawableIds.music_player_pop_up
				, "MUSIC_PLAYER_NOW"
				, "MUSIC_PLAYER_TRIAL");

		public final int backgroundColor;
		public final int titleTextRes;
		public final int messageTextRes;
		/**
		 * Of the shown branches, only the storage analyzer one applies textColor; every other type
		 * keeps the text colours defined by the layout.
		 */
		public final int textColor;
		public final int imageRes;
		/**
		 * These suffixes are read only by matchesUriSuffix in this class.
		 */
		public final String uriSuffixNow;
		public final String uriSuffixTrial;

		/**
		 * Arguments arrive as background, title, text colour, description, image, then the two
		 * suffixes, which differs from the field order above; in each constant the third argument
		 * is the text colour and the fourth the description.
		 */
		Type(int backgroundColor, @StringRes int titleTextRes,  @ColorInt int textColor, int messageTextRes, @DrawableRes int imageRes, String uriSuffixNow, String uriSuffixTrial) {
			this.backgroundColor = backgroundColor;
			this.titleTextRes = titleTextRes;
			this.messageTextRes = messageTextRes;
			this.textColor = textColor;
			this.imageRes = imageRes;
			this.uriSuffixNow = uriSuffixNow;
			this.uriSuffixTrial = uriSuffixTrial;
		}

		/**
		 * Returns true when other equals, ignoring case, either suffix of any of the eight
		 * constants, e.g. "vault_trial" matches VAULT_TRIAL; a null argument gives false because
		 * equalsIgnoreCase returns false for null. Each constant is listed explicitly, so a new
		 * constant is not matched until it is added to this chain.
		 */
		public static boolean matchesUriSuffix(final String other) {
			return GO_PREMIUM_FC_POPUP_RECYCLE_BIN.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_RECYCLE_BIN.uriSuffixTrial.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.uriSuffixTrial.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_CONVERT_FILES.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_CONVERT_FILES.uriSuffixTrial.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_SECURE_MODE.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_SECURE_MODE.uriSuffixTrial.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_VAULT.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_VAULT.uriSuffixTrial.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_HIDDEN_DATA.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_HIDDEN_DATA.uriSuffixTrial.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_FAVORITES.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_FAVORITES.uriSuffixTrial.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_MUSIC_PLAYER.uriSuffixNow.equalsIgnoreCase(other)
					|| GO_PREMIUM_FC_POPUP_MUSIC_PLAYER.uriSuffixTrial.equalsIgnoreCase(other);
		}
	}

	/**
	 * Built with this dialog as its PremiumStateListener, registered in the constructor and
	 * unregistered in dismiss.
	 */
	public BannerReceiver licenseReceiver = null;
	/**
	 * Static, so each new dialog overwrites the value seen by every instance; the constructor
	 * reads it back immediately after setting it.
	 */
	public static String buttonText;
	/**
	 * Receives the redirect request from the confirm button and a notification on every dismiss.
	 */
	public final PremiumDialogHelper.Listener callback;

	/**
	 * layoutRes must contain every view id looked up below. feature is matched by identity against
	 * FeaturesCheck constants. Any other value only raises a debug assertion and leaves the
	 * background, title, description and image as the layout defines them.
	 */
	public GoPremiumDialog(Context context, @LayoutRes int layoutRes, @NonNull final NamedItem feature, PremiumDialogHelper.Listener callback, String buttonText) {
		super(context);
		licenseReceiver = new BannerReceiver(GoPremiumDialog.this);
		// Registering before any view work keeps the receiver active from construction until
		// dismiss unregisters it.
		licenseReceiver.register();

		Window window = getWindow();
		if (window != null) {
			// Darkens whatever is behind the dialog to 80 percent dim.
			window.setDimAmount(0.8f);
		}

		// A null buttonText falls back to the localized go_premium string.
		GoPremiumDialog.buttonText = buttonText != null ? buttonText : AppContext.get().getString(StringResources.go_premium);
		this.callback = callback;

		// Inflated with a null parent, so the root layout params in layoutRes are ignored and the
		// dialog window sizes the view (the layout's root gives it a minimum width). The layout has
		// its own title and close button, so the window shows no title of its own.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getLayoutInflater().inflate(layoutRes, null);
		super.setContentView(view);
		// Outside taps do not close the dialog. A back press still cancels it, and Android's
		// Dialog.cancel ends in dismiss(), so the listener is notified on that path too.
		setCanceledOnTouchOutside(false);

		Button confirmButton = view.findViewById(ViewIds.premium_dialog_confirm_btn);
		ImageView closeButton = view.findViewById(ViewIds.premium_dialog_close_btn);

		// Sends only the feature name and a null second argument; the dialog stays open, so
		// closing it after a redirect is left to the listener.
		confirmButton.setOnClickListener(v -> callback.onRedirect(feature.getName(), null));
		closeButton.setOnClickListener(v -> dismiss());

		View container = view.findViewById(ViewIds.container);
		TextView title = view.findViewById(ViewIds.premium_dialog_title);
		TextView subtitle = view.findViewById(ViewIds.premium_dialog_subtitle);
		ImageView image = view.findViewById(ViewIds.premium_dialog_image);
		TextView descr = view.findViewById(ViewIds.premium_dialog_descr);

		// The subheader string is formatted with two arguments, the app name and the premium
		// label, in that order.
		subtitle.setText(AppContext.get().getString(
				StringResources.go_premium_fc_subheader,
				AppContext.get().getString(StringResources.app_name),
				AppContext.get().getString(StringResources.premium)));
		confirmButton.setText(GoPremiumDialog.buttonText);
		// Features are compared by reference. Two features share the hidden-data look and two
		// share secure mode. Four vault features share the vault colours and artwork, and three of
		// those replace its description.
		if (FeaturesCheck.TRASH_BIN == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_RECYCLE_BIN.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_RECYCLE_BIN.titleTextRes);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_RECYCLE_BIN.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_RECYCLE_BIN.imageRes);
		} else if (FeaturesCheck.BOOKMARKS == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_FAVORITES.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_FAVORITES.titleTextRes);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_FAVORITES.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_FAVORITES.imageRes);
		} else if (FeaturesCheck.HIDDEN_FILES_FOLDERS == feature
				|| FeaturesCheck.ANALYZER_SHOW_HIDDEN_FILES_ENTRY == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_HIDDEN_DATA.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_HIDDEN_DATA.titleTextRes);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_HIDDEN_DATA.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_HIDDEN_DATA.imageRes);
		} else if (FeaturesCheck.STORAGE_INFO == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.titleTextRes);
			// This is the only branch that recolours text; title, subtitle and description all
			// take the storage card's textColor to contrast with its light background.
			title.setTextColor(
					Type.GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.textColor);
			subtitle.setTextColor(
					Type.GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.textColor);
			descr.setTextColor(
					Type.GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.textColor);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_STORAGE_ANALYZER.imageRes);
		} else if (FeaturesCheck.SECURE_MODE == feature
				|| FeaturesCheck.SECURE_MODE_FOLDER == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_SECURE_MODE.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_SECURE_MODE.titleTextRes);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_SECURE_MODE.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_SECURE_MODE.imageRes);
		} else if (FeaturesCheck.VAULT == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_VAULT.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_VAULT.titleTextRes);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_VAULT.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_VAULT.imageRes);
		} else if (FeaturesCheck.VAULT_MOVE_FOLDERS == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_VAULT.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_VAULT.titleTextRes);
			// The folder limit case uses its own message instead of the vault type's
			// messageTextRes.
			descr.setText(
					AppContext.get().getString(
							StringResources.fc_premium_popup_vault_summary_limit_reached_folder));
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_VAULT.imageRes);
		} else if (FeaturesCheck.VAULT_MOVE_TO_FOLDER_IN_VAULT == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_VAULT.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_VAULT.titleTextRes);
			descr.setText(
					AppContext.get().getString(StringResources.fc_vault_dir_management_is_premium));
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_VAULT.imageRes);
		} else if (FeaturesCheck.VAULT_MOVE_FILES == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_VAULT.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_VAULT.titleTextRes);
			// The free vault file limit comes from remote config, with 5 passed as the default.
			int files = RemoteConfig.getInt("maxFreeVaultFiles", 5);
			CharSequence string = HtmlFormatter
					.formatHtmlResource(StringResources.fc_premium_popup_vault_summary_limit_reached_files,
					"<b>" + files + "</b>");
			descr.setText(string);
			image.setImageResource(Type.GO_PREMIUM_FC_POPUP_VAULT.imageRes);
		} else if (FeaturesCheck.CONVERT_FILES == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_CONVERT_FILES.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_CONVERT_FILES.titleTextRes);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_CONVERT_FILES.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_CONVERT_FILES.imageRes);
		} else if (FeaturesCheck.MUSIC_PLAYER == feature) {
			container.setBackgroundColor(
					Type.GO_PREMIUM_FC_POPUP_MUSIC_PLAYER.backgroundColor);
			title.setText(
					Type.GO_PREMIUM_FC_POPUP_MUSIC_PLAYER.titleTextRes);
			descr.setText(
					Type.GO_PREMIUM_FC_POPUP_MUSIC_PLAYER.messageTextRes);
			image.setImageResource(
					Type.GO_PREMIUM_FC_POPUP_MUSIC_PLAYER.imageRes);
		} else {
			// Only a debug assertion; the dialog still shows with the subtitle and button text
			// already set.
			Debug.failAssertWith("A new feature! Go ask for design...");
		}
	}

	@Override
	public void dismiss() {
		// The callback fires after the dialog is dismissed. Because a license change also calls
		// dismiss(), onDismiss can run more than once if both the close button and a license
		// change occur.
		super.dismiss();
		callback.onDismiss();
		// Undoes the register() call from the constructor, using the shared local broadcast
		// manager.
		BroadcastHelper.localBroadcastManager.unregisterReceiver(licenseReceiver);
	}

	@Override
	public void onLicenseChanged(boolean premium, int typeLicense) {
		// Any license change closes the dialog; premium and typeLicense are not examined.
		dismiss();
	}

}
