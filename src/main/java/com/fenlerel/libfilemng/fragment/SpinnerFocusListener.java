/*
 * Listener on a spinner that moves focus onto the ListView when any item other than the first is
 * selected.
 */
package com.fenlerel.libfilemng.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

final class SpinnerFocusListener implements AdapterView.OnItemSelectedListener {

    final DirFragment fragment;
    final ListView listView;

    SpinnerFocusListener(DirFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView,
                               View view,
                               int i,
                               long l) {
        // Blocking descendants for the request makes the ListView itself take focus instead of one
        // of its row views. The old focusability is then restored so that rows can be focused
        // again. Position 0 leaves focus where it is.
        if (i != 0) {
            listView.setDescendantFocusability(
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            listView.requestFocus();
            listView.setDescendantFocusability(
                    ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
