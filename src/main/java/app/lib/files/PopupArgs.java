package app.lib.files;

import app.core.AdPromo;

/** What a {@link PopupHandler} needs to show the file browser popup; callback gets whether it changed anything. */
public class PopupArgs {
    public AdPromo callback;
}
