/*
 * A subheader row with a title and item count that adds nothing to SubheaderListGridEntry.
 */
package com.fenlerel.libfilemng.entry;

public class SortHeaderListGridEntry extends SubheaderListGridEntry
{
    public SortHeaderListGridEntry(String title, int numItems)
    {
        super(title, numItems);
    }
}
