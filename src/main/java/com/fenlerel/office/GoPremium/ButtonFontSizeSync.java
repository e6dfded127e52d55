/*
 * Keeps weak references to a group of GoProButton instances and lazily computes the smallest
 * textSize among those still alive, so every button in the group can draw at one shared size. A
 * button calls resetMinTextSize before refitting itself, and the next getMinTextSize call rescans
 * the list. Cleared references are skipped, and 15 is the fallback when no live button is found.
 */
package com.fenlerel.office.GoPremium;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ButtonFontSizeSync
{
    protected float minTextSize;
    /**
     * Weak references let buttons be garbage-collected while still listed; this class never
     * removes entries, so cleared ones stay in the list and are skipped.
     */
    protected ArrayList<WeakReference<GoProButton>> buttons;

    public final boolean addButton(GoProButton button)
    {
        WeakReference<GoProButton> ref_button;
        boolean bRet = false;
        if (button == null)
            return bRet;

        ref_button = new WeakReference<GoProButton>(button);
        if (buttons == null)
            buttons = new ArrayList<WeakReference<GoProButton>>();

        bRet = buttons.add(ref_button);

        return bRet;
    }//addButton

    public final void resetMinTextSize()
    {
        // Infinity marks the cached minimum as stale, and any real text size compares smaller than
        // it.
        minTextSize = Float.POSITIVE_INFINITY;
    }//resetMinTextSize

    public final float getMinTextSize() {
        // A finite value is a cached result and is returned without rescanning. The field starts
        // at 0, so no scan happens until resetMinTextSize has run.
        if (!Float.isInfinite(minTextSize))
            return minTextSize;

        if (buttons == null) {
            minTextSize = 15;
            return minTextSize;
        }

        int len = buttons.size();
        if (len <= 0) {
            minTextSize = 15;
            return minTextSize;
        }

        WeakReference<GoProButton> ref_button;
        GoProButton button;
        for (int i = 0; i < len; i++) {
            ref_button = buttons.get(i);
            if (ref_button == null)
                continue;

            button = ref_button.get();
            if (button == null)
                continue;

            if (minTextSize > button.textSize)
                minTextSize = button.textSize;

        }//for

        // For example, live buttons at 14 and 12 give 12; if every reference was cleared, the
        // value stays infinite and becomes 15.
        if (Float.isInfinite(minTextSize))
            minTextSize = 15;

        return minTextSize;
    }//getMinTextSize

}//ButtonFontSizeSync
