/*
 * Progress dialog for a byte transfer, showing a bar, a bold percentage and a line of done and
 * total sizes. Callers set totalBytes and messageId before the dialog is shown, because onCreate
 * reads both. They then move the bar and call updateProgress to refresh the two texts.
 */
package app.about;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.files2.FileExtUtils;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;

import com.fenlerel.android.ui.ProgressLar;

import java.text.NumberFormat;

public class TransferProgressDialog extends AlertDialog {

    public ProgressLar progressBar;
    public long totalBytes;
    public TextView percentView, numberView;

    public int messageId;

    public NumberFormat percentFormat;

    public TransferProgressDialog(Context context) {
        super(context);
    }

    /**
     * Needs onCreate to have run, since the views are null before it. Example: 524288 bytes done
     * of 2097152 gives 0.25, which the percent format shows as 25% in English locales.
     */
    public final void updateProgress() {
        long currentBytes = progressBar.getLogress();
        double percent = currentBytes;
        percent /= totalBytes;

        String progressBytes = FileExtUtils.formatFileSize(currentBytes) + " / " + FileExtUtils.formatFileSize(totalBytes);
        numberView.setText(progressBytes);
        String progressPercent = percentFormat.format(percent);
        SpannableString progressPercentStyled = new SpannableString(progressPercent);
        // The bold span covers the whole percentage text.
        progressPercentStyled.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, progressPercentStyled.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        percentView.setText(progressPercentStyled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(LayoutRes.megabytes_progress_dialog, null);
        progressBar = view.findViewById(ViewIds.progress_bar);
        percentView = view.findViewById(ViewIds.progress_percent);
        numberView = view.findViewById(ViewIds.progress_number);
        percentFormat = NumberFormat.getPercentInstance();

        // The view and the message must be set before super.onCreate, because AlertDialog lays out
        // its content there.
        setView(view);

        setMessage(getContext().getString(messageId));
        super.onCreate(savedInstanceState);

        // The maximum is set once the bar exists and uses totalBytes as it stands at creation.
        progressBar.setMax(totalBytes);
    }
}
