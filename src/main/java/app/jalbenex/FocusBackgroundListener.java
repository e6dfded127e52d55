/*
 * Swaps the background of the view it listens to on each focus change: the resolved colour held in
 * color.data while focused, and the gray colour resource once focus is lost.
 */
package app.jalbenex;

import android.util.TypedValue;
import android.view.View;

import com.fenlerel.filemao.R;
import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

/** The convert button keeps the theme colour only while focused and is gray otherwise. */
public class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final JalbenexConverterActivity activity;
    public final TypedValue color;

    public FocusBackgroundListener(JalbenexConverterActivity activity, TypedValue color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            view.setBackgroundColor(color.data);
        else
            view.setBackgroundResource(R.color.fc_converter_gray);
    }
}
