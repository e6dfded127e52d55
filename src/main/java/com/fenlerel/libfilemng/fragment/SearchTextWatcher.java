/*
 * Text watcher for the search field. On every text change it stores the query on the DirFragment
 * and reapplies the search filter at once. The before and after callbacks do nothing.
 */
package com.fenlerel.libfilemng.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final DirFragment fragment;

    SearchTextWatcher(DirFragment local) {
        fragment = local;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.searchQuery = String.valueOf(s);
        fragment.applySearchFilter(fragment.searchQuery);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
