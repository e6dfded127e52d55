/*
 * Caps the UTF-8 byte length of an edited text field at maxLength, as measured by
 * FileExtUtils.checkFileName. filter works out how many bytes remain once the replaced span is
 * removed. It accepts incoming characters while they fit and truncates the rest without leaving
 * half of a surrogate pair.
 */
package app.files2;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.FileNameInfo;

public class MaxLengthInputFilter implements InputFilter {

    public final int maxLength;

    public MaxLengthInputFilter(final int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(
            final CharSequence s, final int start, final int end, final Spanned dest, int dstart, int dend) {
        FileNameInfo destInfo = new FileNameInfo();
        FileNameInfo replaceInfo = new FileNameInfo();
        FileExtUtils.checkFileName(dest, true, destInfo);
        FileExtUtils.checkFileName(dest.subSequence(dstart, dend), true, replaceInfo);

        // Example: dest is 10 bytes and the span being replaced is 2 bytes, so sizeDiff = 8. With
        // maxLength 12, allowed = 4 bytes for the new text.
        int sizeDiff = destInfo.utf8Length - replaceInfo.utf8Length;
        int allowed = maxLength - sizeDiff;

        if (allowed <= 0) {
            return "";
        }

        int currentStart = start;
        int cp, highCp = 0;
        while (allowed > 0 && currentStart < end) {
            char c = s.charAt(currentStart);
            // A high surrogate alone is not measured as a full code point. The following low
            // surrogate combines with it through toCodePoint and is measured as one.
            if (Character.isHighSurrogate(c)) {
                highCp = c;
                cp = -1;
            } else if (Character.isLowSurrogate(c) && highCp != 0) {
                cp = Character.toCodePoint((char) highCp, c);
            } else {
                cp = c;
            }
            int cpLength = FileExtUtils.utf8CodePointLength(cp);
            if (cpLength > allowed) {
                break;
            }
            allowed -= cpLength;
            currentStart++;
        }

        // if the currentStart is at the end then we have taken everything
        if (currentStart == end) {
            // Returning null tells the framework to accept the source text unchanged.
            return null;
        }

        // don't end up with a partial character
        while (currentStart > start && Character.isHighSurrogate(s.charAt(currentStart - 1))) {
            currentStart--;
        }

        return s.subSequence(start, currentStart);
    }
}
