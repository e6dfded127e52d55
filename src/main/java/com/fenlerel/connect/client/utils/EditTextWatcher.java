/*
 * Pairs an EditText with a TextChangeListener and has the TextWatcher type; its callbacks neither
 * change the text nor notify the listener.
 */
package com.fenlerel.connect.client.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextWatcher implements TextWatcher {
	private final EditText editText;
	private final TextChangeListener listener;

	public EditTextWatcher(EditText editText, TextChangeListener editTextListener) {
		this.editText = editText;
		this.listener = editTextListener;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		s.toString();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	/**
	 * Declares no methods, so any class can be passed as the listener.
	 */
	public interface TextChangeListener {
	}
}
