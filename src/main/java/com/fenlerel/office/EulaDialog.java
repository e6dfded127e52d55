/*
 * Shows the acceptance text, the links and a checkbox in one vertical layout, with an OK button
 * that records acceptance through UsageStats.accept. The constructor builds the views and
 * registers this as the checkbox listener and the OK click listener. onCreate then applies the
 * checkbox state to the OK button, and each later toggle does the same, so OK is enabled only
 * while the box is checked.
 */
package com.fenlerel.office;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.eula.UsageStats;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;

/**
 * The EULA as a dialog: what accepting means, the links to the EULA and the privacy policy, and a
 * checkbox that enables the accept button. Accepting stores the acceptance (UsageStats.accept).
 */
public class EulaDialog extends AlertDialog implements DialogInterface.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /** The owner's hook on the dialog. */
    public interface EulaListener {
    }

    /** A link that does nothing, instead of failing, when no app on the device opens it. */
    public static class DefensiveURLSpan extends URLSpan {
        public DefensiveURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                // URLSpan's click starts an activity to view the URL, which throws
                // ActivityNotFoundException when no installed app handles it; catching it here
                // keeps the tap from failing.
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
                Debug.checkThrowable(e);
            }
        }
    }

    /** The name the dialog was opened under. */
    public final String source;
    public EulaListener eulaListener;
    private final TextView messageView;
    private final TextView linksView;
    private final CheckBox acceptCheckBox;

    public EulaDialog(Context context, String source) {
        super(context);
        this.source = source;
        setTitle(R.string.terms_conds_eula);
        String eula = context.getString(R.string.terms_conds_eula);
        String privacy = context.getString(R.string.terms_conds_privacy_policy);

        messageView = new TextView(context);
        messageView.setText(context.getString(R.string.terms_conds_text, eula, privacy));
        linksView = new TextView(context);
        // Html.fromHtml turns the anchors into URLSpans, and SPANNABLE keeps those spans in the
        // stored text.
        linksView.setText(Html.fromHtml(UsageStats.getTermsLink("") + " &nbsp; <a href=\"" + UsageStats.privacyUrl + "\">" + privacy + "</a>"),
                TextView.BufferType.SPANNABLE);
        acceptCheckBox = new CheckBox(context);
        acceptCheckBox.setText(R.string.secure_mode_register_agree);
        acceptCheckBox.setOnCheckedChangeListener(this);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 20 dp to pixels: at density 2.0 this gives 40, so the sides get 40 px, the top
        // 20 px and the bottom 0.
        int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding, 0);
        layout.addView(messageView);
        layout.addView(linksView);
        layout.addView(acceptCheckBox);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlertDialog creates its buttons in super.onCreate, so this is the first point where the
        // OK button can take the checkbox state; an unchecked box starts it disabled.
        onCheckedChanged(acceptCheckBox, acceptCheckBox.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        Button accept = getButton(BUTTON_POSITIVE);
        // getButton is null until the dialog is created, so a toggle made before showing is
        // skipped here and applied later by onCreate.
        if (accept != null)
            accept.setEnabled(checked);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Acceptance is recorded only for the positive button.
        if (which == BUTTON_POSITIVE)
            UsageStats.accept();
    }

    /**
     * Because this class listens to the checkbox, setting its state through this getter also
     * updates the OK button.
     */
    public CheckBox getAcceptCheckBox() {
        return acceptCheckBox;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getLinksView() {
        return linksView;
    }
}
