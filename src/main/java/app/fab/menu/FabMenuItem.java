package app.fab.menu;

import android.content.Context;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * An action button built from a menu item; its label is the view the menu tagged it with.
 */
public class FabMenuItem extends FloatingActionButton {

    public FabMenuItem(Context context) {
        super(context);
    }

    public void setTitle(CharSequence title) {
        setTitle(title != null ? title.toString() : null);
    }

    public TextView getLabelView() {
        return (TextView) getTag(R.id.fab_label);
    }
}
