/*
 * Dialog that renders an HTML asset as styled text in a TextView, and shows itself only if the
 * asset was read. The constructor reads the asset, falls back to a fixed message on IOException,
 * and records success in visible, which show checks.
 */
package com.fenlerel.office;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import com.fenlerel.filemao.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class HtmlDocDialog extends Dialog {
    final boolean visible;

    public HtmlDocDialog(Context context, String asset)
    {
        super(context, R.style.AboutTheme);
        setContentView(R.layout.view_html_doc_dialog);

        // The local copy lets the final field be assigned once, after both branches.
        boolean visible;
        String html;
        try {
            html = readAsset(context, asset);
            visible = true;
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), e.toString());
            html = "<html><body><em>Sorry,<br> but it seems<br> what you are looking for<br> is not here at that moment ...</em></body></html>";
            visible = false;
        }

        // fromHtml turns tags into spans; newlines from the file count as whitespace, so the
        // layout comes from the markup.
        Spanned spn = Html.fromHtml(html);
        TextView view = (TextView) findViewById(R.id.doc_view);
        view.setText(spn);
        this.visible = visible;
    }

    private static String readAsset(Context context, String asset) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // readLine strips line terminators, so a CRLF is appended after each line.
                sb.append(mLine).append("\r\n");
            }
            return sb.toString();
        } finally {
            // Closing the reader also closes the asset stream, even when reading fails.
            reader.close();
        }
    }

    @Override
    public void show() {
        // After a failed read the fallback text is set, but show does nothing.
        if (visible)
            super.show();
    }
}
