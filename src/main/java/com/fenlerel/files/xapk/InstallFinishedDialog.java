/*
 * Shows the outcome of an install as an alert titled with the file name from the URI, with a
 * message and one OK button. Both values come from the constructor and are written to the
 * saved-state bundle. They are read back in onCreate when the fragment is re-created through the
 * no-argument constructor, which starts from Uri.EMPTY and an empty message.
 */
package com.fenlerel.files.xapk;


import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import com.fenlerel.filemao.R;
import app.resources2.UriOps;

public final class InstallFinishedDialog extends DialogFragment {

  public final String msgKey;
  public final String uriKey;
  public CharSequence message;
  public Uri uri;

  public InstallFinishedDialog() {
    this(Uri.EMPTY, "");
  }

  public InstallFinishedDialog(Uri uri, CharSequence msg) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    Intrinsics.checkNotNullParameter(msg, "msg");

    message = msg;
    msgKey = "msg_key";
    uriKey = "uri_key";
    this.uri = uri;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On re-creation, a missing message or URI makes checkNotNull throw instead of leaving the
    // empty defaults in place.
    if (savedInstanceState != null) {
      String string = savedInstanceState.getString(msgKey);
      Intrinsics.checkNotNull(string);
      this.message = string;

      Uri savedUri = savedInstanceState.getParcelable(uriKey);
      Intrinsics.checkNotNull(savedUri);
      this.uri = savedUri;
    }

  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    AlertDialog dialog = (new AlertDialog.Builder(requireContext())).setTitle(UriOps.getFileName(uri))
        .setMessage(this.message)
        .setPositiveButton(R.string.ok, new ConfirmClickListener(this)).setCancelable(false).create();
    Intrinsics.checkNotNullExpressionValue(dialog, "Builder(requireContext()\u2026                .create()");

    return (Dialog) dialog;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    // toString() keeps only the plain text, so any styling in a CharSequence message is lost
    // across re-creation.
    outState.putString(this.msgKey, this.message.toString());
    outState.putParcelable(this.uriKey, this.uri);
  }

  public static final int NO_RESULT;

  static {
    NO_RESULT = 0;
  }

}
