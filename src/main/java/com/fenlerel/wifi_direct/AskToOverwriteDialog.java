/*
 * Asks the user whether an incoming Wi-Fi Direct file may overwrite an existing one and reports
 * the answer to ReceiveFileService. The file name and worker id come from the launch intent. A
 * yes/no dialog with an "apply for all" check box shows, and the choice goes back as a service
 * intent before the activity finishes. Static fields remember the last file and worker asked
 * about, so an immediate repeat of the same pair is answered "no" at once without a dialog.
 */
package com.fenlerel.wifi_direct;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog2.CheckBoxDialog;
import com.fenlerel.libfilemng.ResourceIds;
import app.resources2.ThemeUtils;

public class AskToOverwriteDialog extends FragmentActivity {

	public static final String ACTION_OVERWRITE_DIALOG_RESULT = "com.fenlerel.wifi_direct.ACTION_OVERWRITE_DIALOG_RESULT";
	public static final String DIALOG_RESULT_ALL_CHECKED = "DIALOG_RESULT_ALL_CHECKED";
	public static final String DIALOG_RESULT = "DIALOG_RESULT";
	public static final String FILENAME = "FILENAME";
	public static final String WORKER_ID = "WORKER_ID";
	
	/**
	 * Taken from the FILENAME extra; null when the extra is absent.
	 */
	String fileName;
	private int workerId;
	/**
	 * Shared by all instances for the life of the process; used to spot a repeat of the previous
	 * request.
	 */
	private static String lastFileName = null;
	private static Integer lastWorkerId = null;

	/**
	 * The worker id travels back with the answer so the service can match it to the waiting
	 * transfer; the activity finishes right after sending.
	 */
	private void sendResult(final boolean allChecked, final boolean result) {
		Intent intent = new Intent(this, ReceiveFileService.class);
		intent.setAction(ACTION_OVERWRITE_DIALOG_RESULT);
		intent.putExtra(DIALOG_RESULT_ALL_CHECKED, allChecked);
		intent.putExtra(DIALOG_RESULT, result);
		intent.putExtra(WORKER_ID, workerId);
		startService(intent);
		finish();
	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {
		// Id 0 is the only dialog built here; any other id returns null.
		Dialog dialog = null;
		switch(id)
        {
        case 0:
        	dialog = new CheckBoxDialog(this, ResourceIds.string.wifi_direct_receive_notification_title, ResourceIds.string.overwrite_dialog_message, ResourceIds.string.yes, ResourceIds.string.no, ResourceIds.string.apply_for_all)
            {
                @Override
                public void onPositiveClick()
                {
                    sendResult(getCheckBox().isChecked(), true);
                }
        
                @Override
                public void onNegativeClick()
                {
                    sendResult(getCheckBox().isChecked(), false);
                }
                
            	@Override
            	public void onCreate(Bundle savedInstanceState) 
            	{
            		super.onCreate(savedInstanceState);
            		// Replaces the message with one formatted with the current file name.
            		String msg = AskToOverwriteDialog.this.getString(ResourceIds.string.overwrite_dialog_message, AskToOverwriteDialog.this.fileName);
            		setMessage(msg);
            	}
            };
            dialog.setCanceledOnTouchOutside(false);
            break;
        	
        }
        
        return dialog;
	}
	
	/**
	 * Null-aware equality: two nulls are equal, and a null never equals a non-null. workerId is
	 * autoboxed to Integer, so 5 against a stored 5 compares equal through Integer.equals.
	 */
	private static boolean objectsEqual(final Object a, final Object b) {
		boolean ret = false;
		
		if (a != null) {
			if (b != null) {
				ret = a.equals(b);
			}
		} else
			ret = (b == null);
		
		return ret;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeUtils.applyDialogTheme(this);
		
		this.fileName = getIntent().getStringExtra(FILENAME);
		// Defaults to 0 when the extra is missing.
		this.workerId = getIntent().getIntExtra(WORKER_ID, 0);
		
		// Example: a launch for worker 3 and "a.txt" straight after a launch for the same pair
		// skips the dialog and sends allChecked false, result false.
		if (!objectsEqual(this.workerId, lastWorkerId) || !objectsEqual(this.fileName, lastFileName)) {
			lastFileName = this.fileName;
			lastWorkerId = this.workerId;

			showDialog(0);
		}
		else
			sendResult(false, false);
		
	}
	
	@Override
	public void onStop() {
		super.onStop();

		// make sure that the service doesn't remain stuck waiting for a result
		sendResult(false, false); 
	}

	
}
