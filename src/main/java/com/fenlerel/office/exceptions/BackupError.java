package com.fenlerel.office.exceptions;

import app.ui.AppContext;

import com.fenlerel.filemao.R;

/**
 * Why the backup of folders stopped; msg is the text the backup card shows for it.
 */
public enum BackupError {
    NoNetwork(R.string.error_no_network),
    NotEnoughStorage(R.string.fc_backup_error_storage_message),
    NotEnoughStorageOfferUpgrade(R.string.fc_backup_error_storage_message),
    Unknown(R.string.error_unknown);

    public final String msg;

    BackupError(int msgResId) {
        msg = AppContext.get().getString(msgResId);
    }
}
