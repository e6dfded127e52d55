/*
 * Lists the category strings a recent file can carry, as constants with fixed string values.
 */
package com.fenlerel.connect.common.files;

public interface RecentFileCategory {
    public static final String archives = "archives";
    public static final String documents = "documents";
    public static final String music = "music";
    /**
     * The constant is named others, but its value is "other", without the trailing s.
     */
    public static final String others = "other";
    public static final String pdfs = "pdfs";
    public static final String pictures = "pictures";
    public static final String presentations = "presentations";
    public static final String spreadsheets = "spreadsheets";
    public static final String video = "video";
}
