/*
 * Handles the two buttons of a dialog shown from the video player. The positive button logs an
 * analytics event, resolves the constructor's URI to a FileEntry on a background task, and opens
 * the converter back on the UI thread, dismissing the dialog only after conversion starts. The
 * negative button hands the player's current URI to another app through a VIEW intent, copies
 * selected extras from the launch intent, finishes the player activity and dismisses the dialog.
 */
package app.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.os.TransactionTooLargeException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.async.BackgroundTask;
import app.resources2.UriOps;
import app.inapp.googleplay.IntentUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.resources2.StringResources;
import app.ui.AppContext;
import app.files2.FileExtUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.video_player.VideoPlayerFragment;

import java.util.Objects;

public final class VideoDialogListener implements DialogInterface.OnClickListener {

	public final VideoPlayerFragment fragment;

	public final Uri uri;

	public final FragmentActivity activity;

	public VideoDialogListener(VideoPlayerFragment fragment, Uri uri, FragmentActivity activity) {
		this.fragment = fragment;
		this.uri = uri;
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {

		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The name and entry lookup run off the UI thread; only the converter launch and the
			// dismiss are posted back to it.
			new BackgroundTask(new Runnable() {
				@Override
				public final void run() {

					AnalyticsEvent event = AnalyticsFactory.newEvent("convert_file_tapped");
					event.putParam("source", "video_player");
					event.logAsEvent();

					Uri fileUri = VideoDialogListener.this.uri;
					String name = UriOps.getFileName(fileUri);
					// A null name throws here on the background task, before anything is posted,
					// so the dialog stays open.
					Objects.requireNonNull(name);

					final FileEntry entry = UriOps.getEntry(fileUri, FileExtUtils.getExtension(name));

					VideoDialogListener.this.activity.runOnUiThread(new Runnable() {
						@Override
						public final void run() {

							// Any failure here, including a null entry or a fragment with no
							// activity, is reported to Debug and leaves the dialog open.
							try {
								Objects.requireNonNull(entry);

								AppCompatActivity fragmentActivity = (AppCompatActivity) VideoDialogListener.this.fragment.getActivity();
								Objects.requireNonNull(fragmentActivity);

								ConverterActivity.startConversion(entry, fragmentActivity, true);
								dialog.dismiss();
							}
							catch (Exception e) {
								Debug.checkThrowable(e);
							}
						}
					});
				}
			}).start();
		}

		if (which == DialogInterface.BUTTON_NEGATIVE) {
			final Uri uri = this.fragment.videoPlayer.getPlaybackUri();
			Activity playerActivity = this.fragment.getActivity();
			if (playerActivity != null) {
				Intent viewIntent = new Intent();
				viewIntent.setAction("android.intent.action.VIEW");
				viewIntent.addCategory("android.intent.category.DEFAULT");
				viewIntent.setDataAndType(UriOps.resolveEntryUri(uri, null), "video/*");

				viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				viewIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				viewIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				Intent launchIntent = playerActivity.getIntent();

				// Copies the parent_uri and STRING_EXTRA_KEY values the player was launched with,
				// when present.
				if (launchIntent.hasExtra("parent_uri")) {
					Parcelable parcelableExtra = launchIntent.getParcelableExtra("parent_uri");
					viewIntent.putExtra("parent_uri", parcelableExtra);
				}
				if (launchIntent.hasExtra(FileBrowserActivity.STRING_EXTRA_KEY)) {
					String key = FileBrowserActivity.STRING_EXTRA_KEY;
					String stringExtra = launchIntent.getStringExtra(key);
					viewIntent.putExtra(key, stringExtra);
				}

				try {
					this.fragment.startActivity(viewIntent);
				}
				catch (ActivityNotFoundException e) {
					// When no app handles the intent, a toast is shown and the activity still
					// finishes.
					IntentUtils.showToast(-1);
				}
				catch (Exception e) {
					Throwable cause = e.getCause();
					// A TransactionTooLargeException cause means the intent was too big for the
					// Binder transaction and gets a toast. Any other exception is rethrown before
					// finish and dismiss run.
					if (cause instanceof TransactionTooLargeException) {
						AppContext.showLongToast(StringResources.toast_too_many_files_selected);
					}
					else {
						throw e;
					}
				}
				// The player closes after the hand-off, whether or not an app was found.
				playerActivity.finish();
			}
			dialog.dismiss();
		}
	}
}
