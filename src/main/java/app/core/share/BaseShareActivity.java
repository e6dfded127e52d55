package app.core.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.accounts.cache.FileIdUtils;
import app.base.ui.listeners.StorageListener;
import app.dorbenix.BottomPopupActivity;
import app.fileitems.FileEntry;
import app.inapp.googleplay.IntentUtils;
import app.promo.HelpLauncher;
import app.resources2.LayoutRes;
import app.resources2.ThemeUtils;
import app.resources2.ViewIds;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.filemao.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Share screen: a bottom sheet listing the apps that take the intent this activity was started
 * with, which sends that intent on to the one picked. The intent shares either files
 * (EXTRA_STREAM) or the link of a cloud file (SHARE_LINK_URI, getShareItem), made public when the
 * app is picked and sent as text.
 */
public class BaseShareActivity extends BottomPopupActivity implements ShareCallbacks {

    /** Extra holding the cloud file whose link is shared. */
    public static final String SHARE_LINK_URI = "share_as_link_target_dorleria_uri";

    /** The intent sent to the picked app: the starting intent without this screen's extras. */
    public Intent shareIntent;

    /** Set in onCreate when the intent carries neither files nor a link, so nothing to share. */
    public boolean noStreamExtra;

    /** The cloud file whose link is shared, or null when the files themselves are sent. */
    @Nullable
    public Uri shareLinkInfo;

    /** The app picked to share with; null until one is. */
    @Nullable
    public ComponentName selectedTarget;

    /** Closes the screen; a subclass posts it once its share is under way. */
    public final Runnable delayedRunnable = this::finish;

    /** A file whose link is shared. */
    public static class ShareItem {
        public final Uri uri;
        @Nullable
        public final String mimeType;

        public ShareItem(Uri uri, @Nullable String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

    public boolean useDarkTheme() {
        return ThemeUtils.isDarkTheme(this);
    }

    public int getLayoutResId() {
        return LayoutRes.bottom_intent_picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(useDarkTheme() ? R.style.Theme_FileBrowser_Dark_Translucent : R.style.Theme_FileBrowserBase_Translucent);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        shareLinkInfo = intent.getParcelableExtra(SHARE_LINK_URI);
        noStreamExtra = shareLinkInfo == null && !intent.hasExtra(Intent.EXTRA_STREAM);
        shareIntent = new Intent(intent);
        shareIntent.setComponent(null);
        cleanIntent();
        if (noStreamExtra)
            return;

        setContentView(getLayoutResId());
        // shouldShowActivity sees every target, so a subclass may also pick some out for itself.
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> targets = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (shouldShowActivity(ri.activityInfo))
                targets.add(ri);
        }
        Collections.sort(targets, new ResolveInfo.DisplayNameComparator(pm));

        GridView grid = findViewById(ViewIds.items);
        grid.setAdapter(new ArrayAdapter<ResolveInfo>(this, LayoutRes.invites_picker_item, targets) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
                if (view == null)
                    view = LayoutInflater.from(getContext()).inflate(LayoutRes.invites_picker_item, parent, false);
                ResolveInfo ri = targets.get(position);
                ((ImageView) view.findViewById(ViewIds.share_icon)).setImageDrawable(ri.loadIcon(pm));
                ((TextView) view.findViewById(ViewIds.share_text)).setText(ri.loadLabel(pm));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ActivityInfo ai = targets.get(position).activityInfo;
            shareWith(new ComponentName(ai.packageName, ai.name));
        });
        // Stays cancelled unless a target is started.
        setResult(RESULT_CANCELED);
    }

    /** Takes this screen's own extras off the outgoing intent. */
    public void cleanIntent() {
        shareIntent.removeExtra(SHARE_LINK_URI);
        shareIntent.removeExtra("chatBundle");
    }

    @Override
    public boolean shouldShowActivity(ActivityInfo ri) {
        return DialogUtils.isPackageAllowed(ri.applicationInfo.packageName);
    }

    /** Shares with component as if it were picked from the list. */
    public void shareWith(ComponentName component) {
        onComponentSelected(component);
    }

    public void prepareShareIntent(ComponentName cn) {
        shareIntent.setComponent(cn);
    }

    /** The file whose link is shared with the picked app, or null to send the intent as it is. */
    @Nullable
    public ShareItem getShareItem() {
        return shareLinkInfo != null ? new ShareItem(shareLinkInfo, null) : null;
    }

    /** What the screen keeps across a configuration change; nothing here. */
    @Nullable
    public Object getRetainedObject() {
        return null;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return getRetainedObject();
    }

    @Override
    public void onComponentSelected(ComponentName cn) {
        selectedTarget = cn;
        prepareShareIntent(cn);
        ShareItem item = getShareItem();
        onShare(item == null ? this::sendShareIntent : () -> shareUri(item.uri), cn);
    }

    public void sendShareIntent() {
        IntentUtils.startActivity(this, shareIntent);
        setResult(RESULT_OK);
        finish();
    }

    /** Sends text (a link) to the picked app, in place of any file. */
    public void shareText(String text) {
        shareIntent.removeExtra(Intent.EXTRA_STREAM);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendShareIntent();
    }

    /**
     * The share ended (error null: the screen closes) or failed; true when nothing more is to be
     * shown, false for the caller to show the error.
     */
    public boolean onShareFinished(@Nullable Throwable error) {
        if (error != null)
            return onUploadError(error);
        finish();
        return true;
    }

    /** Handles an error of making the link; true when handled. */
    public boolean onUploadError(@NonNull Throwable e) {
        return false;
    }

    /** Makes the cloud file at uri public, then sends its link to the picked app. */
    public void shareUri(@NonNull Uri uri) {
        FileId fileId = FileIdUtils.getFileId(uri);
        if (fileId == null) {
            AppContext.showErrorToast(R.string.default_error_msg);
            finish();
            return;
        }
        HelpLauncher.loadSharedFileInfo(fileId, true, new StorageListener.TaskListener() {
            @Override
            public void onFileReady(FileEntry fileEntry) {
                // the link request reports through onSuccess only
            }

            @Override
            public void onPrompt() {
                AppContext.showErrorToast(R.string.no_internet_connection_msg);
                finish();
            }

            @Override
            public void onDismiss() {
                // the request keeps running after its timeout; no progress is shown to hide
            }

            @Override
            public void onError(Throwable e) {
                if (onShareFinished(e))
                    return;
                DialogUtils.reportError(e);
                AppContext.showErrorToast(R.string.default_error_msg);
                finish();
            }

            @Override
            public void onSuccess(@Nullable String link) {
                shareText(link);
            }
        });
    }

    @Override
    public void onShare(@Nullable Runnable share, ComponentName component) {
        if (share != null)
            share.run();
    }
}
