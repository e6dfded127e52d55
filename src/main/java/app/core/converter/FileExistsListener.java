package app.core.converter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.office.FileSaver;

/**
 * Buttons of the "file exists" dialog: show opens the existing result in the file manager and
 * closes the converter, convert converts anyway (to a new name), cancel leaves the screen as it is.
 */
public class FileExistsListener implements DialogInterface.OnClickListener {
    public final ConverterActivity activity;
    public final Uri parentForFM;
    public final Uri target;

    public FileExistsListener(ConverterActivity activity, Uri parentForFM, Uri target) {
        this.activity = activity;
        this.parentForFM = parentForFM;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FileSaver.showSavedFile(parentForFM, target, activity, Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.finish();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The auto-convert path has passed ConvertOp already, so it starts the service itself.
            if (activity.autoConvert)
                ConverterActivity.startConverterService(activity);
            else
                activity.startConvertOp(false);
        }
    }
}
