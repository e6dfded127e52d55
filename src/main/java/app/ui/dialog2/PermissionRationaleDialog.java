/*
 * Shows a custom-layout dialog explaining a permission request, with an optional graphic, title,
 * message and two buttons. setupContent inflates a fresh layout and binds every field to it. It
 * runs from onCreate, and again from refresh whenever the screen height crosses the 550 dp
 * threshold. Below that threshold the graphic is shrunk through a ScaleOnPreDrawListener. Both
 * buttons route to onClick, which passes the matching button constant to clickListener and then
 * dismisses the dialog.
 */
package app.ui.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.resources2.LayoutRes;
import app.resources.strings2.StyleResources;
import app.resources2.ViewIds;
import app.dorbenix.Refreshable;

import com.fenlerel.office.ui.ConfigurationHandlingLinearLayout;

public class PermissionRationaleDialog extends AppCompatDialog
                implements View.OnClickListener,
                   Refreshable {

    /**
     * Zero means no image is set. Assign it before setupContent runs, or it takes effect only on
     * the next rebuild.
     */
    public int graphicResId = 0;
    public int titleResId;
    public String message;
    public int positiveLabelResId;
    public int negativeLabelResId;
    /**
     * onClick calls this for either button, so it must be set before the user can tap one.
     */
    public DialogInterface.OnClickListener clickListener;
    public View contentView;

    /**
     * Records whether the last setupContent applied the reduced graphic; refresh compares against
     * it.
     */
    public boolean scaledDown;

    public PermissionRationaleDialog(Context context, int titleRes, String msg,
                    int positiveLabelRes, int negativeLabelRes) {
        super(context, StyleResources.Theme_PermissionRationaleDialog);

        titleResId = titleRes;
        message = msg;
        positiveLabelResId = positiveLabelRes;
        negativeLabelResId = negativeLabelRes;
    }

    @Override
    public void refresh() {
        // Rebuilds only when the height crosses 550 dp: going from 600 to 500 rebuilds, while
        // going from 500 to 480 does not.
        boolean shouldScaleDown = getContext().getResources().getConfiguration().screenHeightDp < 550;

        if (shouldScaleDown != scaledDown) {
            setupContent();
        }
    }

    public final void setupContent() {
        // A new view is inflated on each call, so every binding below is redone and the previous
        // views are dropped.
        contentView = LayoutInflater.from(getContext()).inflate(LayoutRes.permission_rationale_dialog_layout, null);
        setContentView(contentView);

        if (titleResId > 0) {
            setTitle(titleResId);
        }

        if (message != null) {
            TextView text = (TextView) contentView.findViewById(ViewIds.message);
            text.setText(message);
        }

        if (graphicResId > 0) {
            ImageView img = (ImageView) contentView.findViewById(ViewIds.graphic);
            img.setImageResource(graphicResId);
        }

        Button positiveButton = (Button) contentView.findViewById(ViewIds.positive_button);
        Button negativeButton = (Button) contentView.findViewById(ViewIds.negative_button);

        if (positiveLabelResId > 0) {
            positiveButton.setText(positiveLabelResId);
        }

        if (negativeLabelResId > 0) {
            negativeButton.setText(negativeLabelResId);
        }

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        ConfigurationHandlingLinearLayout container = (ConfigurationHandlingLinearLayout)contentView.findViewById(ViewIds.config_change_aware_container);
        // Registers this dialog as the container's configuration-change listener, so each rebuilt
        // layout keeps reporting to it.
        container.setOnConfigurationChangedListener(this);

        boolean shouldScaleDown = getContext().getResources().getConfiguration().screenHeightDp < 550;

        if (shouldScaleDown) {
            ImageView img = (ImageView) contentView.findViewById(ViewIds.graphic);
            // Scaling waits for the next pre-draw pass because the image has no measured size
            // until layout has run.
            img.getViewTreeObserver().addOnPreDrawListener(new ScaleOnPreDrawListener(this, img));
            scaledDown = true;
        } else {
            scaledDown = false;
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons are looked up in the current contentView because a rebuild may have replaced
        // the ones wired earlier.
        Button positiveButton = (Button) contentView.findViewById(ViewIds.positive_button);
        Button negativeButton = (Button) contentView.findViewById(ViewIds.negative_button);

        if (v == positiveButton) {
            clickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else if (v == negativeButton) {
            clickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedIstanceState) {
        setupContent();
        super.onCreate(savedIstanceState);
    }
}
