package app.text;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Shows a password field's visibility icon only while the field holds text: the icon that shows
 * the text while it is masked, the one that hides it while it is plain.
 */
public class PasswordTextWatcher implements TextWatcher
{
    /**
     * The field's two end icons.
     */
    public interface Host
    {
        Drawable getIconHidden();

        Drawable getIconVisible();
    }

    private final EditText editText;
    private final Host host;

    public PasswordTextWatcher(EditText editText, Host host)
    {
        this.editText = editText;
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        Drawable icon = null;
        if (s.length() > 0)
        {
            boolean masked = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
            icon = masked ? host.getIconVisible() : host.getIconHidden();
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }
}
