package com.fenlerel.office.monetization;

import com.fenlerel.tagmanager.TagManagerUtils;

public final class CustomNotificationCheck {
    /**
     * Preference key for the flag, kept in the store named by dataLayerVariable.
     */
    private static String CHECK_PASSED_KEY = "isCustomNotificationCheckPassed";

    private static DataLayerVariable dataLayerVariable = new DataLayerVariable("CustomNotificationDataLayerVariable");

    /**
     * Records whether the custom notification check has passed. The flag defaults to false.
     * markCustomNotificationCheckPassed stores true every time, but pushes the tag manager
     * variable only on the first false-to-true transition.
     */
    public static boolean isCustomNotificationCheckPassed() {
        return dataLayerVariable.getBoolean(CHECK_PASSED_KEY, false);
    }

    protected static void markCustomNotificationCheckPassed() {
        boolean firstTime = !isCustomNotificationCheckPassed();

        dataLayerVariable.putBoolean(CHECK_PASSED_KEY, true);

        if (firstTime) {
            TagManagerUtils.updateDataLayerVariable("customNotificationCheckPassed", Boolean.valueOf(true));
        }
    }
}
