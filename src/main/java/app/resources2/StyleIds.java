package app.resources2;

import com.fenlerel.filemao.R;

/**
 * Ids of style resources under the names the code uses; each is R's value for the same name.
 * msoffice_fullscreen_dialog is the container layout that the full-screen dialogs take.
 */
public final class StyleIds {
    public static final int FBFileTextAppearance = R.style.FBFileTextAppearance;
    public static final int FBFileTextAppearance_Secondary = R.style.FBFileTextAppearance_Secondary;
    public static final int FMToolbarTitleTextAppearance = R.style.FMToolbarTitleTextAppearance;
    public static final int UnreadChatItemDateAppearance = R.style.UnreadChatItemDateAppearance;
    public static final int UnreadChatItemNameAppearance = R.style.UnreadChatItemNameAppearance;
    public static final int msoffice_fullscreen_dialog = R.layout.msoffice_fullscreen_dialog;
}
