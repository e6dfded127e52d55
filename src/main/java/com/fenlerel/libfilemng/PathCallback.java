package com.fenlerel.libfilemng;

/**
 * An activity that hears of every file the user opens from a list, to keep it in its recents.
 */
public interface PathCallback {
    void onRecentFileAdded(String title, String uri, String type, long timestamp, boolean isShared, String extra);
}
