package com.fenlerel.libfilemng.safpermrequest;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.files2.PermissionUtils;
import app.progress.StorageLocations;
import app.resources2.StringResources;
import app.permissions.SafPermissionListener;
import app.storage.saf.SafHelper;
import app.util.DialogUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

import java.util.List;

/**
 * Obtains write access for the folder in the intent data. On API 24–28 it uses the storage
 * volume's scoped access intent; otherwise it shows a hint dialog that leads to the document tree
 * picker. RESULT_OK is set only when a document file exists for the data URI after the grant.
 */
@TargetApi(21)
public class SafRequestHint extends Activity implements DialogInterface.OnDismissListener {
	public AlertDialog dialog;
	public boolean waitingResult;
	public boolean scopedAccessRequested;
	public long requestTime;
	public boolean appDialogShown;

	public static void notifyNotGranted(SafRequestHint hint) {
		hint.showNotGrantedToast();
	}

	public static Intent createHintIntent(@NonNull Uri uri) {
		return new Intent(AppContext.get(), SafRequestHint.class).setData(uri);
	}

	public final void showNotGrantedToast() {
		Toast.makeText(AppContext.get(), AppContext.get().getString(StringResources.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
	}

	public final void requestStorageAccess() {
		boolean scopedAccessSuccess = false;

		// The range is 24 to 28 inclusive. createAccessIntent is used only inside it.
		if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 29) {
			// scoped directory access is removed in Android 10 / Q
			Uri fileUri = getIntent().getData();
			if (Debug.checkFalse(fileUri == null)) {
				// nothing to do if there isn't a target file to be examined
			} else {
				final StorageManager storageManager = (StorageManager) AppContext.get().getSystemService(Context.STORAGE_SERVICE);

				final List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
				if (Debug.checkFalse(storageVolumes == null)) {
					// nothing to do if there aren't storage volumes
				} else {
					// find the storage volume that corresponds to the provided uri and request access to it
					for (StorageVolume volume : storageVolumes) {

						// we try to match the file uri against the storage volume's paths
						String volumePath = StorageLocations.getVolumePath(volume);

						// The first volume whose path is a prefix of the file path is chosen.
						if (volumePath == null) {
							// in case we couldn't retrieve the volume's path simply skip it
							continue;
						} else if (fileUri.getPath().startsWith(volumePath)) {
							// the storage volume directory is the parent of the file's uri
							Intent accessIntent = volume.createAccessIntent(null);
							try {
								// These flags are set before launching, so onActivityResult can
								// tell a scoped access result apart and time it.
								scopedAccessRequested = true;
								requestTime = System.currentTimeMillis();
								startActivityForResult(accessIntent, 1);
								scopedAccessSuccess = true;
								break;
							} catch (Throwable t) {
								Debug.checkThrowable(t);
							}
						}
					}
				}
			}
		}

		if (scopedAccessSuccess) { // scoped directory access kicked in
			return;
		}

			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int button) {
					// The negative button does nothing here. The dismissal that follows finishes
					// the activity, because waitingResult is still false.
					if (button != DialogInterface.BUTTON_POSITIVE) {
						return;
					}

					try {
						Intent i = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
						PermissionUtils.startActivityForResultSafe(SafRequestHint.this, i, 0, null);
						// Set inside the click handler, which runs before the button dismisses the
						// dialog. onDismiss then sees a pending result and does not finish the
						// activity.
						waitingResult = true;
					} catch (ActivityNotFoundException anf) {
						// nothing to do
					}
				}
			};

			// scoped access didn't kick in: show a hint before opening the folder picker
			dialog = new AlertDialog.Builder(this)
					.setTitle(getString(StringResources.hint_title))
					.setPositiveButton(getString(StringResources.ok), clickListener)
					.setNegativeButton(getString(StringResources.cancel), clickListener)
					.setMessage(getString(StringResources.grant_write_access)).create();

			dialog.setOnDismissListener(this);
			DialogUtils.showDialog(dialog);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean validTreeIntent = false;
		appDialogShown = false;

		// Request codes are not checked. Results from the picker (0) and from scoped access (1)
		// both arrive here.
		if (resultCode == Activity.RESULT_OK) {
			// if SAF permission request was accepted
			Uri treeUri = data.getData();
			if (treeUri != null) {
				try {
					ContentResolver cr = getContentResolver();
					cr.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

					validTreeIntent = SafHelper.hasDocumentFile(getIntent().getData());
				}
				catch (Throwable t) {
					Debug.logThrowable(t);
				}
			}
		} else {
			if (scopedAccessRequested) {
				long timeElapsed = System.currentTimeMillis() - requestTime;
				// if scoped access request didn't succeed => a dialog is shown so that the user can navigate to the app
				if (timeElapsed < 600) {
					appDialogShown = true;
					final SafPermissionListener listener = new SafPermissionListener(this);
					dialog = new AlertDialog.Builder(this)
							.setPositiveButton(getString(StringResources.open_app), listener)
							.setNegativeButton(getString(StringResources.cancel), listener)
							.setMessage(StringResources.fc_offer_documents_app_clear_data)
							.create();

					dialog.setOnDismissListener(this);
					DialogUtils.showDialog(dialog);
				} else {
					finish();
				}
			}
		}

		if (validTreeIntent) {
			setResult(RESULT_OK);
			finish();
		}
		// scoped directory access was requested but not granted
		else if (scopedAccessRequested) {
			// When the app dialog is shown, the toast is deferred to onDismiss through
			// appDialogShown.
			if (!appDialogShown) {
				showNotGrantedToast();
				finish();
			}
		}
		// the folder picker gave no usable folder: show the hint again
		else {
			// Cleared so that dismissing the new hint finishes the activity unless the picker is
			// opened again.
			waitingResult = false;
			requestStorageAccess();
		}

		// Resetting both fields means a later recreation with this saved state starts a new
		// request in onCreate.
		scopedAccessRequested = false;
		requestTime = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			waitingResult = savedInstanceState.getBoolean("com.fenlerel.libfilemng.SAFRequestHint.waitingResult");
			scopedAccessRequested = savedInstanceState.getBoolean("com.fenlerel.libfilemng.SAFRequestHint.scopedDirectoryAccessRequested");
			requestTime = savedInstanceState.getLong("com.fenlerel.libfilemng.SAFRequestHint.timeScopedDirectoryAccessRequested");
		}
		// After recreation, a new request starts only if neither a picker nor a scoped access
		// result is pending. This avoids launching a second one.
		if (requestTime == 0 && !waitingResult) {
			requestStorageAccess();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("com.fenlerel.libfilemng.SAFRequestHint.waitingResult", waitingResult);
		outState.putBoolean("com.fenlerel.libfilemng.SAFRequestHint.scopedDirectoryAccessRequested", scopedAccessRequested);
		outState.putLong("com.fenlerel.libfilemng.SAFRequestHint.timeScopedDirectoryAccessRequested", requestTime);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Dismissing here triggers onDismiss, which returns early once isDestroyed is true.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = null;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A dismissal while a picker result is pending is ignored. Any other dismissal ends the
		// activity.
		if(!waitingResult) {
			if (isDestroyed()) {
				return;
			}

			if (appDialogShown) {
				showNotGrantedToast();
			}

			finish();
		}
	}
}
