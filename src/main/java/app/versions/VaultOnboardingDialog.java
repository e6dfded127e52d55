/*
 * Shows a full-screen onboarding dialog that leads into the vault login dialog. The constructor
 * inflates the layout, hooks a listener that redoes the layout and height on configuration
 * changes, switches the status bar to a themed color on small screens and wires the buttons. The
 * saved status bar color is put back on dismiss and when handing over to vault login. Pressing the
 * onboarding button stores the shown-once flag that shouldShowOnboarding reads.
 */
package app.versions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.resources2.AttrResources;
import app.resources2.RawRes;
import app.resources2.ViewIds;
import app.dorbenix.FullscreenDialog;
import app.dorbenix.Refreshable;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.libfilemng.fragment.VaultLoginFullScreenDialog;
import com.fenlerel.office.ui.ConfigurationHandlingLinearLayout;

public class VaultOnboardingDialog extends FullscreenDialog {
    /**
     * Set by the onboarding button so that onStop leaves the screen orientation alone when handing
     * over to vault login.
     */
    public boolean onboardingClicked = false;
    public View contentView2;
    public View onboardingButton;
    /**
     * Holds the activity's status bar color saved before the themed color is applied. It is
     * written back on the button click and on dismiss.
     */
    public int statusBarColor;
    public Refreshable configListener;
    public Activity activity;

    public static final SharedPreferences preferences = PrefsHelper.getPrefs(VaultOnboardingDialog.class.getName());

    public VaultOnboardingDialog(final Activity activity, int themeRefId, final int layoutId, @Nullable final Uri[] uris, @Nullable final String source) {
        super(activity, themeRefId, layoutId,false);

        this.activity = activity;

        contentView2 = getLayoutInflater().inflate(layoutId, null);
        super.setContentView(contentView2);

        // The layout and the large-screen height are redone on each configuration change.
        // updateLayoutHeight is also called once right away for the first layout.
        configListener = new ConfigurationHandlingLinearLayout.ConfigurationListener(getContext(), ()->{
            updateLayout(rootView);
            updateLayoutHeight();
        });
        ((ConfigurationHandlingLinearLayout)contentView2).setOnConfigurationChangedListener((ConfigurationHandlingLinearLayout.ConfigurationListener)configListener);
        updateLayoutHeight();

        contentContainer = contentView2.findViewById(ViewIds.container);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!DialogUtils.isLargeScreen(activity, false)) {
                // Captured only on Lollipop or later and on non-large screens, which is the same
                // test applyStatusBarColor makes before it writes a color.
                statusBarColor = activity.getWindow().getStatusBarColor();
            }
        }
        applyStatusBarColor(activity, -1);

        onboardingButton = contentView2.findViewById(ViewIds.vault_onboarding_btn);
        onboardingButton.setOnClickListener((v) -> {
            onboardingClicked = true;
            // commit writes the flag synchronously, so shouldShowOnboarding returns false from
            // then on.
            preferences.edit().putBoolean("vault_onboarding_dialog_shown_once", true).commit();
            VaultLoginFullScreenDialog info = new VaultLoginFullScreenDialog();

            Bundle bundle = new Bundle();
            // Arguments are attached only when URIs are given. With null or an empty array, the
            // vault dialog gets no arguments and the source is dropped as well.
            if (uris != null && uris.length > 0) {
                bundle.putParcelableArray("vault_entries_to_be_moved", uris);
                bundle.putString("vault_move_analytics_src", source);
                info.setArguments(bundle);
            }

            applyStatusBarColor(activity, statusBarColor);

            info.showFromActivity((AppCompatActivity) activity);
            // This dialog stays up for a second behind the new one before dismissing itself, and
            // that dismiss restores the status bar color again.
            AppContext.mainHandler.postDelayed(()->dismiss(),1000);
        });

        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(AttrResources.jalbenex_onboarding_text, typedValue, true);

        ImageView backButton = contentView2.findViewById(ViewIds.fc_vault_onboarding_back_button);
        // The back button is tinted with the color resolved from the jalbenex_onboarding_text theme
        // attribute.
        backButton.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);

        backButton.setOnClickListener((v)->{
            dismiss();
        });

        LottieAnimationView lottie = contentView2.findViewById(ViewIds.fc_vault_onboarding_image);

        AppContext.mainHandler.postDelayed(()-> lottie.playAnimation(), 500);

        // Small screens get setScreenOrientation with 1 until onStop. Large screens instead allow
        // the dialog to be closed by touching outside it.
        if (!DialogUtils.isLargeScreen(AppContext.get(), false)) {
            AppUtils.setScreenOrientation(activity, 1);
        } else {
            setCanceledOnTouchOutside(true);
        }
    }

    public static void  preloadAnimation() {
        // The view is not kept. With composition caching on, setting the animation lets a later
        // view load the same raw resource from the cache.
        LottieAnimationView animView = new LottieAnimationView(AppContext.get());
        animView.setCacheComposition(true);
        animView.setAnimation(RawRes.vault);
    }

    public static boolean shouldShowOnboarding() {
        SharedPreferences sp = PrefsHelper.getPrefs(VaultOnboardingDialog.class.getName());
        return !sp.getBoolean("vault_onboarding_dialog_shown_once", false);
    }

    public final void updateLayoutHeight() {
        if (!DialogUtils.isLargeScreen(getContext(), false)) {
            return;
        }

        ViewGroup.LayoutParams params = contentView2.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentView2.setLayoutParams(params);
    }

    @Override
    public void dismiss() {
        applyStatusBarColor(activity, statusBarColor);
        super.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!DialogUtils.isLargeScreen(AppContext.get(), false) && !onboardingClicked) {
            // If the user leaves without pressing the onboarding button, orientation is set to -1.
            // After the button, the orientation is left as set.
            AppUtils.setScreenOrientation(activity, -1);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void applyStatusBarColor(Activity a, int color) {
        boolean apply = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DialogUtils.isLargeScreen(a, false);
        if (!apply)
            return;

        // -1 means the color is taken from the theme
        if (color == -1) {
            TypedValue tv = new TypedValue();
            a.getTheme().resolveAttribute(AttrResources.premium_dialog_status_bar_color, tv, true);
            color = ContextCompat.getColor(a, tv.resourceId);
        }

        a.getWindow().setStatusBarColor(color);
    }
}
