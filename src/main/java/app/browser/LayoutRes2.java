package app.browser;

import com.fenlerel.filemao.R;

/**
 * Ids of layout resources under the names the code uses; each is R's value for the same name.
 */
public final class LayoutRes2 {
    public static final int ad_banner_placeholder = R.layout.ad_banner_placeholder;
    public static final int ad_layout_failback = R.layout.ad_layout_failback;
    public static final int secure_mode_info_layout = R.layout.secure_mode_info_layout;
    public static final int secure_mode_login_layout = R.layout.secure_mode_login_layout;
    public static final int secure_mode_register_layout = R.layout.secure_mode_register_layout;
}
