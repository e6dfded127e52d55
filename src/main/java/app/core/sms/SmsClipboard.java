package app.core.sms;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The text of the last verification SMS received, and the open code dialogs waiting for one.
 */
public final class SmsClipboard {
    public static volatile String smsContent;
    public static final List<WeakReference<?>> pending = new ArrayList<>();

    public static String getSmsContent() {
        return smsContent;
    }

    public static void clear() {
        smsContent = null;
    }
}
