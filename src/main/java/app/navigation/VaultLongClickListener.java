/*
 * A long-click handler that passes its EditText and the pressed view to
 * VaultLoginFullScreenDialog.clearEditText.
 */
package app.navigation;

import android.view.View;
import android.widget.EditText;

import com.fenlerel.libfilemng.fragment.VaultLoginFullScreenDialog;

public final class VaultLongClickListener implements View.OnLongClickListener {
    public final EditText editText;

    public VaultLongClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final boolean onLongClick(View it) {
        VaultLoginFullScreenDialog.clearEditText(this.editText, it);
        // Returning true consumes the long click, so the view starts no further long-press
        // handling such as a context menu.
        return true;
    }
}
