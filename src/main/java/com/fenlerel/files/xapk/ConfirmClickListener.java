package com.fenlerel.files.xapk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

/**
 * The confirming button of an install dialog. On the restart question it replaces the running
 * install with this one and shows its progress; on the result it just closes the dialog.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

  public final DialogFragment fragment;

  public ConfirmClickListener(DialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (fragment instanceof RestartInstallDialog) {
      RestartInstallDialog restart = (RestartInstallDialog) fragment;
      Context context = restart.requireContext();
      context.startService(new Intent(context, XApkInstallService.class).setData(restart.uri)
          .putExtra("INSTALL_SERVICE_SHOULD_REPLACE", true));
      new InstallProgressDialog(restart.uri).show(restart.requireFragmentManager(), "install_progress_dialog");
    }
  }
}
