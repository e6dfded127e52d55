package com.fenlerel.libfilemng.fragment.base;

/**
 * Possible reactions to a long press: none, selection, or a context menu.
 */
public enum LongPressMode {
    Nothing,
    Selection,
    /** Selection, where a click on a folder opens it instead of selecting it. */
    SelectionIgnoreFolders,
    ContextMenu
}
