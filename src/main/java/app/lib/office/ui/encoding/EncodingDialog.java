package app.lib.office.ui.encoding;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.fenlerel.office.ui.textenc.TextEncodingPreview;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.resources2.ViewIds;

/**
 * Lets the user pick the charset of a text (zip entry names) from the ones the device has, with a
 * preview of the text in the charset picked. OK hands the charset to the listener; cancelling
 * leaves the listener without one.
 */
public class EncodingDialog extends AlertDialog implements AdapterView.OnItemSelectedListener {

    public TextEncodingPreview.PreviewModel listener;
    public boolean previewShown;
    public final List<String> encodings = new ArrayList<>(Charset.availableCharsets().keySet());
    public final Spinner spinner;
    public final TextEncodingPreview preview;

    public EncodingDialog(Context context, String title) {
        super(context);
        setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, encodings));
        layout.addView(spinner);
        preview = new TextEncodingPreview(context);
        preview.setId(ViewIds.tep);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(preview);
        layout.addView(scroll);
        previewShown = true;
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (listener != null) {
                listener.setEncoding((String) spinner.getSelectedItem());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        // Built now, so findViewById finds the preview before the dialog is shown.
        create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set after construction, so the saved charset is selected only now.
        int saved = listener != null ? encodings.indexOf(listener.getSavedEncoding()) : -1;
        spinner.setOnItemSelectedListener(this);
        if (saved >= 0) {
            spinner.setSelection(saved);
        }
        preview.showEncoding((String) spinner.getSelectedItem());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        preview.showEncoding(encodings.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
