package app.jalbenex;

import android.content.DialogInterface;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

import app.converter.ConvertNetworkSettings;

/** The Wi-Fi-only warning: update opens the network choice and then runs the task again; cancel gives up. */
public class ConverterDialogListener implements DialogInterface.OnClickListener {
    public final JalbenexConverterActivity.ConvertTask task;

    public ConverterDialogListener(JalbenexConverterActivity.ConvertTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE)
            ConvertNetworkSettings.showNetworkDialog(task.activity, task);
        else
            task.finishIfNeeded();
    }
}
