/*
 * Shows the please_wait layout in a full-screen dialog with a transparent background and centered
 * content. dismiss closes it if it is showing, ignores any exception from closing, and always
 * clears the reference.
 */
package app.image.display;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DialogUtils;
import com.fenlerel.filemao.R;

public class WaitDialog
{
    public Context context;
    public Dialog  dialog;

    public WaitDialog(Context context)
    {
        this.context = context;
    }

    public void dismiss()
    {
        try
        {
            if ((this.dialog != null) && (this.dialog.isShowing()))
                this.dialog.dismiss();
        }
        catch (Exception e) {}finally
        {
            this.dialog = null;
        }
    }

    public void show()
    {
        this.dialog = new Dialog(this.context);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        this.dialog.requestWindowFeature(1);
        View view = LayoutInflater.from(this.context).inflate(R.layout.please_wait, null);
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        this.dialog.getWindow().setLayout(-1, -1);
        this.dialog.setContentView(view);
        Window window = this.dialog.getWindow();
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 17 is Gravity.CENTER.
        attributes.gravity = 17;
        window.setAttributes(attributes);
        DialogUtils.show(this.dialog);
    }
}
