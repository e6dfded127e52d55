package app.common.ui.toolbar.tworow.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.ui.widget.menu.ToolbarMenuItem;
import app.util.DialogUtils;

import com.fenlerel.filemao.R;

/**
 * A two-row menu item that may stand for a premium feature; its view then carries the premium
 * badge.
 */
public class CheckableMenuItem extends ToolbarMenuItem {

    /** The item opens a premium feature. */
    public boolean premium;

    /** The premium badge is drawn on the item's view. */
    public boolean showPremiumBadge;

    public CheckableMenuItem(Context c) {
        super(c);
    }

    public Drawable getPremiumBadge() {
        return DialogUtils.getDrawable(R.drawable.ic_welcome_premium_badge);
    }
}
