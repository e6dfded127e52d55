/*
 * Builds a confirmation AlertDialog whose body is an inflated layout holding a message and an
 * optional checkbox. The constructors and the setTitle, setMessage and setButton overrides only
 * record values in fields. onCreate then inflates the view, picks the message and title by
 * precedence, adds buttons from resource ids, and finally lets AlertDialog build its content.
 * Button taps go to buttonListener, which defaults to the dialog itself and routes them to the
 * overridable onPositiveClick and onNegativeClick hooks. All configuration must therefore happen
 * before the dialog is first created.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.resources2.LayoutRes;
import app.resources2.ViewIds;

public class CheckBoxDialog extends AlertDialog implements DialogInterface.OnClickListener {

	/**
	 * Title and message sources: onCreate uses the text fields first and falls back to the
	 * resource ids only when they are above zero.
	 */
	public int                    titleResId;
	public CharSequence           titleText;
	public int                    messageResId;
	public String                 messageString;
	public CharSequence           messageText;
	public int                    positiveResId;
	public int                    negativeResId;
	/**
	 * Zero hides the checkbox in onCreate; any other value is used as the checkbox label resource.
	 */
	public int                    checkBoxTextResId;
	public View                   checkBoxView;
	public DialogInterface.OnClickListener buttonListener;

	public CheckBoxDialog(final Context context, final int titleResId, final int messageResId
			, final int positiveResId, final int negativeResId, final int checkBoxTextResId) {
		super(context);
		this.titleResId = titleResId;
		this.messageResId = messageResId;
		this.positiveResId = positiveResId;
		this.negativeResId = negativeResId;

		this.checkBoxTextResId = checkBoxTextResId;
	}

	/**
	 * Same as the six-argument form but with no checkbox label, so onCreate hides the checkbox.
	 */
	public CheckBoxDialog(final Context context, final int titleResId, final int messageResId
			, final int positiveResId, final int negativeResId) {
		super(context);
		this.titleResId = titleResId;
		this.messageResId = messageResId;
		this.positiveResId = positiveResId;
		this.negativeResId = negativeResId;

		this.checkBoxTextResId = 0;
	}

	/**
	 * Takes a plain string message, which onCreate prefers over a message resource id but not over
	 * text given to setMessage.
	 */
	public CheckBoxDialog(final Context context, final int titleResId, final String message
			, final int positiveResId, final int negativeResId) {
		super(context);
		this.titleResId = titleResId;
		this.messageString = message;
		this.positiveResId = positiveResId;
		this.negativeResId = negativeResId;

		this.checkBoxTextResId = 0;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		final Window window = getWindow();
		if (window != null) {
			//let the window take focus and show the soft keyboard
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
	}

	public void onNegativeClick() {
	}

	public void onPositiveClick() {
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Any button other than positive, including neutral, is treated as negative.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			onPositiveClick();
		} else {
			onNegativeClick();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		final Context              context   = getContext();

		final LayoutInflater inflater = LayoutInflater.from(context);
		// The view is inflated here rather than in a constructor, so getCheckBox only works once
		// onCreate has run.
		checkBoxView = inflater.inflate(LayoutRes.yes_no_checkbox_support_dialog, null);
		setView(checkBoxView);

		// Precedence is text from setMessage, then the constructor string, then messageResId if it
		// is positive. When none is set, the layout's default text stays.
		final TextView message = (TextView) checkBoxView.findViewById(ViewIds.message);
		if (messageText != null) {
			message.setText(messageText);
		} else if (messageString != null) {
			message.setText(messageString);
		} else if (messageResId > 0) {
			message.setText(messageResId);
		}

		if (checkBoxTextResId != 0) {
			getCheckBox().setText(checkBoxTextResId);
		} else {
			getCheckBox().setVisibility(View.GONE);
		}

		//this dialog handles its own buttons unless another listener was set
		if (buttonListener == null) {
			buttonListener = this;
		}

		if (titleText != null) {
			super.setTitle(titleText);
		} else if (titleResId > 0) {
			super.setTitle(context.getResources().getString(titleResId));
		}


		// A button passed to the overriding setButton has had its id zeroed, so this step leaves
		// that custom button in place.
		if (positiveResId > 0) {
			super.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveResId), buttonListener);
		}


		if (negativeResId > 0) {
			super.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(negativeResId), buttonListener);
		}

		// Runs last because AlertDialog's onCreate installs the view, title and buttons, so they
		// must already be recorded when it runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setTitle(final CharSequence title) {
		this.titleText = title;
	}

	@Override
	public void setMessage(final CharSequence message) {
		messageText = message;
	}

	@Override
	public void setButton(final int which, final CharSequence text, final DialogInterface.OnClickListener listener) {
		// Clearing the matching resource id stops onCreate from replacing this text and listener
		// with the resource-based button.
		super.setButton(which, text, listener);

		if (which == DialogInterface.BUTTON_POSITIVE) {
			positiveResId = 0;
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			negativeResId = 0;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Looks up the checkbox in the inflated layout on each call; checkBoxView must already have
	 * been set by onCreate.
	 */
	public final CheckBox getCheckBox() {
		return (CheckBox) checkBoxView.findViewById(ViewIds.dont_ask);
	}
}
