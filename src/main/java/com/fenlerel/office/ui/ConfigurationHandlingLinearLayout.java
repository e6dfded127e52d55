/*
 * Forwards each configuration change the layout receives to one optional Refreshable.
 * ConfigChangeHandler, meant to be that listener, records orientation and screen size in dp when
 * it is built. On refresh it compares them with the current configuration of its context and runs
 * its action only when one of the three values differs. The three nested subclasses add nothing to
 * the handler and behave exactly like it.
 */
package com.fenlerel.office.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.dorbenix.Refreshable;

/**
 * A LinearLayout that tells a listener when the configuration changes (rotation, window size), so
 * the dialog it sits in can lay itself out again.
 */
public class ConfigurationHandlingLinearLayout extends LinearLayout {

    /**
     * Runs its action when the screen's orientation or size differs from the last time it looked.
     */
    public static class ConfigChangeHandler implements Refreshable {
        private final Context context;
        private final Runnable action;
        private int orientation;
        private int widthDp;
        private int heightDp;

        public ConfigChangeHandler(Context context, Runnable action) {
            this.context = context;
            this.action = action;
            remember(context.getResources().getConfiguration());
        }

        private void remember(Configuration c) {
            orientation = c.orientation;
            widthDp = c.screenWidthDp;
            heightDp = c.screenHeightDp;
        }

        @Override
        public void refresh() {
            Configuration c = context.getResources().getConfiguration();
            // Other fields such as locale or night mode are not compared, so a change of only
            // those runs nothing; rotating from 411x731 dp to 731x411 dp changes all three and
            // runs the action.
            if (c.orientation == orientation && c.screenWidthDp == widthDp && c.screenHeightDp == heightDp)
                return;
            // The new values are stored before the action runs, so a refresh triggered from inside
            // the action finds no difference and returns.
            remember(c);
            action.run();
        }
    }

    public static class ConfigurationChangedListener extends ConfigChangeHandler {
        public ConfigurationChangedListener(Context context, Runnable action) {
            super(context, action);
        }
    }

    public static class ConfigurationListener extends ConfigChangeHandler {
        public ConfigurationListener(Context context, Runnable action) {
            super(context, action);
        }
    }

    public static class OnConfigChangedListener extends ConfigChangeHandler {
        public OnConfigChangedListener(Context context, Runnable action) {
            super(context, action);
        }
    }

    @Nullable
    private Refreshable listener;

    public ConfigurationHandlingLinearLayout(Context context) {
        super(context);
    }

    public ConfigurationHandlingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigurationHandlingLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnConfigurationChangedListener(@Nullable Refreshable listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The handler reads the configuration from its own context rather than using newConfig.
        if (listener != null)
            listener.refresh();
    }
}
