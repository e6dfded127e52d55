/*
 * Lists the file categories the analyzer groups files into. Each category holds a color resource
 * and a plural string resource. The static block runs after all constants exist. It gives
 * Pictures, Music, Videos and Documents MIME type prefixes, and registers file extensions for
 * Documents, Books, Archives and Apks in CategoryClassifier's extension map. Other gets neither.
 * Display names come from a string array indexed by ordinal, so that array must list names in the
 * order the constants are declared.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.ResourceIds;

import java.util.Arrays;
import java.util.List;

public enum Category
{
    Pictures(ResourceIds.color.analyzer_category_pictures, ResourceIds.plurals.analyzer_catplural_pictures),
    Music(ResourceIds.color.analyzer_category_music, ResourceIds.plurals.analyzer_catplural_music),
    Videos(ResourceIds.color.analyzer_category_videos, ResourceIds.plurals.analyzer_catplural_videos),
    Documents(ResourceIds.color.analyzer_category_documents, ResourceIds.plurals.analyzer_catplural_documents),
    Books(ResourceIds.color.analyzer_category_books, ResourceIds.plurals.analyzer_catplural_books),
    Archives(ResourceIds.color.analyzer_category_archives, ResourceIds.plurals.analyzer_catplural_archives),
    Apks(ResourceIds.color.analyzer_category_apks, ResourceIds.plurals.analyzer_catplural_apks),
    Other(ResourceIds.color.analyzer_category_other, ResourceIds.plurals.analyzer_catplural_other);    
    
    /**
     * Set to true by the constructor for every category.
     */
    public final boolean changeSelectedTextColor;
    public final int colorId;
    private final int pluralId;
    
    /**
     * Left null for categories given no MIME prefixes: Books, Archives, Apks and Other.
     */
    List<String> mimePref;
    
    static
    {
        Pictures.setMimePrefixes("image/");
        Music.setMimePrefixes("audio/");
        Videos.setMimePrefixes("video/");
        Documents.setMimePrefixes(
                "application/vnd.oasis",
                "application/vnd.openxmlformats",
                "application/msword",
                "application/vnd.ms-word",
                "application/vnd.ms-excel",
                "application/vnd.ms-powerpoint",
                "text/rtf"
                );
        Documents.registerExtensions("txt");
        Books.registerExtensions("mobi", "epub", "pdf");
        Archives.registerExtensions("rar", "zip", "gz", "bz2", "tar", "7z");
        Apks.registerExtensions("apk");
    }
    
    Category(int colorId, int pluralId)
    {
        this.colorId = colorId;
        this.pluralId = pluralId;
        this.changeSelectedTextColor = true;
    }
    
    private void setMimePrefixes(String... prefixes)
    {
        this.mimePref = Arrays.asList(prefixes);
    }
    
    /**
     * Maps each extension to this category in the shared CategoryClassifier map, so it must run
     * before that map is read.
     */
    private void registerExtensions(String... exts)
    {
        for (String ext: exts)
        {
            CategoryClassifier.extensionCategories.put(ext, this);
        }
    }
    
    public final String getDisplayName()
    {
        // Indexes the resource array by declaration position. Reordering or adding constants
        // without updating the array gives wrong names or an out-of-range index.
        return TrackingApplication.get().getResources().getStringArray(ResourceIds.array.analyzer_category_names)[this.ordinal()];
    }
    
    public final String getPluralText(int count, String arg)
    {
        // count picks the plural form, and it is also passed as the second format argument after
        // arg.
        return TrackingApplication.get().getResources().getQuantityString(this.pluralId, count, arg, count);
    }
}
