/*
 * Switch preference with a custom layout and theme-driven text colors, rendered by
 * PreferencesFragment as one of its custom preferences. Colors are resolved once in the
 * constructor and applied on every bind. The bind picks enabled or disabled colors, optionally
 * hooks a click listener onto the title area, and sets divider, background and icon-frame styling.
 * Its checked state is not persisted by the preference framework.
 */
package com.fenlerel.libfilemng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import app.ui.common.ViewUtils;
import com.fenlerel.filemao.R;

import themes.ThemeColors;

public class MySwitchButtonPreference extends SwitchPreferenceCompat implements PreferencesFragment.CustomPreference {
    /**
     * Read on each bind, so a change shows after the next onBindViewHolder. Defaults to false.
     */
    public boolean dividerAllowedAbove;

    public int headlineColor;
    public int disabledTextColor;
    public int subtitleColor;
    /**
     * Optional. When set, tapping the title and summary runs this listener, and the summary is
     * tinted with the primary color.
     */
    public View.OnClickListener clickListener;

    public MySwitchButtonPreference(Context context, AttributeSet attrs) {
        // Delegates with a null click listener, so no title-area click handling is installed.
        this(context, null, attrs);
    }

    public MySwitchButtonPreference(Context context, View.OnClickListener clickListener, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.switch_preference_layout);

        this.clickListener = clickListener;

        dividerAllowedAbove = false;

        // The three colors are fixed at construction, so a theme change needs a new instance to
        // take effect.
        headlineColor = getContext().getResources().getColor(R.color.ms_headline_color_selector);
        disabledTextColor = ThemeColors.get(R.color.ms_disabledItemTextColor);
        subtitleColor = ContextCompat.getColor(context, R.color.ms_subtitle_color_selector);
    }

    @Override
    public boolean isPersistent() {
        // Returning false stops the preference framework from writing the switch state to
        // SharedPreferences, so the owner must keep that state.
        return false;
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Disabled items use one color for both title and summary.
        if (isEnabled())
            PreferencesFragment.applyTextColors(headlineColor, subtitleColor, holder);
        else
            PreferencesFragment.applyTextColors(disabledTextColor, disabledTextColor, holder);

        if (clickListener != null) {
            View switchButtonView = holder.findViewById(R.id.title_and_summary_wrapper);
            if (switchButtonView != null) {
                switchButtonView.setOnClickListener(clickListener);
                TextView summaryTextView = (TextView) holder.findViewById(android.R.id.summary);
                // Runs after applyTextColors, so this primary color replaces the subtitle color
                // set above whenever a listener is attached.
                summaryTextView.setTextColor(
                        getContext().getResources().getColor(R.color.ms_primaryColor));
            }
        }

        holder.setDividerAllowedAbove(dividerAllowedAbove);
        // The divider below is always suppressed, so only dividerAllowedAbove controls separators
        // for this item.
        holder.setDividerAllowedBelow(false);
        boolean dividersEnabled = PreferencesFragment.dividersEnabled;
        holder.itemView.setBackgroundResource(R.drawable.preference_background);
        ViewUtils.setupIconFrame(holder.itemView.findViewById(R.id.icon_frame));
    }
}
