/*
 * Holds the settings a chooser screen opens with: start, save-as and back-off folders, file name
 * and extension data, enable and visibility filters, and display flags, on top of the root
 * fragment arguments.
 */
package com.fenlerel.libfilemng.fragment.chooser;

import com.fenlerel.android.UriHolder;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.libfilemng.fragment.root.RootFragmentArgs;

import java.util.List;

public class ChooserArgs extends RootFragmentArgs {

    public final UriHolder initialDir;
    public final UriHolder saveAsDir;
    public final UriHolder msDocsBackOff;
    public UriHolder scrollToUri;
    public String fileName;
    public String extOriginal;
    public List<String> extArr;
    public FileExtFilter enabledFilter;
    public FileExtFilter visibilityFilter;
    public boolean highlightScrollTo;
    public boolean createNewFolder;
    public boolean openFilesWithPerformSelect;

    public boolean isVault;
    public boolean isSaveToDrive;
    public boolean showFcIcon;
    public String title;

    public boolean browseArchives;
    public boolean onlyDorleRia;

    /**
     * The three final holders are created empty here and can only be filled in place; archive
     * browsing and the add-cloud entry start on, link arrows start off.
     */
    public ChooserArgs()
    {
        initialDir = new UriHolder();
        saveAsDir = new UriHolder();
        msDocsBackOff = new UriHolder();
        browseArchives = true;

        includeAddCloud = true;
        showLinkArrows = false;
    }
}
