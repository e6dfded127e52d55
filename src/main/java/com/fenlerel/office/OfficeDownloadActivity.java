package com.fenlerel.office;

import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.about.FileActivityBase;

import com.fenlerel.filemao.R;

/**
 * The screen that opens a file from an outside http(s) link: FileActivityBase hands the link to the
 * download service, and this screen shows the file's title, the link's host and the progress.
 */
public class OfficeDownloadActivity extends FileActivityBase {
    public TextView titleView;
    public TextView hostView;
    public ProgressBar progressBar;

    @Override
    public int getLayoutResId() {
        return R.layout.office_download;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.title);
        hostView = findViewById(R.id.subtitle);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void showTitle(String title, String uri) {
        titleView.setText(title);
        if (uri != null)
            hostView.setText(Uri.parse(uri).getHost());
    }

    /** A total of 0 or less is an unknown length: the bar stays indeterminate. */
    @Override
    public void onFileOpenResult(int progress, int total, String uri) {
        progressBar.setIndeterminate(total <= 0);
        if (total > 0) {
            progressBar.setMax(total);
            progressBar.setProgress(progress);
        }
    }
}
