package com.fenlerel.android.ui.tworowsmenu;

import android.view.View;

/**
 * Represents the external providers of our two rows view.
 */
public interface RowViewProvider
{
	/**
	 * Returns the number of rows to be shown.
	 */
	int getRows();

	/**
	 * Returns the first row view at the requested index.
	 * @param index The zero based index of the item.
	 * @return The view at index.
	 */
	View getFirstRowView(int index);

	/**
	 * Returns the second row view at the requested index.
	 * @param index The zero based index of the item.
	 * @return The view at index.
	 */
	View getSecondRowView(int index);
}
