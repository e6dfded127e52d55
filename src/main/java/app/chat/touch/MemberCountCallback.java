/*
 * Writes a member count into the fragment's count text, formatted with grouping separators in the
 * dialog locale, and falls back to English if that formatting throws ArithmeticException. Results
 * that arrive after the fragment is detached are ignored, and errors are dropped.
 */
package app.chat.touch;

import app.login.LoginCallback2;
import app.util.DialogUtils;

import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.chat.fragment.ContactSearchFragment;

import java.util.Locale;

public class MemberCountCallback implements LoginCallback2 {

    public final ContactSearchFragment f;

    public MemberCountCallback(ContactSearchFragment f) {
        this.f = f;
    }

    @Override
    public void onSuccess(Object result) {
        Object count = (Integer) result;

        if (f.getActivity() == null || !f.isAdded())
            return;
        Object num;
        try {
            num = String.format(DialogUtils.getLocale(), "%,d", count);
        } catch (ArithmeticException e) {
            num = String.format(Locale.ENGLISH, "%,d", count);
        }
        String txt = f.getString(ContactSearchFragment.getCountFormatRes(f), num);
        f.countText.setText(txt);
    }

    @Override
    public void onError(ApiException e) {
    }
}
