package com.fenlerel.util;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.FileNameInfo;

/**
 * Limits the total FileUtils.codePointUtf8Length of the text, summed per code point, to maxLength.
 */
public class LengthLimitFilter implements InputFilter
{
    private final int maxLength;

    public LengthLimitFilter(int maxLength)
    {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend)
    {
        FileNameInfo destRes = new FileNameInfo();
        FileNameInfo toRemoveRes = new FileNameInfo();
        FileUtils.validateFileName(dest, true, destRes);
        CharSequence toRemove = dest.subSequence(dstart, dend);
        FileUtils.validateFileName(toRemove, true, toRemoveRes);

        // The budget left for the inserted text: maxLength 10, existing text 8, replaced range 2
        // gives diff 6 and max 4.
        int diff = destRes.utf8Length - toRemoveRes.utf8Length;
        int max = maxLength - diff;
        if (max <= 0)
        {
            // Returning "" rejects the whole insertion.
            return "";
        }
        else
        {
            int length = 0, i = start;
            char highSurrogate = 0;
            while (length < max && i < end)
            {
                char c = source.charAt(i);
                int codePoint;
                // support for surrogate pairs
                if (Character.isHighSurrogate(c))
                {
                    // we'll deal with it in the next iteration
                    highSurrogate = c;
                    // -1 marks a high surrogate whose code point is completed by the next char.
                    codePoint = -1;
                }
                else if (Character.isLowSurrogate(c) && highSurrogate != 0)
                {
                    // deal with it now
                    codePoint = Character.toCodePoint(highSurrogate, c);
                }
                else
                {
                    codePoint = c;
                }
                int codePointLength = FileUtils.codePointUtf8Length(codePoint);
                if (length + codePointLength > max)
                    break;
                length += codePointLength;
                i++;
            }

            // Per InputFilter, null keeps the source unchanged.
            if (i == end)
            {
                // we keep it entirely if its valid
                return null;
            }

            // check if there is an unpaired high surrogate
            while (i > start && Character.isHighSurrogate(source.charAt(i - 1)))
                i--;

            // The loop above backs i off trailing high surrogates, so the cut never leaves half a
            // pair.
            return source.subSequence(start, i);
        }
    }
}
