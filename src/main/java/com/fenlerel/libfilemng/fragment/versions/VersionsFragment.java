/*
 * Lists the saved revisions of one file and lets the user restore one, plus static helpers that
 * decide whether a file has versions and open this view. onCreate reads the target from the
 * "folder_uri" argument into folderUri, which createLoader hands to RevisionsLoader. It also
 * forces sorting by modification time in reverse. A long press opens a popup of
 * versions_context_menu served by VersionsMenuListener, and handleRestoreMenuItem turns
 * restore_version into a confirmation dialog whose positive button runs RestoreVersionListener.
 * openVersions starts FileSaver in ShowVersions mode for URIs that pass isDorleRiaUri, resolving
 * content URIs first.
 */
package com.fenlerel.libfilemng.fragment.versions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import app.browser.grid.BaseLibraryLoader;
import app.versions.RestoreVersionListener;
import app.versions.RevisionsLoader;
import app.versions.VersionsMenuListener;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.ui.AppContext;
import app.ui.AppHooks;

import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.base.DirSort;
import com.fenlerel.office.Component;
import com.fenlerel.office.FileSaver;
import com.fenlerel.libfilemng.fragment.chooser.ChooserMode;

import java.util.Collections;
import java.util.List;

public class VersionsFragment extends DirFragment {

    public TextView progressText;
    public View progressLayout;

    public Uri folderUri;

    @Override
    public String localizeName(String path) {
        return "Versions";
    }

    @Override
    public void createFolder(String folderName) throws Exception {
    }

    @Override
    public void onPrepareMenu(Menu menu, @Nullable FileEntry fe) {
        // Nothing to set up
    }

    @Override
    public BaseLibraryLoader createLoader() {
        return new RevisionsLoader(folderUri);
    }

    @Override
    public boolean onEntryLongClick(@NonNull FileEntry entry, @NonNull View v) {
        v.getContext();
        // Every long press opens the context menu and consumes the event.
        showContextMenu(v, entry);
        return true;
    }

    @Override
    public List<LocationInfo> getLocations() {
        return Collections.singletonList(new LocationInfo(AppContext.get().getString(R.string.chats_fragment_title), FileEntry.versionsUri));
    }

    @SuppressLint("RestrictedApi")
    public final void showContextMenu(View v, FileEntry fe) {
        // A detached fragment has no activity to anchor the popup to, so the method returns
        // without showing anything.
        if (!isAdded())
            return;
        Activity activity = getActivity();
        createActionPopup(activity,
                R.menu.versions_context_menu,
                null,
                v,
                new VersionsMenuListener(this, fe))
                .showAtAnchorTracked(getPopupGravity(v), 0, -v.getMeasuredHeight(), false);
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        Bundle args = getArgs();
        // The caller must supply "folder_uri"; without it folderUri stays null and the loader gets
        // null.
        folderUri = args.getParcelable("folder_uri");

        // These keys overwrite whatever sort the caller passed, so revisions always list by
        // modification time, reversed.
        args.putSerializable("fileSort", DirSort.Modified);
        args.putBoolean("fileSortReverse", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The inflated layout must contain progress_text, or setTextColor throws a
        // NullPointerException.
        progressText = v.findViewById(R.id.progress_text);
        progressText.setTextColor(AppHooks.getThemeColor(getContext(), R.attr.colorPrimary));
        progressLayout = v.findViewById(R.id.progress_layout);
        return v;
    }

    public static boolean handleRestoreMenuItem(VersionsFragment fragment, MenuItem item, FileEntry entry) {
        boolean checked = false;
        // Returns true only for restore_version, so callers can pass other items on to their own
        // handling.
        if (R.id.restore_version == item.getItemId()) {
            checked = true;
            // The dialog message embeds the revision's timestamp as formatted by
            // BaseEntry.formatDate.
            String msg = AppContext.get().getString(R.string.versions_alert_dialog_message, BaseEntry.formatDate(entry.getTimestamp()));
            new AlertDialog.Builder(fragment.getContext())
                    .setTitle(R.string.versions_alert_dialog_title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.excel_shapes_action_bar_restore, new RestoreVersionListener(fragment, entry))
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        }
        return checked;
    }

    public static boolean hasVersions(FileEntry entry) {
        // Directories never have versions.
        if (entry.isDirectory()) {
            return false;
        }

        if (UriOps.isDorleRiaUri(entry.getUri())) {
            // The entry needs both a URI that passes isDorleRiaUri and a non-null file id. It then
            // qualifies if it is already versioned or if Component supports its extension.
            if (entry.getFileId() != null) {
                if (entry.isVersioned())
                    return true;

                if (Component.isSupportedExtension(entry.getExtension())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void openVersions(Activity activity, Uri uri) {
        ChooserMode fileSaverMode = ChooserMode.ShowVersions;

        // The analytics event is sent on every call, even when no activity is started.
        AnalyticsFactory.newEvent("drive_manage_versions").send();
        if (UriOps.isDorleRiaUri(uri)) {
            Intent versionsIntent = new Intent(activity, FileSaver.class);
            versionsIntent.putExtra("path", uri);
            versionsIntent.putExtra("mode", fileSaverMode);
            activity.startActivity(versionsIntent);
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // A content URI is resolved first, and FileSaver starts only if the resolved URI
            // passes isDorleRiaUri. URIs with any other scheme are ignored.
            uri = UriOps.resolveContentUri(uri, true);
            if (UriOps.isDorleRiaUri(uri)) {
                Intent versionsIntent = new Intent(activity, FileSaver.class);
                versionsIntent.putExtra("path", uri);
                versionsIntent.putExtra("mode", fileSaverMode);
                activity.startActivity(versionsIntent);
            }
        }
    }
}
