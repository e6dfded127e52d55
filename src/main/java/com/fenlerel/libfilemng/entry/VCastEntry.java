/*
 * A special entry with a given name and drawable icon, always with Uri.EMPTY and no description.
 */
package com.fenlerel.libfilemng.entry;

import android.graphics.drawable.Drawable;

public class VCastEntry extends SpecialEntry
{
    public VCastEntry(String name, Drawable icon)
    {
        super(name, icon, null, null);
    }
}
