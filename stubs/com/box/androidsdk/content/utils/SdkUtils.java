// Stand-in for the Box Android content SDK (not served): its string helper.
package com.box.androidsdk.content.utils;

public class SdkUtils {
    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }
}
