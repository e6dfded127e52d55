/*
 * Search text field that hides the soft keyboard when it loses focus or when the Done editor
 * action fires. It also keeps its own list of text watchers so they can all be detached at once.
 * addTextChangedListener and removeTextChangedListener mirror each change into that list before
 * passing it to the base view. clearTextWatchers detaches every tracked watcher and resets the
 * list to null.
 */
package com.fenlerel.libfilemng.fragment;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

public class LocalSearchEditText extends AppCompatEditText {
	public Context context;
	public ArrayList<TextWatcher> textWatchers = null;

	public LocalSearchEditText(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					((InputMethodManager) LocalSearchEditText.this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
				}
			}
		});

		setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other actions return false, so the base view's default handling still runs for
				// them.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) LocalSearchEditText.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getWindowToken(), 0);

					return true;
				}
				else {
					return false;
				}
			}
		});
	}

	/**
	 * The list is created on the first add. Adding the same watcher twice stores it twice, and
	 * each removeTextChangedListener call drops only the first matching entry.
	 */
	public void addTextChangedListener(TextWatcher watcher) {
		if(textWatchers == null) {
			textWatchers = new ArrayList<>();
		}

		textWatchers.add(watcher);
		super.addTextChangedListener(watcher);
	}

	public void clearTextWatchers() {
		if(textWatchers != null) {
			for(TextWatcher watcher : textWatchers) {
				// Detaches only watchers added through this class.
				super.removeTextChangedListener(watcher);
			}

			textWatchers.clear();
			textWatchers = null;
		}
	}

	public void removeTextChangedListener(TextWatcher watcher) {
		if(textWatchers != null) {
			int index = textWatchers.indexOf(watcher);
			if(index >= 0) {
				textWatchers.remove(index);
			}
		}

		super.removeTextChangedListener(watcher);
	}
}
