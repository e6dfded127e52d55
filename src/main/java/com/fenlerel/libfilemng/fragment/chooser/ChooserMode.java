/*
 * Lists the chooser's modes, each fixing whether a new folder may be created, whether several
 * items may be picked and whether files are picked.
 */
package com.fenlerel.libfilemng.fragment.chooser;

public enum ChooserMode {
    Move(true, false, false),
    Unzip(true, false, false),
    SaveAs(true, false, true),
    PickFolder(true, false, false),
    PickFile(false, false, true),
    PickMultipleFiles(false, true, true),
    PickFilesOrFolders(false, true, true),
    UnzipMultiple(true, false, false),
    BrowseArchive(false, false, false),
    BrowseFolder(true, false, false),
    CopyTo(true, false, false),
    PendingUploads(false, false, false),
    ShowVersions(false, false, false),
    OpenFile(false, false, true);

    public final boolean canCreateNewFolder;
    public final boolean pickMultiple;
    public final boolean filePicker;

    /**
     * Flags follow the declared order, so SaveAs may create folders and picks a single file, while
     * PickMultipleFiles picks several files but creates no folder.
     */
    ChooserMode(boolean canCreateNewFolder,
                boolean pickMultiple,
                boolean filePicker) {
        this.canCreateNewFolder = canCreateNewFolder;
        this.pickMultiple = pickMultiple;
        this.filePicker = filePicker;
    }
}
