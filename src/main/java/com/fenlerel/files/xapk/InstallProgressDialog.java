/*
 * Shows an indeterminate progress dialog while an XApk install runs, then swaps itself for an
 * InstallFinishedDialog. A receiver registered in onCreate and unregistered in onDestroy listens
 * for INSTALL_SERVICE_FINISHED. If the fragment is resumed, the result is shown at once; otherwise
 * finishedWhileAway is set and onResume shows it. The result message is read from the preferences
 * the install service writes.
 */
package com.fenlerel.files.xapk;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import com.fenlerel.filemao.R;
import app.resources2.UriOps;

import actions.CancelInstallListener;

import app.ui.AppContext;

import listeners.HideClickListener;

import app.syncprefs.PrefsHelper;

import app.ui.dialog2.MaterialProgressDialog;

@RequiresApi(23)
public final class InstallProgressDialog extends DialogFragment {

  public Uri uri;
  public boolean finishedWhileAway;
  public final InstallReceiver receiver;
  public final String uriKey;

  public InstallProgressDialog() {
    this(Uri.EMPTY);
  }

  public InstallProgressDialog(Uri uri) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    this.uri = uri;
    this.uriKey = "uri_key";
    this.receiver = new InstallReceiver();
  }

  public void showResultDialog() {
    Uri currentUri = this.uri;
    // If the service has stored no message, the text falls back to installation_failed formatted
    // with "XApk".
    String msgText = PrefsHelper.getPrefs("XApk_INSTALL_SERVICE_PREFS")
        .getString("msg_key", AppContext.formatStr(R.string.installation_failed, "XApk"));
    Intrinsics.checkNotNull(msgText);
    InstallFinishedDialog finishedDialog = new InstallFinishedDialog(currentUri, msgText);
    FragmentManager fragmentManager = this.requireFragmentManager();
    finishedDialog.show(fragmentManager, "install_finished_dialog");
    this.dismiss();
  }

  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      Uri savedUri = savedInstanceState.getParcelable(this.uriKey);
      Intrinsics.checkNotNull(savedUri);
      this.uri = savedUri;
    }

    AppContext.registerBroadcastReceiver((BroadcastReceiver)this.receiver, new IntentFilter("INSTALL_SERVICE_FINISHED"));
    // After re-creation the broadcast may have come while no receiver was registered. The
    // preferences flag reads false once the service has finished, so the result is shown on the
    // next resume.
    if (savedInstanceState != null) {
      XApkInstallService.Companion companion = XApkInstallService.Companion;
      if (!companion.isFinished()) {
        this.finishedWhileAway = true;
      }
    }

  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    MaterialProgressDialog dialog = new MaterialProgressDialog(requireContext());
    dialog.setTitle(getString(R.string.installing, UriOps.getFileName(uri)));
    // -3 and -2 are the DialogInterface ids for the neutral and negative buttons, so Hide and
    // Cancel take those slots.
    dialog.setButton(-3, getString(R.string.hide), new HideClickListener(dialog));
    dialog.setButton(-2, getString(R.string.cancel), new CancelInstallListener(this));
    dialog.style = 1;
    dialog.setIndeterminate(true);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return (Dialog) dialog;
  }

  public void onDestroy() {
    AppContext.unregisterBroadcastReceiver(receiver);
    super.onDestroy();
  }

  public void onResume() {
    super.onResume();
    if (finishedWhileAway) {
      showResultDialog();
    }

  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    outState.putParcelable(this.uriKey, this.uri);
  }

  private final class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // While the fragment is not resumed, the broadcast is only recorded, and onResume shows the
      // result later.
      if (InstallProgressDialog.this.isResumed()) {
        showResultDialog();
      } else {
        finishedWhileAway = true;
      }
    }

  }

  public static final int NO_RESULT = 0;
}
