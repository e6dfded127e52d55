/*
 * Maps the id names the code uses to R's generated id values, one constant per name. The ids cover
 * a button, a confirmation checkbox, an expandable panel, a handle text, a margin, an
 * orientation-handling layout, a root scroll view, title and subtitle.
 */
package app.browser;

import com.fenlerel.filemao.R;

/**
 * Ids of id resources under the names the code uses; each is R's value for the same name.
 */
public final class IdRes {
    public static final int button = R.id.button;
    public static final int confirm_checkbox = R.id.confirm_checkbox;
    public static final int expandable_panel = R.id.expandable_panel;
    public static final int handle_textview = R.id.handle_textview;
    public static final int margin = R.id.margin;
    public static final int orientation_handling_linear_layout = R.id.orientation_handling_linear_layout;
    public static final int root_scrollview = R.id.root_scrollview;
    public static final int secure_button = R.id.secure_button;
    /**
     * The secure-mode form uses a password and a confirmation field, each wrapped by its own
     * text-input layout, plus a title and a button.
     */
    public static final int secure_password = R.id.secure_password;
    public static final int secure_password_confirm = R.id.secure_password_confirm;
    public static final int secure_password_confirm_textinputlayout = R.id.secure_password_confirm_textinputlayout;
    public static final int secure_password_textinputlayout = R.id.secure_password_textinputlayout;
    public static final int secure_title = R.id.secure_title;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
}
