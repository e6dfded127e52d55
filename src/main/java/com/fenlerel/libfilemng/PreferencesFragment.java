/*
 * Base settings screen for the file browser. Subclasses supply the rows and the refresh logic, and
 * this class wraps the rows in a PreferenceScreen and themes each row as it binds. onCreate
 * resolves theme colors into shared fields and then builds the screen; the inner preference
 * classes read those fields in onBindViewHolder, and category rows write back the item padding
 * that the theme row later reuses. The cloud backup row loads drive usage, shows one of two
 * progress bars, and checks in the background whether an upgrade is offered, caching the answer in
 * a static flag. Lifecycle callbacks switch the host activity's settings mode and up indicator
 * depending on single- or two-pane layout, and a layout listener caps the fragment's width on wide
 * containers.
 */
package com.fenlerel.libfilemng;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.cache.FileIdUtils;
import app.util.DialogUtils;
import app.async.BackgroundTask2;
import app.config2.AdSettings2;
import app.progress.ProgressSpan;
import app.resources2.AttrResources;
import app.resources2.ColorResources;
import app.resources2.Dimens;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.navigation.MenuHelper;
import app.navigation.PlayerHost;
import app.navigation.SelectionMode;
import app.filebrowser.navdrawer.DriveSpaceStats;
import app.inapp.googleplay.BannerReceiver;
import app.inapp.googleplay.LicenseManager;
import app.login.LoginPrefs;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.serial.util.StringUtils;

import com.fenlerel.monetization.MonetizationUtils;

import java.util.List;

public abstract class PreferencesFragment extends PreferenceFragmentCompat implements BannerReceiver.PremiumStateListener, SelectionMode.SelectionCallbacks {
    /**
     * Bytes in one binary gigabyte, 2^30; drive byte counts are divided by it to get the gigabyte
     * figures shown in the backup row.
     */
    public static double BYTES_PER_GB = 1.073741824E9d;
    /**
     * Static, so every instance shares it: the background upgrade check writes it and each bind of
     * the backup row reads it, so a rebound row shows the last known answer at once while a new
     * check may still be running.
     */
    public static boolean upgradeButtonVisible;
    /**
     * Drawable resource ID for row backgrounds, resolved from the theme in onCreate and read by
     * the inner preferences on every bind.
     */
    public int itemBackgroundRes;
    /**
     * Resolved color values, not resource IDs, filled in onCreate; rows use the primary color when
     * enabled, the disabled color otherwise, and the summary color for the second line.
     */
    public int primaryTextColor;
    public int disabledTextColor;
    public int summaryTextColor;
    /**
     * Copied from the last bound category row and 0 until a category binds; the theme row applies
     * them so its text lines up with the category titles.
     */
    public int itemPaddingLeft;
    public int itemPaddingRight;
    public View contentContainer;
    public PlayerHost container;
    /**
     * Container width at the last adjustment; 0 forces the next updateLayoutWidth call to apply
     * the params again, which is why onStop resets it.
     */
    public int lastLayoutWidth = 0;
    /**
     * Recomputes the fragment width each time the view it is attached to is laid out again.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            PreferencesFragment.this.updateLayoutWidth();
        }
    };

    /**
     * Row whose subtitle shows the current theme name, aligned with the category paddings.
     */
    public class ChangeThemePreference extends Preference {
        public Drawable backgroundDrawable = null;

        public ChangeThemePreference(Context context, int iconId) {
            super(context);
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder) {
            super.onBindViewHolder(holder);
            int itemBackgroundColor = PreferencesFragment.this.itemBackgroundRes;
            holder.itemView.setBackgroundResource(itemBackgroundColor);
            TextView title = (TextView) holder.findViewById(ViewIds.change_theme_title);
            TextView subtitle = (TextView) holder.findViewById(ViewIds.change_theme_subtitle);
            subtitle.setText(ThemeSettingDialogFragment.getCurrentThemeName());
            title.setTextColor(PreferencesFragment.this.primaryTextColor);
            // Takes left and right padding from the category rows but keeps this row's own top and
            // bottom padding.
            holder.itemView.setPadding(PreferencesFragment.this.itemPaddingLeft, holder.itemView.getPaddingTop(), PreferencesFragment.this.itemPaddingRight, holder.itemView.getPaddingBottom());
        }

        /**
         * Fetching the listener also plays a short ripple on the row background, so each call
         * schedules one press and one release.
         */
        @Override
        public Preference.OnPreferenceClickListener getOnPreferenceClickListener() {
            // Layer 1 of the background is taken as the ripple; the animation is only scheduled on
            // API 21 or later, where RippleDrawable exists, and only when that layer really is
            // one.
            Drawable content = ((LayerDrawable) this.backgroundDrawable).getDrawable(1);
            if (Build.VERSION.SDK_INT >= 21 && (content instanceof RippleDrawable)) {
                // Briefly show the ripple's pressed state, then release it
                Runnable pressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        content.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                    }
                };
                Runnable releaseRunnable = new Runnable() {
                    @Override
                    public void run() {
                        content.setState(new int[0]);
                    }
                };
                // The pressed state starts 500 ms after the listener is fetched and is cleared at
                // 1000 ms, so the ripple holds for half a second; an empty state array returns the
                // drawable to its unpressed look.
                AppContext.mainHandler.postDelayed(pressRunnable, 500L);
                AppContext.mainHandler.postDelayed(releaseRunnable, 1000L);
            }
            return super.getOnPreferenceClickListener();
        }
    }

    /**
     * Lets outside code force a row to rebind: the implementations expose
     * Preference.notifyChanged, which the library declares protected.
     */
    public interface ChangeNotifier {
        void notifyChanged();
    }

    public class HighlightableSwitchButtonPreference extends MySwitchButtonPreference {
        public boolean highlighted;

        protected HighlightableSwitchButtonPreference() {
            super((Context) null);
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder) {
            super.onBindViewHolder(holder);
            if (this.highlighted) {
                throw null;
            }
        }
    }

    public class MyCheckBoxPreference extends CheckBoxPreference {
        @Override
        public void onBindViewHolder(PreferenceViewHolder holder) {
            super.onBindViewHolder(holder);
            throw null;
        }

        protected MyCheckBoxPreference() {
            super(null);
        }
    }

    public class MyCustomPreferenceCategory extends PreferenceCategory implements ChangeNotifier {
        public MyCustomPreferenceCategory(Context context) {
            super(context);
        }

        @Override
        public void notifyChanged() {
            super.notifyChanged();
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder) {
            super.onBindViewHolder(holder);
            // Records this category's horizontal padding in the fragment so other rows can match
            // it.
            PreferencesFragment.this.itemPaddingLeft = holder.itemView.getPaddingLeft();
            PreferencesFragment.this.itemPaddingRight = holder.itemView.getPaddingRight();
            TypedValue value = new TypedValue();
            // The background resource ID is copied out before the same TypedValue is reused for
            // the title color, because resolving the second attribute overwrites it.
            PreferencesFragment.this.getActivity().getTheme().resolveAttribute(AttrResources.preferenceCategoryBackgroundColor, value, true);
            int backgroundResource = value.resourceId;
            PreferencesFragment.this.getActivity().getTheme().resolveAttribute(AttrResources.preferenceCategoryTitle, value, true);
            TextView categoryTextView = (TextView) holder.findViewById(android.R.id.title);
            if (categoryTextView != null) {
                categoryTextView.setTextColor(PreferencesFragment.this.getResources().getColor(value.resourceId));
            }
            holder.itemView.setBackgroundResource(backgroundResource);
            // Below API 21 category rows get an explicit 10 dp top and bottom padding.
            if (Build.VERSION.SDK_INT < 21) {
                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), AppHooks.dpToPx(10.0f), holder.itemView.getPaddingRight(), AppHooks.dpToPx(10.0f));
            }
            // Category rows never show the icon column.
            ViewUtils.hide(holder.itemView.findViewById(ViewIds.icon_frame));
        }
    }

    /**
     * Dialog-style row used for plain items, including the cloud backup row, whose layout contains
     * back_up_storage_item; the icon, end padding and click values are set by whoever creates it.
     */
    public class MyDialogPreference extends DialogPreference implements ChangeNotifier {
        /**
         * Passed, together with enabledTextColor, to onItemClick when the row is clicked.
         */
        public final int backgroundRes;
        public int enabledTextColor = 0;
        public int endPadding;
        public Drawable iconDrawable = null;

        public MyDialogPreference(Context context, int backgroundRes) {
            super(context);
            this.backgroundRes = backgroundRes;
        }

        @Override
        public void notifyChanged() {
            super.notifyChanged();
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder) {
            super.onBindViewHolder(holder);
            int BackgroundColor = PreferencesFragment.this.itemBackgroundRes;
            int textColor = PreferencesFragment.this.primaryTextColor;
            PreferencesFragment.applyItemColors(BackgroundColor, textColor, PreferencesFragment.this.summaryTextColor, holder);
            // The first child is hidden in every layout except the backup one.
            if ((holder.itemView instanceof ViewGroup) && ((ViewGroup) holder.itemView).getChildAt(0) != null && holder.itemView.findViewById(ViewIds.back_up_storage_item) == null) {
                ViewUtils.hide(((ViewGroup) holder.itemView).getChildAt(0));
            }
            // Child 2 is treated as the widget frame. With an iconDrawable it is emptied and given
            // one 32 dp square image with 4 dp inner padding, and the row's end padding becomes
            // endPadding. Without one it is emptied and hidden, so a recycled view never keeps an
            // old icon.
            if ((holder.itemView instanceof ViewGroup) && ((ViewGroup) holder.itemView).getChildCount() > 2) {
                View parent = ((ViewGroup) holder.itemView).getChildAt(2);
                if (parent instanceof ViewGroup) {
                    if (this.iconDrawable != null) {
                        ((ViewGroup) parent).removeAllViews();
                        AppCompatImageView iconView = new AppCompatImageView(parent.getContext());
                        int padding = AppHooks.dpToPx(4.0f);
                        iconView.setImageDrawable(this.iconDrawable);
                        ViewUtils.show(parent);
                        int squareSide = AppHooks.dpToPx(32.0f);
                        ((ViewGroup) parent).addView(iconView, new ViewGroup.LayoutParams(squareSide, squareSide));
                        holder.itemView.setPaddingRelative(holder.itemView.getPaddingStart(), holder.itemView.getPaddingTop(), this.endPadding, holder.itemView.getPaddingBottom());
                        iconView.setPadding(padding, padding, padding, padding);
                    } else {
                        ((ViewGroup) parent).removeAllViews();
                        ViewUtils.hide(parent);
                    }
                }
            }
            if (holder.itemView.findViewById(ViewIds.back_up_storage_item) != null) {
                TextView title = (TextView) holder.itemView.findViewById(ViewIds.title);
                TextView desc = (TextView) holder.itemView.findViewById(ViewIds.summary);
                final View upgradeLayout = holder.itemView.findViewById(ViewIds.upgrade_button_layout);
                Button upButton = (Button) holder.itemView.findViewById(ViewIds.upgrade);
                View.OnClickListener c;
                // Logged in: the row shows drive usage and opens the user's cloud root on click.
                // Logged out: the row offers sign-in.
                if (AppContext.login().isLoggedIn()) {
                    final ProgressBar progressBar = (ProgressBar) holder.itemView.findViewById(ViewIds.storage_capacity_progress);
                    final ProgressBar progressBarLowSpace = (ProgressBar) holder.itemView.findViewById(ViewIds.alert_storage_capacity_progress);
                    title.setText(HelpLauncher.getCloudTitle());
                    // Cleared first; when no usage info is stored, the summary stays empty and
                    // neither progress bar is touched.
                    desc.setText("");
                    ProgressSpan progress = DriveSpaceStats.loadSpaceInfo("prefs");
                    if (progress != null) {
                        // start is taken as bytes used and end as total bytes. Example: start 3
                        // GiB and end 15 GiB give usedGb 3, totalGb 15 and freeGb 12.
                        double usedGb = ((double) progress.start) / PreferencesFragment.BYTES_PER_GB;
                        double totalGb = ((double) progress.end) / PreferencesFragment.BYTES_PER_GB;
                        double freeGb = totalGb - usedGb;
                        desc.setText(String.format(AppContext.get().getResources().getString(StringResources.internal_storage_space_2), new Object[]{Double.valueOf(usedGb), Double.valueOf(totalGb)}));
                        // The bar length is the free share of the bar's max: with the example
                        // above and a max of 100, 100 * 12 / 15 = 80.
                        int freeCapacity = (int) Math.round(((double) progressBar.getMax()) * (freeGb / totalGb));
                        // When the rounded free percentage is above 90, the alternate bar is shown
                        // instead. For example, 1 GiB used of 15 gives 93 and picks it, while the
                        // 80 above keeps the normal bar. Both bars are floored at 1.
                        if (Math.round((100.0d * freeGb) / totalGb) > 90) {
                            progressBar.setVisibility(View.GONE);
                            progressBarLowSpace.setVisibility(View.VISIBLE);
                            progressBarLowSpace.setProgress(freeCapacity < 1 ? 1 : freeCapacity);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBarLowSpace.setVisibility(View.GONE);
                            progressBar.setProgress(freeCapacity < 1 ? 1 : freeCapacity);
                        }
                    }
                    // Opens the user's cloud root with the xargs-shortcut flag, but only when the
                    // host is a FileBrowserActivity; elsewhere the click does nothing.
                    c = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PreferencesFragment.this.getActivity() instanceof FileBrowserActivity) {
                                Uri initialUri = FileIdUtils.getRootUri(AppContext.getLogin().getUserId());
                                Bundle args = StringUtils.singleBooleanBundle("xargs-shortcut", true);
                                ((FileBrowserActivity) PreferencesFragment.this.getActivity()).navigateTo(initialUri, null, args);
                            }
                        }
                    };
                    holder.itemView.setOnClickListener(c);
                    // The offer is re-checked off the main thread only while a promotion is
                    // active; the result is posted back to the main handler because views may only
                    // be touched there.
                    if (AdSettings2.isPromoActive()) {
                        new BackgroundTask2(() -> FileIdUtils.checkNowFeature(offersMore -> AppContext.mainHandler.post(() -> {
                            // More storage on offer than the current plan: the upgrade button shows.
                            PreferencesFragment.upgradeButtonVisible = offersMore;
                            if (offersMore)
                                ViewUtils.show(upgradeLayout);
                            else
                                ViewUtils.hide(upgradeLayout);
                        }))).start();
                    }
                    upButton.setText(StringResources.fc_settings_back_up_upgrade_storage);
                    // Applies the cached flag right away; the check above, if it was started, may
                    // change it later.
                    if (PreferencesFragment.upgradeButtonVisible) {
                        ViewUtils.show(upgradeLayout);
                    } else {
                        ViewUtils.hide(upgradeLayout);
                    }
                    // Navigates the browser to the go_premium URI.
                    upButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((FileBrowserActivity) PreferencesFragment.this.getActivity()).navigateTo(Uri.parse("go_premium://"), null, null);
                        }
                    });
                } else {
                    // Logged-out users do not use the cached upgrade state; the layout is shown
                    // here to hold the sign-in button instead.
                    PreferencesFragment.upgradeButtonVisible = false;
                    // Shifting right by 30 divides by 2^30 and truncates: 5368709120 >> 30 gives
                    // 5.
                    int freeStorageGb = (int) (LicenseManager.peekInstance().pricingHolder.storageOffer >> 30); // the free plan's storage, in GB
                    upgradeLayout.setVisibility(View.VISIBLE);
                    title.setText(StringResources.fenlerel_cloud_title_new);
                    desc.setText(AppContext.get().getResources().getString(StringResources.drive_home_tile_description_free, new Object[]{Integer.valueOf(freeStorageGb)}));
                    upButton.setText(StringResources.sign_in);
                    c = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same flag is passed for both of the first two login arguments.
                            boolean loginMandatory = LoginPrefs.isLoginMandatory();
                            AppContext.login().showLogin(loginMandatory, loginMandatory, null, 11, false);
                        }
                    };
                    // The button and the whole row share one listener, so a tap anywhere on the
                    // row starts sign-in.
                    upButton.setOnClickListener(c);
                    holder.itemView.setOnClickListener(c);
                }
            }
            // Colors are applied again last, so the final title color follows the enabled state.
            if (isEnabled()) {
                BackgroundColor = PreferencesFragment.this.itemBackgroundRes;
                textColor = PreferencesFragment.this.primaryTextColor;
                PreferencesFragment.applyItemColors(BackgroundColor, textColor, PreferencesFragment.this.summaryTextColor, holder);
            } else {
                BackgroundColor = PreferencesFragment.this.itemBackgroundRes;
                textColor = PreferencesFragment.this.disabledTextColor;
                PreferencesFragment.applyItemColors(BackgroundColor, textColor, PreferencesFragment.this.summaryTextColor, holder);
            }
            // The icon column is hidden on every bind, whatever the code above did.
            ViewUtils.hide(holder.itemView.findViewById(ViewIds.icon_frame));
        }

        @Override
        public void onClick() {
            PreferencesFragment.this.onItemClick(this.backgroundRes, this.enabledTextColor);
        }
    }

    /**
     * Switch row whose checked state is not saved to shared preferences, because isPersistent
     * returns false, so its owner must set it. An optional listener turns the title and summary
     * area into a separate button.
     */
    public class MySwitchButtonPreference extends SwitchPreferenceCompat implements ChangeNotifier {
        public View.OnClickListener clickListener = null;

        public MySwitchButtonPreference(Context context) {
            super(context);
        }

        public MySwitchButtonPreference(Context context, View.OnClickListener buttonClickListener) {
            super(context);
            this.clickListener = buttonClickListener;
        }

        @Override
        public void notifyChanged() {
            super.notifyChanged();
        }

        @Override
        public boolean isPersistent() {
            return false;
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder) {
            super.onBindViewHolder(holder);
            if (isEnabled()) {
                PreferencesFragment.applyItemColors(PreferencesFragment.this.itemBackgroundRes, PreferencesFragment.this.primaryTextColor, PreferencesFragment.this.summaryTextColor, holder);
            } else {
                PreferencesFragment.applyItemColors(PreferencesFragment.this.itemBackgroundRes, PreferencesFragment.this.disabledTextColor, PreferencesFragment.this.summaryTextColor, holder);
            }
            // With a listener, taps on the title and summary wrapper go to that listener, because
            // the child view now handles its own clicks. The summary is then tinted with the
            // theme's active button color; value.data holds the resolved color itself.
            if (this.clickListener != null) {
                View buttonView = holder.findViewById(ViewIds.title_and_summary_wrapper);
                if (buttonView != null) {
                    buttonView.setOnClickListener(this.clickListener);
                    TextView subtitle = (TextView) holder.findViewById(android.R.id.summary);
                    TypedValue value = new TypedValue();
                    PreferencesFragment.this.getActivity().getTheme().resolveAttribute(AttrResources.active_button_color, value, true);
                    subtitle.setTextColor(value.data);
                }
            }
            PreferencesFragment.hideIconFrame(holder);
        }
    }

    /**
     * Category row drawn with progress_preference_layout.
     */
    public class ProgressPreferenceCategory extends PreferenceCategory {
        public ProgressPreferenceCategory(Context context) {
            super(context);
            setLayoutResource(LayoutRes.progress_preference_layout);
        }
    }

    /**
     * Plain description of one settings row. Titles and summaries come either as resource IDs or
     * as strings, depending on the constructor, and preference can hold the row built from it.
     * Only the third constructor sets a key, and it sets iconRes to -1.
     */
    public static class PreferenceSpec {
        public final int iconRes;
        public final String key;
        public final boolean important;
        public String name;
        public Preference preference;
        public String summary;
        public int summaryRes;
        public String title;
        public int titleRes;

        public boolean visible;
        public boolean enabled = true;
        public boolean checked = false;

        public PreferenceSpec(int iconRes, int titleRes, int summaryRes, boolean important) {
            this.visible = true;
            this.preference = null;
            this.iconRes = iconRes;
            this.key = null;
            this.titleRes = titleRes;
            this.summaryRes = summaryRes;
            this.important = important;
        }

        public PreferenceSpec(int iconRes, String title, String summary, boolean important) {
            this.visible = true;
            this.preference = null;
            this.iconRes = iconRes;
            this.key = null;
            this.title = title;
            this.summary = summary;
            this.important = important;
        }

        public PreferenceSpec(String key, String title, String summary, boolean important) {
            this.visible = true;
            this.preference = null;
            this.key = key;
            this.iconRes = -1;
            this.title = title;
            this.summary = summary;
            this.important = important;
        }
    }

    /**
     * Sets the shared flag and returns the same value, so the call can sit inside an expression.
     */
    public static boolean setUpgradeButtonVisible(boolean visible) {
        upgradeButtonVisible = visible;
        return visible;
    }

    public static void hideIconFrame(RecyclerView.ViewHolder holder) {
        ViewUtils.hide(holder.itemView.findViewById(ViewIds.icon_frame));
    }

    /**
     * Recurses through groups and ignores nulls. setSingleLineTitle receives !value, so passing
     * true lets every title in the tree wrap onto several lines.
     */
    public static void setSingleLineTitles(Preference preference, boolean value) {
        if (preference == null) {
            return;
        }
        preference.setSingleLineTitle(!value);
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup g = (PreferenceGroup) preference;
            for (int i = 0; i < g.getPreferenceCount(); i++) {
                setSingleLineTitles(g.getPreference(i), value);
            }
        }
    }

    /**
     * backgroundColor is used as a drawable resource ID and the two text arguments as color
     * values; text is colored only when both the title and summary views exist.
     */
    public static void applyItemColors(int backgroundColor, int textColorTitle, int textColorDesc, RecyclerView.ViewHolder holder) {
        holder.itemView.setBackgroundResource(backgroundColor);
        if (holder.itemView.findViewById(android.R.id.title) != null && holder.itemView.findViewById(android.R.id.summary) != null) {
            ((TextView) holder.itemView.findViewById(android.R.id.title)).setTextColor(textColorTitle);
            ((TextView) holder.itemView.findViewById(android.R.id.summary)).setTextColor(textColorDesc);
        }
    }

    /**
     * The menu title, overflow menu and selectability are all delegated to MenuHelper, keyed by
     * this fragment.
     */
    @Override
    public int getMenuId() {
        return MenuHelper.getMenuTitleRes(this);
    }

    /**
     * Supplies the rows, in order, each time buildPreferenceScreen runs.
     */
    public abstract List<Preference> getPreferenceList();

    @Override
    public int getOverflowMenuResId() {
        return MenuHelper.getMenuRes(this);
    }

    @Override
    public boolean isSelectable() {
        return MenuHelper.canShowMenu(this);
    }

    /** Settings have no selection: nothing is ever selected. */
    @Override
    public int getSelectedCount() {
        return 0;
    }

    @Override
    public void onSelectionChanged() {
    }

    @Override
    public boolean showsMenuIcons() {
        return false;
    }

    /**
     * Looked up lazily from the activity when onCreate has not already found it; needs an attached
     * activity.
     */
    public View getContentContainer() {
        if (this.contentContainer == null) {
            this.contentContainer = getActivity().findViewById(ViewIds.content_container);
        }
        return this.contentContainer;
    }

    /**
     * Builds a fresh screen from getPreferenceList and installs it, or does nothing if the
     * fragment has no preference manager or activity yet.
     */
    public void buildPreferenceScreen() {
        if (getPreferenceManager() != null && getActivity() != null) {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            for (Preference p : getPreferenceList()) {
                screen.addPreference(p);
            }
            setPreferenceScreen(screen);
        }
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        // Up pops the back stack only in single-pane layout; in two-pane layout the fragment
        // stays.
        if (item.getItemId() == android.R.id.home && !DialogUtils.isTwoPaneLayout(getActivity(), false)) {
            getFragmentManager().popBackStack();
        }
        return false;
    }

    /**
     * Called from onResume and onLicenseChanged so subclasses can update their rows.
     */
    public abstract void refreshPreferences();

    /**
     * Caps the fragment width on wide containers. Example: a 1200 px container with a maximum of,
     * say, 840 px gives width 840 and gravity 1, which is center horizontal; a 600 px container
     * gives -1, match parent. The stored width makes repeat calls at an unchanged width do
     * nothing, which matters because setLayoutParams requests another layout.
     */
    public void updateLayoutWidth() {
        if (getView() != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getView().getLayoutParams();
            if (this.lastLayoutWidth != this.contentContainer.getMeasuredWidth()) {
                if (this.contentContainer.getMeasuredWidth() >= getResources().getDimension(Dimens.fc_settings_maximum_width_tablet)) {
                    params.width = (int) getResources().getDimension(Dimens.fc_settings_maximum_width_tablet);
                    params.gravity = 1;
                    this.lastLayoutWidth = this.contentContainer.getMeasuredWidth();
                    getView().setLayoutParams(params);
                    return;
                }
                params.width = -1;
                this.lastLayoutWidth = this.contentContainer.getMeasuredWidth();
                getView().setLayoutParams(params);
            }
        }
    }

    /**
     * Receives the two values a MyDialogPreference was built with when that row is clicked.
     */
    public abstract void onItemClick(int titleResId, int descriptionResId);

    @Override
    public void onSelectionModeDestroyed() {
        MenuHelper.release(this);
    }

    @Override
    public void onCreateMenu(Menu menu) {
        MenuHelper.setupMenu(this, menu);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must implement PlayerHost; any other activity fails attach with a
        // ClassCastException whose message names it.
        super.onAttach(activity);
        try {
            this.container = (PlayerHost) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FileMngContainer");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In single-pane layout the back-arrow up indicator is restored by a task posted 50 ms
        // later; that task checks the activity because the fragment may detach in between. Below
        // API 21 the resource ID overload is used.
        if (!DialogUtils.isTwoPaneLayout(getActivity(), false)) {
            AppContext.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PreferencesFragment.this.getActivity() != null) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            ((FileBrowserActivity) PreferencesFragment.this.getActivity()).getSupportActionBar().setHomeAsUpIndicator(DialogUtils.getDrawable(DrawableIds.ic_arrow_back));
                        } else {
                            ((FileBrowserActivity) PreferencesFragment.this.getActivity()).getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_arrow_back);
                        }
                    }
                }
            }, 50L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // typedValueIcon is reused: the background resource ID is read out before textColorPrimary
        // overwrites it.
        TypedValue typedValueIcon = new TypedValue();
        TypedValue typedValueSummary = new TypedValue();
        getActivity().getTheme().resolveAttribute(AttrResources.preferenceSummaryColor, typedValueSummary, true);
        getActivity().getTheme().resolveAttribute(AttrResources.fb_list_item_bg, typedValueIcon, true);
        this.itemBackgroundRes = typedValueIcon.resourceId;
        getActivity().getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValueIcon, true);
        this.primaryTextColor = ContextCompat.getColor(getActivity(), typedValueIcon.resourceId);
        // All color fields are set before the screen is built; rows read them on every bind.
        this.disabledTextColor = AppContext.get().getResources().getColor(ColorResources.color_backup_disabled_settings);
        this.summaryTextColor = ContextCompat.getColor(getActivity(), typedValueSummary.resourceId);
        buildPreferenceScreen();
        this.contentContainer = getActivity().findViewById(ViewIds.content_container);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TypedValue typedValue = new TypedValue();
        // The fragment's own background uses the category background attribute.
        getActivity().getTheme().resolveAttribute(AttrResources.preferenceCategoryBackgroundColor, typedValue, true);
        view.setBackgroundResource(typedValue.resourceId);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving in single-pane layout takes the activity out of settings mode and refreshes its
        // action bar, undoing what onResume set.
        if (!DialogUtils.isTwoPaneLayout(getActivity(), false)) {
            ((FileBrowserActivity) getActivity()).setSettingsMode(false);
            ((FileBrowserActivity) getActivity()).updateActionBar();
        }
    }

    @Override
    public void onLicenseChanged(boolean premium, int licenseType) {
        refreshPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are refreshed on every resume, then the up indicator is set: a back arrow plus
        // settings mode in single-pane layout, the menu icon in two-pane layout.
        refreshPreferences();
        Activity activity = getActivity();
        if (activity instanceof FileBrowserActivity) {
            if (!DialogUtils.isTwoPaneLayout(activity, false)) {
                ((FileBrowserActivity) activity).getSupportActionBar().setHomeAsUpIndicator(DialogUtils.getDrawable(DrawableIds.ic_arrow_back));
                ((FileBrowserActivity) activity).setSettingsMode(true);
            } else {
                ((FileBrowserActivity) activity).getSupportActionBar().setHomeAsUpIndicator(DialogUtils.getDrawable(DrawableIds.ic_menu));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reset so the width is applied again once the fragment is visible again.
        this.lastLayoutWidth = 0;
    }

    @Override
    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        // Every screen passes through here, so title wrapping is adjusted even for screens set
        // from outside buildPreferenceScreen.
        setSingleLineTitles(preferenceScreen, true);
        super.setPreferenceScreen(preferenceScreen);
    }

    @Override
    public void onActionModeStarted(SelectionMode selector) {
        // Hands the new selection mode to MenuHelper, which onSelectionModeDestroyed later
        // releases.
        MenuHelper.bind(this, selector);
    }
}
