/*
 * Bottom-sheet share screen for a file entry. It reads a serialized Args snapshot from the
 * launching intent, fills in a description line and up to two shortcut options, and relies on the
 * inherited share flow to list target apps. shouldShowActivity pulls the Bluetooth target out of
 * that list to show it as the second option, and hides some targets when a share link is involved.
 * onComponentSelected launches multi-file sends itself, and onShare logs share-link analytics; all
 * of these read args, which onCreate sets before calling super.onCreate.
 */
package com.fenlerel.android.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.inapp.googleplay.IntentUtils;
import b.a.d0.a.account.ServerUrls;
import app.resources2.DrawableRes;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.resources2.share.analytics.ShareAnalytics;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.core.share.BaseShareActivity;
import app.core.share.ShareCallbacks;
import app.util.DialogUtils;
import app.util.AppUtils;
import app.about.AccountManager;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;

import com.fenlerel.android.UriHolder;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.office.chat.ChatBundle;
import com.fenlerel.office.chat.fragment.ContactSearchFragment;

import java.io.Serializable;

public class FcBottomDorbeNixActivity extends BaseShareActivity implements ShareCallbacks {

    /**
     * Set by shouldShowActivity when the Bluetooth package is offered; while it stays null, the
     * second option is not shown.
     */
    public ActivityInfo bluetoothInfo;

    public Args args;

    @Override
    public boolean useDarkTheme() {
        return !ThemeUtils.isLightTheme(this);
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes.fc_share_link_bottom_sheet_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate so that the chatBundle extra built from it is already on the
        // intent when the inherited setup runs.
        args = (Args) AppUtils.getSerializableExtra(getIntent(), "args");
        if (args != null) {
            Intent i = getIntent();
            ChatBundle chatBundle = new ChatBundle();
            chatBundle.setFileUri(args.entry.uri);
            chatBundle._mimeType = args.mimeType;
            chatBundle._fileName = args.name;
            i.putExtra("chatBundle", chatBundle);
        }

        super.onCreate(savedInstanceState);

        // noStreamExtra and shareLinkInfo are inherited fields, read here only after
        // super.onCreate has run.
        if (noStreamExtra) {
            IntentUtils.showErrorMessage(-1);
            Debug.reportNonFatal("No stream extra in intent for Send as Attachment");
            finish();
            return;
        }

        TextView partialLink = findViewById(ViewIds.partial_link);
        // With link info, the text shows the share-link base URL followed by an ellipsis;
        // otherwise it shows the file name.
        if (shareLinkInfo != null) {
            String url = ServerUrls.getServerUrl()+ "/sharelink/";
            partialLink.setText(url + "...");
        } else {
            partialLink.setText(args.name);
        }

        if (getIntent().getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
            Context context = AppContext.get();
            // For multiple files the text is replaced by a plural string; e.g. name a.pdf with 2
            // additional entries uses 2 to pick the plural form and passes a.pdf and 2 as format
            // arguments.
            partialLink.setText(context.getResources().getQuantityString(ResourceIds.fc_send_multiple_files_description, args.numAdditionalEntries,
                    args.name, args.numAdditionalEntries));
        }

        View firstContainer = findViewById(ViewIds.fc_share_first_option_container);
        if (firstContainer != null) {
            // Folders, multi-file shares and vault entries never get the first option.
            if (args.isDir || args.numAdditionalEntries > 0 || args.vault) {
                firstContainer.setVisibility(View.GONE);
            } else {
                ImageView firstIcon = findViewById(ViewIds.fc_share_first_option_img);
                TypedValue tv = new TypedValue();
                TextView firstText = findViewById(ViewIds.fc_share_first_option_text);
                // With link info, the first option sends a copy of the file through the chat
                // contact search; a signed-in user without link info gets share-as-link; in every
                // other case there is no first option.
                if (shareLinkInfo != null) {
                    // The icon is a theme attribute, resolved to a drawable resource id for the
                    // current theme.
                    getTheme().resolveAttribute(DrawableRes.fc_send_copy_icon, tv, true);
                    firstIcon.setImageDrawable(DialogUtils.getDrawable(tv.resourceId));
                    firstText.setText(AppContext.get().getResources().getString(StringResources.fc_send_a_copy));
                    firstContainer.setOnClickListener(v -> {
                        Uri uri = UriOps.resolveEntryUri(args.entry.uri, null);
                        Intent data = new Intent();
                        data.putExtra("args", args);
                        ContactSearchFragment.shareFile(data, this, uri, args.mimeType);
                        finish();
                    });
                } else if (AccountManager.isSignedIn()) {
                    getTheme().resolveAttribute(DrawableRes.fc_btn_share_as_link, tv, true);
                    firstIcon.setImageDrawable(DialogUtils.getDrawable(tv.resourceId));
                    firstText.setText(AppContext.get().getResources().getString(StringResources.share_as_link));
                    firstContainer.setOnClickListener(this::onShareAsLinkClick);
                } else {
                    firstContainer.setVisibility(View.GONE);
                }
            }
        }

        View secondContainer = findViewById(ViewIds.fc_share_second_option_container);
        // bluetoothInfo is non-null only if shouldShowActivity saw the Bluetooth package before
        // this point; folders never get this option.
        if (secondContainer != null && bluetoothInfo != null && !args.isDir) {
            // The divider is shown only when both options are visible.
            if (findViewById(ViewIds.fc_share_first_option_container).getVisibility() != View.GONE) {
                findViewById(ViewIds.bottom_sheet_divider).setVisibility(View.VISIBLE);
            }
            secondContainer.setVisibility(View.VISIBLE);

            final Context c = AppContext.get();
            final PackageManager pm = c.getPackageManager();

            ImageView secondIcon = findViewById(ViewIds.fc_share_second_option_img);
            secondIcon.setImageDrawable(bluetoothInfo.loadIcon(pm));

            TextView secondText = findViewById(ViewIds.fc_share_second_option_text);
            secondText.setText(bluetoothInfo.loadLabel(pm));

            secondContainer.setOnClickListener(view -> {
                ActivityInfo info = bluetoothInfo;
                final ComponentName componentName = new ComponentName(info.packageName, info.name);
                // Passes the Bluetooth component to the inherited shareWith.
                shareWith(componentName);
            });
        }

    }

    public void onShareAsLinkClick(View v) {
        // The sign-in check is repeated because sign-in state can change after the listener was
        // attached, and a vault entry never starts a link share.
        if (!AccountManager.isSignedIn())
            return;
        if (args.vault)
            return;
        Intent intent = HelpLauncher.createShareLinkIntent(this, UriOps.resolveEntryUri(args.entry.uri, null));
        intent.putExtra("args", args);
        // on_back_intent is removed so the link screen does not receive that extra.
        intent.removeExtra("on_back_intent");
        IntentUtils.startActivity(this, intent);
        AnalyticsFactory.create("share_link_counts").send();
        finish();
    }

    @Override
    public void cleanIntent() {
        super.cleanIntent();
        // After the inherited cleanup, also drops the serialized Args extra from shareIntent.
        shareIntent.removeExtra("args");
    }

    /**
     * Serializable snapshot of the file being shared, passed between screens under the args extra;
     * numAdditionalEntries counts the files beyond the first.
     */
    public static class Args implements Serializable {
        @NonNull public final UriHolder entry = new UriHolder();

        public final FileId id;
        @NonNull public final String name;
        @NonNull public final String ext;
        public final long size;
        public final boolean isDir;
        public final int numAdditionalEntries;
        public final String mimeType;
        public final boolean vault;

        public Args(FileEntry entry, int numAdditionalEntries) {
            this.vault = entry.isInVault();
            this.entry.uri = entry.getUri();
            this.id = entry.getFileId();
            this.name = entry.getName();
            // A null name is reported as a non-fatal failure with the URI as info, but
            // construction still completes.
            Debug.checkNonFatalWithMessage(name != null, this.entry.uri);
            this.ext = entry.getExtension();
            this.size = entry.getFileSize();
            this.mimeType = entry.getMimeType();
            this.isDir = entry.isDirectory();
            this.numAdditionalEntries = numAdditionalEntries;
        }
    }


    @Override
    public boolean shouldShowActivity(ActivityInfo ri) {
        // The Bluetooth target is captured and removed from the list so that it can be offered as
        // its own option.
        if (ri.packageName.equals("com.android.bluetooth")) {
            bluetoothInfo = ri;
            return false;
        }
        // With link info, three listed storage targets are hidden; the third match requires both
        // its package and one specific upload activity.
        if (shareLinkInfo != null &&
                (ri.packageName.equals("com.dropbox.android")
                        || ri.packageName.equals("com.microsoft.skydrive")
                        || (ri.packageName.equals("com.google.android.apps.docs")
                        && ri.name.equals("com.google.android.apps.docs.shareitem.UploadMenuActivity"))))
            return false;
        // With link info, this app's own share targets are hidden too; every other target goes to
        // the inherited filter.
        if (shareLinkInfo != null && AppContext.get().getPackageName().equals(ri.packageName))
            return false;
        else
            return super.shouldShowActivity(ri);
    }

    @Override
    public void onComponentSelected(ComponentName cn) {
        // prepareShareIntent runs first, so the multi-file path below launches an intent that is
        // already prepared.
        prepareShareIntent(cn);
        // With extra entries, the action becomes ACTION_SEND_MULTIPLE and the chosen component is
        // launched directly, returning RESULT_OK.
        if (args.numAdditionalEntries > 0) { // send multiple
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setComponent(cn);
            IntentUtils.startActivity(this, shareIntent);
            setResult(RESULT_OK);
            finish();
        }
        else
            super.onComponentSelected(cn);
    }

    @Override
    public void onShare(@Nullable Runnable oldA, ComponentName component) {
        // Analytics are logged only when a previous action was passed, link info exists and the
        // entry is not in a vault; the inherited onShare runs in every case.
        if (oldA != null && shareLinkInfo != null && !args.vault) {
            boolean vaultless = UriOps.isDorleRiaUri(args.entry.uri);
            ShareAnalytics.instance.logShareLink(
                    args.name, args.entry.uri.toString(), args.ext, args.size,
                    vaultless, args.isDir, args.mimeType);
        }
        super.onShare(oldA, component);
    }

}
