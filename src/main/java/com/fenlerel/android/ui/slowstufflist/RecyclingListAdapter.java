/*
 * Adapter contract letting the wrapper request views with a recycleOnly flag and later hand
 * visible views back.
 */
package com.fenlerel.android.ui.slowstufflist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface RecyclingListAdapter extends ListAdapter
{
    View getRecyclingView(int position, View convertView, ViewGroup parent, boolean recycleOnly);
    void recycleView(View convertView);
}
