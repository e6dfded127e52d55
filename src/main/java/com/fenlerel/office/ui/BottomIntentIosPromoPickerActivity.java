package com.fenlerel.office.ui;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.fenlerel.office.analytics.AnalyticsEvents;
import com.fenlerel.office.googleAnaliticsTracker.StatArg;
import com.fenlerel.tagmanager.TagManagerUtils;

/**
 * Picker that reports which app the iOS promo link went to and hides one more package besides the
 * base exclusions.
 */
public class BottomIntentIosPromoPickerActivity extends BottomIntentPickerActivity {
    /**
     * Called when a component is selected for the chooser. Can be used for
     * analytics functions.
     *
     * @param component the selected component.
     */
    @Override
    protected final void onComponentSelected(ComponentName component) {
        // Tracking stays on unless the tag manager value turns it off, with true passed as the
        // fallback when parsing.
        boolean trackActive = TagManagerUtils.parseBoolean(
                TagManagerUtils.getString("message_center_ios_promo_track"), true);

        if (trackActive) {
            AnalyticsEvents.newEvent("OfficeSuite: iOS Promo Link Sent").put("app", StatArg.Converter.fromComponent(component)).send();
        }
    }

    /**
     * Checks if the activity is allowed to be shown in the chooser dialog.
     */
    @Override
    protected final boolean isActivityAllowed(ActivityInfo activityInfo) {
        // This package is excluded before the base rules are consulted.
        if ("com.sonyericsson.conversations".equals(activityInfo.packageName)) {
            return false;
        }
        return super.isActivityAllowed(activityInfo);
    }
}
