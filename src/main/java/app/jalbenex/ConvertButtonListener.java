/*
 * Reads the current mode from a tag on the convert button and the chosen target from the format
 * adapter. Sign-in is checked before the mode, so every mode needs it. In the converting case a
 * background task builds the output name and scans the source's folder. Its result then either
 * opens the exists dialog or goes on to the activity's balance check.
 */
package app.jalbenex;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.jalbenex_converter.JalbenexClient;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity.BtnMode;

import app.async.BackgroundTask2;
import app.converter.ConvertStarter;
import app.converter.ConverterController;
import app.fileitems.FileEntry;
import app.files2.FileExtUtils;
import app.resources2.UriOps;
import app.util.DialogUtils;

/**
 * The convert button, by its mode: sign in first, go premium, buy conversions, or convert to the
 * chosen format, asking first when a result of that name is already in the source's folder.
 */
public class ConvertButtonListener implements View.OnClickListener {
    public final JalbenexConverterActivity activity;

    public ConvertButtonListener(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty-source check goes through Debug.wtf, and the click stops when that call
        // returns true.
        if (Debug.wtf(TextUtils.isEmpty(activity.sourcePath)))
            return;
        // The mode is kept as an Object tag on the button under its own id and is compared by
        // identity with the BtnMode constants.
        Object mode = activity.convertButton.getTag(R.id.button_convert);
        JalbenexClient.FormatInfo.FormatTarget chosen = activity.formatAdapter.getSelectedTarget();
        if (mode == BtnMode.CONVERT && chosen == null)
            return; // clicked before a format was chosen
        if (!DialogUtils.isLoggedIn()) {
            // After sign-in, performClick runs this whole handler again with the mode as it stands
            // then. No give-up action is passed, unlike the gate that closes the screen.
            ConvertStarter.Companion.requireLoginThen(activity, activity.convertButton::performClick, null);
        } else if (mode == BtnMode.GO_PREMIUM || mode == BtnMode.GO_PERSONAL) {
            GoPremiumFC.start(activity, "convert_files_screen");
        } else if (mode == BtnMode.BUY_CONVERSIONS) {
            activity.startConvertFromList();
        } else if (activity.selectedEntry != null) {
            // A convert click does nothing until ConvertFileTask has loaded selectedEntry. The two
            // fields carry the folder scan's result from doInBackground to onPostExecute.
            new BackgroundTask2() {
                String outputName;
                Uri existing;

                @Override
                public void doInBackground() {
                    // Built from the source name without its extension ("report" for report.docx)
                    // and the chosen target's name.
                    outputName = ConverterController.buildFileName(false, FileExtUtils.getNameWithoutExtension(activity.selectedEntry.getName()), chosen.getName());
                    try {
                        // Lists the parent folder of the source. Names are compared ignoring case,
                        // so Report.PDF matches report.pdf, and when several match, the last one
                        // listed is kept.
                        for (FileEntry entry : UriOps.listEntries(activity.selectedEntry.getParentUri(), false, null)) {
                            if (entry.getName().equalsIgnoreCase(outputName))
                                existing = entry.getUri();
                        }
                    } catch (Throwable ignored) {
                        // An unlisted folder converts without the check.
                    }
                }

                @Override
                public void onPostExecute() {
                    // A match opens the exists dialog with the found file, the folder and the
                    // name. Otherwise checkBalanceAndConvert goes on with false.
                    if (existing != null)
                        activity.showFileExistsDialogSafe(existing, activity.selectedEntry.getParentUri(), outputName);
                    else
                        activity.checkBalanceAndConvert(false);
                }
            }.start();
        }
    }
}
