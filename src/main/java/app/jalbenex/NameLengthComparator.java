package app.jalbenex;

import com.fenlerel.jalbenex_converter.JalbenexClient;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

import java.util.Comparator;

/** Shorter format names first, names of one length in alphabetical order. */
public class NameLengthComparator implements Comparator<JalbenexClient.FormatInfo.FormatTarget> {
    public final JalbenexConverterActivity activity;

    public NameLengthComparator(JalbenexConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(JalbenexClient.FormatInfo.FormatTarget a, JalbenexClient.FormatInfo.FormatTarget b) {
        int byLength = Integer.compare(a.getName().length(), b.getName().length());
        return byLength != 0 ? byLength : a.getName().compareTo(b.getName());
    }
}
