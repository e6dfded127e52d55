/*
 * Clickable text span that opens the terms-of-use address with an ACTION_VIEW intent through
 * IntentUtils, passing unable_to_open_url as the error message.
 */
package b.a.verify.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import app.inapp.googleplay.IntentUtils;
import app.eula.UsageStats;
import com.fenlerel.filemao.R;

import com.fenlerel.android.ui.Debug;

public class ExternalLinkSpan extends ClickableSpan {

    public final SignInDialog owner;
    public final Activity activity;

    public ExternalLinkSpan(SignInDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = UsageStats.TERMS_URL;
        Intent intent = new Intent();
        // If building the view intent throws, the exception is logged and the empty Intent made
        // above is passed on instead.
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (Throwable e) {
            Debug.logException(e);
        }
        IntentUtils.startActivitySafeWithError(activity, intent, R.string.unable_to_open_url);
    }
}
