/*
 * Reads a conversion id, label, value and repeatable flag through TagManagerUtils. When the id,
 * label and value are all present, it passes them with the context to
 * com.google.ads.conversiontracking.a.a; otherwise it does nothing.
 */
package com.fenlerel.tracking;

import android.content.Context;

import com.fenlerel.tagmanager.TagManagerUtils;

public final class ConversionTracker {
    private static String conversionIdKey = "adwords_conversion_id";
    private static String conversionLabelKey = "adwords_conversion_label";
    private static String conversionValueKey = "adwords_conversion_value";
    private static String conversionRepeatableKey = "adwords_conversion_is_repeatable";

    public static void trackConversion(Context context) {
        // Any exception from the lookups or the call is swallowed, so the caller never sees a
        // failure.
        try {
            String conversionId = TagManagerUtils.getStringOrDefault(TagManagerUtils.getString(conversionIdKey), null);
            String conversionLabel = TagManagerUtils.getStringOrDefault(TagManagerUtils.getString(conversionLabelKey), null);
            String conversionValue = TagManagerUtils.getStringOrDefault(TagManagerUtils.getString(conversionValueKey), null);
            // A missing or unparseable flag yields the default false.
            boolean isRepeatable = TagManagerUtils.parseBoolean(TagManagerUtils.getString(conversionRepeatableKey), false);

            // A value counts as missing when getStringOrDefault returns its null default.
            if (conversionId != null && conversionLabel != null && conversionValue != null) {
                com.google.ads.conversiontracking.a.a(context, conversionId, conversionLabel, conversionValue, isRepeatable);
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
