/*
 * Dialog that asks for one line of text. onCreate inflates the layout and adds OK and Cancel
 * buttons, and onStart fills the label and initial text. Button presses, cancellation and the IME
 * done or Enter key all go through onClick and onCancel to a TextInputResultListener, with the
 * validator deciding whether OK reports a positive result. The text-watcher callbacks do nothing
 * here, so subclasses can override afterTextChanged. onStop drops dialogView and the cancel
 * listener, and onStart recovers them if the dialog is shown again.
 */
package app.dorbenix;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.resources2.LayoutRes;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;

public class TextInputDialog extends AlertDialog implements 
	DialogInterface.OnClickListener, TextWatcher, DialogInterface.OnCancelListener
{
	/**
	 * Overwritten with the entered text on OK, so showing the dialog again keeps the last entry;
	 * it must be non-null by onStart.
	 */
	public String initialText;
	public TextInputValidator validator;
	public TextInputResultListener listener;
	public int titleResId;
	public int labelResId;
	public View dialogView;
	public int layoutResId;
	/**
	 * Passed back unchanged on every listener and validator call so one handler can serve several
	 * dialogs.
	 */
	public int requestCode;

	public interface TextInputResultListener
	{
		void onPositive(int requestCode, String result);
		void onNeutral(int requestCode);
		void onNegative(int requestCode);
	}

	public interface TextInputValidator
	{
		boolean validate(int requestCode, String value);
		/**
		 * ValidatingTextInputDialog shows this text as the error for invalid, non-empty input.
		 */
		String getText2();
	}

	public TextInputDialog(Context context, int requestCode, TextInputResultListener listener, TextInputValidator validator,
						   int titleResId, int lableResId, String initialText)
	{
		super(context);

		int layoutResId = LayoutRes.text_input_dialog_material;
		this.listener = listener;
		this.validator = validator;
		this.titleResId = titleResId;
		this.labelResId = lableResId;
		this.layoutResId = layoutResId;
		this.initialText = initialText;
		this.requestCode = requestCode;
	}

	public EditText getEditText() { return (EditText) dialogView.findViewById(ViewIds.text_input_edit); }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (listener != null)
			listener.onNegative(requestCode);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == BUTTON_POSITIVE)
		{
			initialText = getEditText().getText().toString();
			// Unlike onCancel, this path needs a non-null validator and listener.
			boolean valid = validator.validate(requestCode, initialText);
			if (valid)
			{
				listener.onPositive(requestCode, initialText);
				dismiss();
			}
			else listener.onNegative(requestCode);
		}
		else if (which == BUTTON_NEGATIVE)
			listener.onNegative(requestCode);
		else if (which == BUTTON_NEUTRAL)
			listener.onNeutral(requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Shows the keyboard with the dialog and pans the window instead of resizing it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		Context ctx = getContext();
		LayoutInflater inflater = LayoutInflater.from(ctx);

		dialogView = inflater.inflate(layoutResId, null);
		setView(dialogView);
		setTitle(ctx.getString(titleResId));

		setButton(BUTTON_POSITIVE, ctx.getString(StringResourceIds.ok), this);
		setButton(BUTTON_NEGATIVE, ctx.getString(StringResourceIds.cancel), this);

		setOnCancelListener(this);

		// setView and setButton come before super.onCreate, which builds the dialog from them; the
		// edit text can only be looked up afterwards.
		super.onCreate(savedInstanceState);
		getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Key-up events are ignored so one Enter press submits once, on key-down.
				if ((event != null && event.getAction() == KeyEvent.ACTION_UP))
					return false;

				if (actionId == EditorInfo.IME_ACTION_DONE ||
					(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) 
				{
					TextInputDialog.this.onClick(TextInputDialog.this, BUTTON_POSITIVE);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onStart()
	{
		// After onStop cleared dialogView, a restart looks views up in the decor view and
		// re-registers the cancel listener.
		if (dialogView == null)
		{
			dialogView = getWindow().getDecorView();
			setOnCancelListener(this);
		}
		((TextView)dialogView.findViewById(ViewIds.text_input_label)).setText(labelResId);
		getEditText().setText(initialText);
		getEditText().addTextChangedListener(this);
		// An empty starting text leaves OK disabled until something enables it.
		if (0 == initialText.length())
			getButton(BUTTON_POSITIVE).setEnabled(false); 
	}

	@Override
	public void onStop()
	{
		super.onStop();
		setOnCancelListener(null);
		dialogView = null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged(Editable s) {  }
};
