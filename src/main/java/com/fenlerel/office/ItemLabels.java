/*
 * Supplies a title plus per-index title and subtitle for list items.
 */
package com.fenlerel.office;

public interface ItemLabels
{
	String getTitle();
	String getItemTitle(int i);
	String getItemSubtitle(int i);
}
