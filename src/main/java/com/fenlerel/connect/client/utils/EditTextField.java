/*
 * A single-line text field whose Done, Search or Enter action saves non-empty text as a full name
 * in a settings dialog. The handler reaches that dialog by casting the attached listener to the
 * dialog's InputSubmitListener. It then stores the name, hides the keyboard, resets the dialog's
 * pending action and clears focus.
 */
package com.fenlerel.connect.client.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import b.a.verify.ui.SettingsDialog;

public class EditTextField extends EditText {
	
	/**
	 * Empty marker type; the handler casts it to SettingsDialog.InputSubmitListener, so
	 * setListener must receive that type.
	 */
	public interface SubmitListener {

	}

	public SubmitListener listener = null;
	
	public EditTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setOnEditorActionListener(new EditorActionHandler());
	}
	
	public class EditorActionHandler implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// && binds tighter than ||, so Enter counts only on key-down, and the event is read
			// only when the action id is neither Search nor Done.
			if (actionId == EditorInfo.IME_ACTION_SEARCH ||
					actionId == EditorInfo.IME_ACTION_DONE ||
					event.getAction() == KeyEvent.ACTION_DOWN &&
					event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
				String text = getText().toString();
				SettingsDialog.InputSubmitListener handler = (SettingsDialog.InputSubmitListener) listener;
				// A missing listener throws at once, even when the text is empty.
				if (handler == null) {
					throw new NullPointerException();
				}
				// non-empty text is applied to the dialog, then the keyboard is hidden
				if (!TextUtils.isEmpty(text)) {
					SettingsDialog.saveFullName(handler.dialog, text);
					((InputMethodManager) handler.dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(handler.dialog.fullNameField.getWindowToken(), 0);
					handler.dialog.resetPendingAction();
					handler.dialog.fullNameField.clearFocus();
				}
			}
			// Returning false lets the TextView's default editor-action handling run as well.
			return false;
		}
		
	}


	public void setListener(SubmitListener listener) {
		this.listener = listener;
	}

}
