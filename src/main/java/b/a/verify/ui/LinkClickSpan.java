package b.a.verify.ui;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import app.inapp.googleplay.IntentUtils;
import android.content.Intent;
import android.net.Uri;
import b.a.d0.a.account.ServerUrls;
import com.fenlerel.filemao.R;

/**
 * Clickable text that opens the web drive page. If nothing can handle it, the
 * unable_to_open_url message is passed along.
 */
public class LinkClickSpan extends ClickableSpan {
    public final SignInDialog owner;
    public final Activity activity;

    public LinkClickSpan(SignInDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentUtils.startActivitySafeWithError(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(ServerUrls.getWebDrive())), R.string.unable_to_open_url);
    }
}
