package com.fenlerel.office;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenlerel.android.UriArrHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * What the intent that started the file saver asks for: a plain pick/save, a "save to drive"
 * (the SaveToDriveHandlerActivity entry), or a SEND of shared items or text to a chosen folder.
 */
public class FileSaverArgs {
    public static final String SAVE_TO_DRIVE_HANDLER = "com.fenlerel.files.SaveToDriveHandlerActivity";

    public final boolean isSendIntent;
    public final boolean isSaveToDrive;
    /** Text shared without a stream; null otherwise. */
    @Nullable
    public final String sendText;
    /** The shared streams of a SEND intent (empty list for text only); null list otherwise. */
    public final UriArrHolder sendUris = new UriArrHolder();

    public FileSaverArgs(Intent intent) {
        String action = intent.getAction();
        isSendIntent = Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action);
        ComponentName component = intent.getComponent();
        isSaveToDrive = component != null && SAVE_TO_DRIVE_HANDLER.equals(component.getClassName());

        String text = null;
        if (isSendIntent) {
            List<Uri> uris = new ArrayList<>();
            if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (streams != null)
                    uris.addAll(streams);
            } else {
                Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (stream != null)
                    uris.add(stream);
            }
            CharSequence extraText = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
            if (uris.isEmpty() && extraText != null)
                text = extraText.toString();
            sendUris.arr = uris;
        }
        sendText = text;
    }
}
