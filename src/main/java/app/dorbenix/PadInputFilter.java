package app.dorbenix;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.fenlerel.android.ui.Debug;

public class PadInputFilter implements InputFilter
{
    final public int maxLength;
    final public int slack;
    final public char padChar;

    /**
     * Construct an input filter that keeps the output length within
     * {@code slack} of {@code maxLength}. Longer input is truncated,
     * shorter input is padded with {@code padChar}.
     *
     * @param maxLength maximum number of chars
     * @param slack if the output length differs from {@code maxLength} by at most
     *              {@code slack}, do nothing.
     * @param padChar padding char to fill out {@code maxLength}
     */
    public PadInputFilter(int maxLength, int slack, char padChar)
    {
        Debug.check(maxLength >= 0 && slack >= 0);
        this.maxLength = maxLength;
        this.slack = slack;
        this.padChar = padChar;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Filtering only triggers if length changes above {@code slack}.
        int outputLen = dest.length() - dend + dstart + end - start;
        int diff = maxLength - outputLen;
        if (diff < -slack) {
            // Keeps just enough of the insertion to reach maxLength + slack; for example, max 10,
            // slack 2, empty field, 20 typed chars leave 12.
            return source.subSequence(start, start + maxLength - dest.length() + dend - dstart + slack);
        } else if (diff > slack) {
            // Pads only up to maxLength - slack, not to maxLength itself; for example, max 10,
            // slack 2 and 3 chars give 5 pad chars, for a total of 8.
            int ndiff = diff - slack;
            SpannableStringBuilder ssb = new SpannableStringBuilder(source, start, end);
            int i;
            for (i = 0 ; i < ndiff ; ++i) {
                ssb.append(padChar);
            }
            return ssb;
        } else {
            // Returning null accepts the edit unchanged.
            return null;
        }
    }
}
