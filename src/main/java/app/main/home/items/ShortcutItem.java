package app.main.home.items;

import com.fenlerel.files.home.HomeItem;
import com.fenlerel.libfilemng.library.LibraryType;

/**
 * A folder or library shortcut of the home screen; libraryType is set for library categories.
 */
public class ShortcutItem extends HomeItem {
    public LibraryType libraryType;
}
