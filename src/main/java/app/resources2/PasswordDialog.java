package app.resources2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenlerel.filemao.R;

/**
 * Asks for a password (e.g. of an encrypted archive). password holds what was typed once OK is
 * pressed and stays null when the dialog is cancelled; the dismiss listener reads it.
 */
public class PasswordDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Whoever waits for the password; it learns it through the dialog's dismiss listener.
     */
    public interface Listener {
    }

    /** Shown as the dialog's message, above the field. */
    @Nullable
    public CharSequence headline;
    @Nullable
    public CharSequence title;
    /** Hint inside the field. */
    @Nullable
    public CharSequence prompt;
    @Nullable
    public String password;

    private EditText field;

    public PasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        field = new EditText(context);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (prompt != null)
            field.setHint(prompt);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        setView(field, pad, 0, pad, 0);
        if (!TextUtils.isEmpty(title))
            setTitle(title);
        if (!TextUtils.isEmpty(headline))
            setMessage(headline);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE)
            password = field.getText().toString();
    }
}
