/*
 * Builds and shows a properties dialog for one file or folder entry. A caller packs the entry's
 * name, path, type, size, date and trash flag into a Bundle with createArguments. onCreateDialog
 * inflates the folder or file layout from that Bundle and hides each row whose value is absent.
 * For a folder it keeps the size and item views in folderViews, and onResume then starts a
 * FolderSizeTask that walks the tree off the main thread and refreshes the counts every second
 * until the scan ends or onDestroy cancels it. With the FakeSearchUri flag set, a file's path is
 * resolved asynchronously in onResume and written into the path row held by locationViews.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.inapp.files.vault.VaultUtils;
import app.files2.FileExtUtils;
import app.serial.util.StringUtils;

import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.vault.Vault;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PropertiesDialogFragment extends TransactionDialogFragment {
    /**
     * Set from the is_folder argument in onCreateDialog; it picks the layout, and with it which
     * view ids exist.
     */
    public boolean isFolder;
    public boolean isTrash;
    /**
     * Read from the FakeSearchUri argument and false when that key is absent; for a file it leaves
     * the path row empty behind a spinner until onResume fills it.
     */
    public boolean isFakeSearch;
    /**
     * Non-null only for a folder once onCreateDialog has run; onResume needs it to start a size
     * scan.
     */
    public FolderViews folderViews;
    /**
     * Holds the path row and its spinner for a fake-search file, so the asynchronous resolve in
     * onResume can reach them.
     */
    public LocationViews locationViews;
    /**
     * The running scan; onResume replaces it and onDestroy cancels it.
     */
    public FolderSizeTask sizeTask;

    /**
     * The arguments onCreateDialog reads for one entry; pathSegs are the breadcrumbs down to the
     * entry itself. A folder gets no type or size: its size is counted when the dialog shows.
     */
    public static Bundle createArguments(FileEntry entry, List<LocationInfo> pathSegs) {
        Bundle args = new Bundle();
        boolean folder = entry.isDirectory();
        args.putBoolean("is_folder", folder);
        args.putInt("properties_dialog_title", StringResources.properties);
        args.putParcelable("entry_uri", entry.getUri());
        args.putString("entry_name", entry.getDisplayName());
        args.putString("entry_path", buildPath(pathSegs, entry.getDisplayName()));
        // Entries whose Uri scheme is trash are flagged, so the dialog relabels their path row as
        // the original location.
        args.putBoolean("is_trash", "trash".equals(entry.getUri().getScheme()));
        if (!folder) {
            String ext = FileExtUtils.getExtension(entry.getName());
            // entry_type holds a string resource id, not text; an entry with no extension gets
            // unknow_type, and onCreateDialog hides the type row for that value.
            args.putInt("entry_type", TextUtils.isEmpty(ext) ? StringResources.unknow_type : FileExtUtils.getFileTypeName(ext));
            // entry_size is left out when the size is unknown, and onCreateDialog hides the size
            // row when the key is absent.
            if (entry.hasKnownSize())
                args.putString("entry_size", FileExtUtils.formatFileSize(entry.getSize()));
        }
        long timestamp = entry.getTimestamp();
        // A timestamp of zero or below counts as unknown and leaves entry_date unset, which hides
        // the date row; any other value is formatted in the default locale's date-time style.
        if (timestamp > 0)
            args.putString("entry_date", java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(timestamp)));
        return args;
    }

    /**
     * Joins every segment but the last with '/' and appends name in place of the last one, since
     * the last segment is the entry itself. For segments [A, B, C] and name x, segCount is 2, the
     * loop adds A/ and B/, and the result is A/B/x. A null or empty list gives an empty string,
     * and a single segment gives just name.
     */
    public static String buildPath(List<LocationInfo> pathSegs, String name)
    {
        int segCount = pathSegs != null ? pathSegs.size() - 1 : -1;
        if (segCount < 0)
            return "";
        if (segCount < 1)
            return name;
        StringBuilder builder = new StringBuilder();
        {
            int rootStart = 0;

            // When the first segment is a vault, the vault storage name is written instead of it,
            // and rootStart makes the loop skip that segment.
            if (VaultUtils.isVault(pathSegs.get(0).uri))
            {
                builder.append(Vault.getStorageName(true)).append('/');
                rootStart = 1;
            }

            for (int i = rootStart; i < segCount; i++) {
                builder.append(pathSegs.get(i).name).append('/');
            }
        }
        return builder.append(name).toString();
    }

    /**
     * Chooses the folder or file layout from is_folder and fills it from the arguments Bundle,
     * hiding a row together with its label when its value is missing. The positive button has no
     * listener, so it only closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Activity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        final Bundle arg = getArguments();

        View layout = inflater.inflate(
                arg.getBoolean("is_folder") ?
                        LayoutRes.dialog_folder_properties : LayoutRes.dialog_file_properties,
                null);
        builder.setTitle(activity.getString(arg.getInt("properties_dialog_title")));
        builder.setView(layout);
        builder.setPositiveButton(activity.getString(StringResources.ok), null);

        isFakeSearch = getArguments().getBoolean("FakeSearchUri");
        isFolder = arg.getBoolean("is_folder");
        TextView nameTextView;
        TextView dateTextView;
        if (this.isFolder) {
            nameTextView = (TextView) layout.findViewById(ViewIds.folder_properties_name);
            TextView pathTextView = (TextView) layout.findViewById(ViewIds.folder_properties_path);
            dateTextView = (TextView) layout.findViewById(ViewIds.folder_properties_date);

            pathTextView.setText(arg.getString("entry_path"));

            Uri uri = arg.getParcelable("entry_uri");

            // Both spinners stay visible until FolderSizeTask finishes or is cancelled; the size
            // and item text views are not set here.
            ProgressBar progressSize = (ProgressBar) layout.findViewById(ViewIds.progressSize);
            progressSize.setVisibility(View.VISIBLE);
            ProgressBar progressItems = (ProgressBar) layout.findViewById(ViewIds.progressItems);
            progressItems.setVisibility(View.VISIBLE);
            TextView sizeTextView = (TextView) layout.findViewById(ViewIds.folder_properties_size);
            TextView itemsTextView = (TextView) layout.findViewById(ViewIds.folder_properties_items);

            // Kept for onResume, which starts the scan; nothing is counted while the dialog is
            // being built.
            folderViews = new FolderViews(uri, progressSize, progressItems, sizeTextView, itemsTextView);
        } else {
            nameTextView = (TextView) layout.findViewById(ViewIds.file_properties_name);
            TextView pathTextView = (TextView) layout.findViewById(ViewIds.file_properties_path);
            TextView typeTextView = (TextView) layout.findViewById(ViewIds.file_properties_type);
            TextView sizeTextView = (TextView) layout.findViewById(ViewIds.file_properties_size);
            TextView sizeLabelTextView = (TextView) layout.findViewById(ViewIds.file_properties_size_label);
            dateTextView = (TextView) layout.findViewById(ViewIds.file_properties_date);

            // In fake-search mode the path is not known yet; the resolve started in onResume fills
            // it in.
            if (!isFakeSearch)
                pathTextView.setText(arg.getString("entry_path"));

            // unknow_type marks an entry without an extension; for it the type row and its label
            // are hidden rather than showing that text.
            if (arg.getInt("entry_type") != StringResources.unknow_type) {
                typeTextView.setText(arg.getInt("entry_type"));
            } else {
                layout.findViewById(ViewIds.file_properties_type_lable).setVisibility(View.GONE);
                typeTextView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(arg.getString("entry_size"))) {
                sizeLabelTextView.setVisibility(View.GONE);
                sizeTextView.setVisibility(View.GONE);
            } else {
                sizeTextView.setText(arg.getString("entry_size"));
            }

            // locationViews is created only here, for a fake-search file, and onResume checks the
            // same condition before it uses it.
            if (isFakeSearch) {
                ProgressBar progressLocation = (ProgressBar) layout.findViewById(ViewIds.progressLocation);
                progressLocation.setVisibility(View.VISIBLE);
                locationViews = new LocationViews(pathTextView, progressLocation);
            }
        }

        isTrash = arg.getBoolean("is_trash");

        // Trash entries show their original location, so only the label changes while the text
        // stays entry_path. The folder layout has no path label, so a folder keeps its layout.
        if (isTrash && !isFolder) {
            TextView pathLabelTextView = (TextView) layout.findViewById(ViewIds.file_properties_path_label);
            pathLabelTextView.setText(StringResources.properties_original_path);
        }

        nameTextView.setText(arg.getString("entry_name"));

        // The date label id differs between the two layouts, so the one that matches isFolder is
        // hidden.
        if (TextUtils.isEmpty(arg.getString("entry_date"))) {
            layout.findViewById(isFolder ? ViewIds.folder_properties_date_label :
                    ViewIds.file_properties_date_label).setVisibility(View.GONE);
            dateTextView.setVisibility(View.GONE);
        } else
            dateTextView.setText(arg.getString("entry_date"));

        return builder.create();
    }

    /**
     * Cancels a running size scan so its callbacks stop after the fragment is gone;
     * FolderSizeTask.onCancelled then hides the spinners and removes the periodic refresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sizeTask != null) {
            sizeTask.cancel(true);
            sizeTask = null;
            folderViews = null;
        }
    }

    /**
     * Starts a fresh folder scan on each resume while folderViews is set, and for a fake-search
     * file resolves the real path in the background.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (folderViews != null) {
            sizeTask = new FolderSizeTask();
            sizeTask.execute(folderViews);
        }

        if (isFakeSearch && !isFolder) {
            final Bundle arg = getArguments();
            final Uri uri = ((Uri) getArguments().getParcelable("entry_uri"));
            final String entryName = arg.getString("entry_name");

            UriOps.resolveUriAsync(uri, new UriOps.UriCallback() {
                @Override
                public void onUriResolved(@Nullable Uri parentUri)
                {
                    // buildPath swaps the last segment for the name it is given, so passing that
                    // segment's own name back keeps the whole parent path, and the file name goes
                    // after a slash. Parent segments [R, D] and the file f.txt give R/D/f.txt; a
                    // null or empty list gives an empty path.
                    final List<LocationInfo> parentSegs = UriOps.getLocationInfos(parentUri);
                    final String parentPath = parentSegs == null || parentSegs.isEmpty() ? ""
                            : buildPath(parentSegs, parentSegs.get(parentSegs.size() - 1).name) + '/' + entryName;

                    // The spinner is hidden and the text is set whether or not a path was found.
                    locationViews.locationProgress.setVisibility(View.GONE);
                    locationViews.locationText.setText(parentPath);
                }
            });
        }
    }

    /**
     * Groups the folder layout's size and item views with the folder Uri; FolderSizeTask receives
     * it as its only argument.
     */
    public class FolderViews {
        public FolderViews(Uri _uri, ProgressBar sizeProgress, ProgressBar itemsProgress, TextView _sizeText, TextView _itemsText) {
            uri = _uri;
            sizeProgress_ = sizeProgress;
            itemsProgress_ = itemsProgress;
            sizeText_ = _sizeText;
            itemsText_ = _itemsText;
        }
        public Uri uri;
        public ProgressBar sizeProgress_;
        public TextView sizeText_;
        public ProgressBar itemsProgress_;
        public TextView itemsText_;
    }

    public class LocationViews {
        public LocationViews(TextView _locationText, ProgressBar locationProgress) {
            locationText = _locationText;
            this.locationProgress = locationProgress;
        }

        public TextView locationText;
        public ProgressBar locationProgress;
    }

    /**
     * Counts subfolders, files and total bytes under a folder on a background thread. The counters
     * are fields that doInBackground writes and updateProgressViews reads on the main thread, once
     * a second through the repeating handler post and once more in onPostExecute.
     */
    public class FolderSizeTask extends AsyncTask<FolderViews, Integer, Long> {
        public int folderCount;
        public long totalBytes;
        public int fileCount;
        public Runnable updateRunnable;
        public FolderViews views;

        @Override
        public Long doInBackground(FolderViews... args) {
            // The counters are reset because updateProgressViews displays these same fields.
            fileCount = folderCount = 0;
            totalBytes = 0;

            // Only the first argument is used, and it is also kept in views for the main-thread
            // callbacks.
            FolderViews v = views = args[0];

            try {
                // The top-level listing adds nothing itself; each of its entries is scanned, so
                // the measured folder is not counted among the folders.
                final FileEntry[] allEntries = UriOps.listEntries(v.uri, true, null);

                // refreshes the counters every second while the scan runs
                updateRunnable = () -> {
                    publishProgress();
                    // Reposting itself keeps the refresh going; only removeCallbacks in
                    // onPostExecute or onCancelled stops it.
                    AppContext.HANDLER.postDelayed(updateRunnable, 1000);
                };

                // If the top-level listing throws, no refresh is scheduled and the catch below
                // returns zero.
                AppContext.HANDLER.postDelayed(updateRunnable, 1000);

                for (FileEntry entry : allEntries)
                    scanEntry(entry, false);
            } catch (Throwable t) {
                // keep whatever was counted so far
            }

            return totalBytes;
        }

        /**
         * Adds one entry to the counters: a directory counts as a folder unless initial is true,
         * and then its children are scanned in turn, while anything else counts as a file and adds
         * its size. Once the task is cancelled, no further directory is descended into.
         */
        public final void scanEntry(FileEntry entry, boolean initial) throws Throwable {
            if (entry.isDirectory() && !isCancelled()) {
                if (!initial) {
                    folderCount++;
                }
                FileEntry[] entries = new FileEntry[0];
                try {
                    // A directory that cannot be listed logs the error and adds no children, but
                    // it still counts as a folder.
                    entries = UriOps.listEntries(entry.getUri(), true, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (entries != null)
                    for (FileEntry e : entries)
                        scanEntry(e, false);
            } else {
                // For file-scheme entries, a path that UriOps reports as non-canonical is skipped
                // and counts neither as a file nor toward the size.
                if (entry.getUri().getScheme().equals("file")) {
                    if (UriOps.isNonCanonical(new File(entry.getUri().getPath())))
                        return;
                }

                // Inside a vault the name.meta entry is left out of both the file count and the
                // size.
                if(VaultUtils.isVault(entry.getUri()))
                {
                    if(entry.getFileName().equals("name.meta"))
                    {
                        return;
                    }
                }

                // A size of -1 means unknown: the file still counts but adds no bytes.
                if (entry.getSize() != -1l)
                    totalBytes += entry.getSize();

                fileCount++;
            }
        }

        /**
         * Runs on the main thread after cancel; it hides both spinners and stops the refresh,
         * leaving the last counts shown.
         */
        @Override
        public void onCancelled() {
            if (views != null) {
                views.itemsProgress_.setVisibility(View.GONE);
                views.sizeProgress_.setVisibility(View.GONE);
            }

            if (updateRunnable!=null)
                AppContext.HANDLER.removeCallbacks(updateRunnable);
        }

        /**
         * Draws the final counts once more, since the last timed refresh can come before the scan
         * ends, then hides the spinners and stops the refresh.
         */
        @Override
        public void onPostExecute(Long result) {
            updateProgressViews();

            if (views != null) {
                views.itemsProgress_.setVisibility(View.GONE);
                views.sizeProgress_.setVisibility(View.GONE);
            }

            if (updateRunnable!=null)
                AppContext.HANDLER.removeCallbacks(updateRunnable);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            updateProgressViews();
        }

        public final void updateProgressViews() {
            // getString needs the fragment attached to an activity, so a detached fragment skips
            // the update.
            if (!isAdded())
                return;

            String itemsStr = folderCount + " " + getString(StringResources.folders) + ", " + fileCount + " " + getString(StringResources.files);
            views.itemsText_.setText(itemsStr);

            // The Locale.US pattern #,### groups thousands with commas: 1536 bytes shows as 1,536
            // and the bytes label, and because 1536 is over 1024 the formatFileSize text follows
            // after a dash.
            NumberFormat formatter = DecimalFormat.getInstance(Locale.US);
            ((DecimalFormat) formatter).applyPattern("#,###");
            String sizeStr = formatter.format(totalBytes) + " " + getString(StringResources.bytes) + (totalBytes > 1024 ? StringUtils.newBuilderFrom(" - ").append(FileExtUtils.formatFileSize(totalBytes)).toString() : "");
            views.sizeText_.setText(sizeStr);
        }
    }
}
