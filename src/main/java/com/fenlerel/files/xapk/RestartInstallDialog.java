/*
 * Asks the user to start an APK installation for the file behind a URI, with a confirm listener on
 * the negative button and a Hide listener on the neutral one. The URI is saved to the bundle and
 * restored in onCreate, because re-creation goes through the no-argument constructor, which starts
 * from Uri.EMPTY.
 */
package com.fenlerel.files.xapk;

import listeners.HideClickListener;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import com.fenlerel.filemao.R;
import app.resources2.UriOps;

import app.ui.AppContext;

@RequiresApi(23)
public final class RestartInstallDialog extends DialogFragment {

  public Uri uri;
  public final String uriKey;

  public RestartInstallDialog() {
    this(Uri.EMPTY);
  }

  public RestartInstallDialog(Uri uri) {
    this.uri = uri;
    this.uriKey = "uri_key";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state without the URI makes checkNotNull throw instead of building the dialog from
    // Uri.EMPTY.
    if (savedInstanceState != null) {
      Uri savedUri = savedInstanceState.getParcelable(this.uriKey);
      Intrinsics.checkNotNull(savedUri);
      uri = savedUri;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The title formats start_apk_installation with the file name of the current URI, so the
    // restore in onCreate must run before this.
    AlertDialog dialog = (new AlertDialog.Builder(requireContext())).setTitle(
            AppContext.formatStr(R.string.start_apk_installation, UriOps.getFileName(uri)))
        .setMessage(AppContext.getStr(R.string.exportfrompdf_active_export))
        .setNegativeButton(R.string.btn_overwrite, new ConfirmClickListener(this))
        .setNeutralButton(R.string.hide, new HideClickListener(this))
        .setCancelable(false).create();
    Intrinsics.checkNotNullExpressionValue(dialog, "Builder(requireContext()\u2026                .create()");

    return dialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    outState.putParcelable(this.uriKey, this.uri);
  }

  public static final int NO_RESULT;

  static {
    NO_RESULT = 0;
  }
}
