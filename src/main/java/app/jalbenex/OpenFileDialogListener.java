package app.jalbenex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;
import com.fenlerel.office.FileSaver;

/**
 * The "file exists" dialog: open shows the existing output in its folder and closes the converter,
 * convert converts anyway (the result gets a new name), cancel leaves the screen as it is.
 */
public class OpenFileDialogListener implements DialogInterface.OnClickListener {
    public final JalbenexConverterActivity activity;
    public final String outputFileName;
    public final Uri targetUri;

    public OpenFileDialogListener(JalbenexConverterActivity activity, String outputFileName, Uri targetUri) {
        this.activity = activity;
        this.outputFileName = outputFileName;
        this.targetUri = targetUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FileSaver.showSavedFile(activity.selectedEntry.getParentUri(), targetUri, activity, Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.finish();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.checkBalanceAndConvert(false);
        }
    }
}
