/*
 * Receives a request to view a file, picks one of three target apps from the file type and the
 * promo switches, and then either hands the file to an installed, new-enough copy of that app or
 * shows a screen offering to install or update it. onCreate first asks for storage write
 * permission where needed and otherwise goes straight to handleIntent. Every forwarded intent
 * passes through prepareIntent, which adds read grants and swaps content URIs for local files or
 * cache copies. If starting the target throws SecurityException, startActivityAsync retries on an
 * executor with copying enabled. The chosen target and the two needs-update flags are set by
 * handleIntent and read by showContent and buildOpenIntent.
 */
package com.fenlerel.libfilemng;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.fenlerel.RequestPermissionActivity;
import app.config2.AdSettings2;
import app.ui.AppContext;
import app.resources2.DrawableIds;
import lib.common.filemanager.InstallTask;
import app.resources2.LayoutRes;
import c8.StoragePermissionCallback;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.files2.FileExtUtils;
import app.inapp.googleplay.IntentUtils;
import app.about.PackageUtils;
import app.about.StoreFactory;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.MimeUtils;
import app.async.AsyncTaskBase;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.Component;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FcOfficeFiles extends RequestPermissionActivity {

    /**
     * The possible targets, which handleIntent checks in the order UB_READER, OFFICE, FC.
     */
    public enum AppToInstall {
        OFFICE, UB_READER, FC
    }

    /**
     * Reset to false at the start of handleIntent and set to true when the UB_READER package is
     * found but its versionCode is below 705; showContent then shows update text instead of
     * install text.
     */
    public boolean ubReaderNeedsUpdate;
    /**
     * Set to true when the FC package is found with a versionCode below 16897 and the file is not
     * an image; showContent then shows update text.
     */
    public boolean fcNeedsUpdate;
    /**
     * Null until handleIntent makes a choice; if it is still null after the promo checks, the
     * activity shows an unsupported-format message and finishes.
     */
    public @Nullable AppToInstall appToInstall;


    /**
     * Builds a store ACTION_VIEW intent for the instance's chosen target, with referrer parameters
     * that carry the file's entry URI and MIME type. Returns null, after posting a not-found
     * toast, when no file name can be read from the intent data. The local appToInstall is fixed
     * to OFFICE and is used only in comparisons with the instance field.
     */
    public static Intent buildOpenIntent(FcOfficeFiles instance, Intent intent) {
        Intent res = null;
        AppToInstall appToInstall = AppToInstall.OFFICE;
        String fileName = instance.getFileName(intent.getData());
        if (fileName == null) {
            instance.showFileNotFound();
        } else {
            Uri actualUri = intent.getData();
            Uri resolvedUri = UriOps.resolveUriOrOriginal(actualUri, true);
            String type = intent.getType();
            String ext = FileExtUtils.getExtension(fileName);
            if (type == null)
                type = MimeUtils.getMimeType(ext);

            // Content URIs are copied into the cache first, so that the referrer names the local
            // copy; if the copy fails, the resolved URI is kept.
            if ("content".equals(resolvedUri.getScheme())) {
                Uri copyUri = instance.copyToCache(resolvedUri, fileName);
                if (copyUri != null)
                    resolvedUri = copyUri;
            }
            // The fourth argument is true only when the instance target is OFFICE.
            Intent openIntent = PackageUtils.resolveIntent(intent, ext, actualUri, instance.appToInstall == appToInstall, true);
            // If no intent was resolved, or its data scheme differs from the store package name, a
            // fresh intent is built from the AdSettings2 URL that matches the target.
            if (openIntent == null || !openIntent.getData().getScheme().equals(StoreFactory.getStore().getPackageName())) {
                openIntent = new Intent();
                if (instance.appToInstall == AppToInstall.UB_READER) {
                    openIntent.setData(Uri.parse(AdSettings2.getUbReaderUrl()));
                } else if (instance.appToInstall == appToInstall) {
                    openIntent.setData(Uri.parse(AdSettings2.getOfficeUrl()));
                } else if (instance.appToInstall == AppToInstall.FC) {
                    AdSettings2.prepareFc();
                    openIntent.setData(Uri.parse(AdSettings2.getAppStoreUrl()));
                }
            }
            openIntent.setData(openIntent.getData());
            openIntent = PackageUtils.addReferrerParams(openIntent, MonetizationUtils.getUtmSource(), "OpenWithFC",
                    UriOps.resolveEntryUri(resolvedUri, null).toString() + ":" + type);
            openIntent.setAction(Intent.ACTION_VIEW);
            // Clearing the component lets the system resolve the view action from the data alone.
            openIntent.setComponent(null);
            Debug.check(openIntent.getData().getScheme().equals(StoreFactory.getStore().getPackageName()));
            res = openIntent;
        }
        return res;
    }

    /**
     * An extension match is enough; the MIME type is consulted only when it is non-null, so with a
     * null type only the extension decides.
     */
    public static boolean isKnownComponent(String ext, String type) {
        return Component.byExtension(ext) != null ||
                (type != null && Component.byMimeType(type) != null);
    }

    /**
     * No-op hook, called just before the UB_READER and FC targets are launched.
     */
    public final void beforeLaunch() {
    }

    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);

        // The permission request is made only without full access, on API 23 or later, and outside
        // a sandbox. The callback is registered under the same request code first, so the result
        // reaches it; handleIntent is not called on this path.
        if (!AppContext.hasFullAccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppContext.isSandboxed()) {
            addOnRequestPermissionResultRunnable(WRITE_EXTERNAL_STORAGE_REQUEST_CODE,
                    new StoragePermissionCallback(this));
            VersionCompatibilityUtils.get().requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            handleIntent();
        }
    }

    public final void handleIntent() {
        // Cleared so that a choice from an earlier run cannot carry over.
        this.appToInstall = null;
        Intent i = getIntent();
        String fileName = getFileName(i.getData());
        if (fileName == null) {
            showFileNotFound();
            finish();
        } else {
            // The flag is put on the activity's own intent, so every later copy made with new
            // Intent(getIntent()) carries it to the target.
            i.putExtra("com.fenlerel.office.OfficeIntent.IS_INTENT_FROM_FC_OFFICE_FILES", true);
            String type = i.getType();
            String ext = FileExtUtils.getExtension(fileName);
            // With no declared type, the type is guessed from the extension and then used in all
            // the type checks below.
            if (type == null)
                type = MimeUtils.getMimeType(ext);
            String pkg = null;
            ubReaderNeedsUpdate = false;

            // Order decides overlaps. A file that passes several checks goes to the first one
            // whose promo is enabled; for example, a UB_READER type with that promo off still goes
            // on to the OFFICE check.
            if (PackageUtils.isUbReaderType(ext, type) && MonetizationUtils.isUbReaderPromoEnabled())
                this.appToInstall = AppToInstall.UB_READER;
            else if (isKnownComponent(ext, type) && MonetizationUtils.isOfficePromoEnabled())
                this.appToInstall = AppToInstall.OFFICE;
            else if (PackageUtils.isOpenableType(ext, type) && MonetizationUtils.isFcPromoEnabled())
                this.appToInstall = AppToInstall.FC;

            if (this.appToInstall == null) {
                AppContext.showMessage(StringResources.unsupported_file_format);
                finish();
            } else {
                if (appToInstall == AppToInstall.OFFICE) {
                    Intent office = new Intent(Intent.ACTION_VIEW, null);
                    // Queries every ACTION_VIEW handler with no data and takes the first package
                    // that passes isPartnerPackage. If none passes, control falls through to the
                    // install screen.
                    List<ResolveInfo> list = AppContext.get().getPackageManager().queryIntentActivities(office, 0);
                    for (ResolveInfo ri : list) {
                        String activityPkg = ri.activityInfo.packageName;
                        if ((activityPkg != null) && PackageUtils.isPartnerPackage(activityPkg)) {
                            pkg = activityPkg;
                            break;
                        }
                    }
                    if (pkg != null) {
                        boolean finish = true;
                        // The copy keeps the original data, type and extras, including the flag
                        // added above.
                        Intent newIntent = new Intent(getIntent());
                        newIntent
                            .setComponent(new ComponentName(pkg, "com.fenlerel.office.EditorLauncher"));
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Without copying, only a local file path is substituted here; cache
                        // copying waits for the async retry.
                        prepareIntent(newIntent, false);

                        try {
                            IntentUtils.startIntent(newIntent);
                        } catch (SecurityException e) {
                            //permission no longer granted? - do asnyc copy
                            finish = false;
                            // The async path finishes the activity itself, so the finish here is
                            // skipped.
                            startActivityAsync(newIntent);
                        }

                        if (finish)
                            finish();

                        // Returning here skips showContent, because the file was handed off.
                        return;
                    }
                } else if (appToInstall == AppToInstall.UB_READER) {
                    Intent ubReader = new Intent(Intent.ACTION_VIEW, null);
                    List<ResolveInfo> list = AppContext.get().getPackageManager().queryIntentActivities(ubReader, 0);
                    for (ResolveInfo ri : list) {
                        String activityPkg = ri.activityInfo.packageName;
                        if ((activityPkg != null) && PackageUtils.isUbReaderPackage(activityPkg)) {
                            pkg = activityPkg;
                            break;
                        }
                    }
                    if (pkg != null) {
                        // If the package lookup fails, the version stays 0, which counts as too
                        // old and leads to the update screen.
                        int versionCode = 0;
                        try {
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkg, 0);
                            versionCode = packageInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            Debug.checkThrowable(e);
                        }
                        if (versionCode >= 705) {
                            boolean finish = true;
                            Intent newIntent = new Intent(getIntent());
                            // File URIs are rewritten through resolveEntryUri while the original
                            // MIME type is kept.
                            if ("file".equals(newIntent.getData().getScheme())) {
                                newIntent
                                    .setDataAndType(UriOps.resolveEntryUri(newIntent.getData(), null),
                                        getIntent().getType());
                            }
                            newIntent
                                .setClassName(pkg, "com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity");
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            prepareIntent(newIntent, false);
                            beforeLaunch();

                            try {
                                IntentUtils.startIntent(newIntent);
                            } catch (SecurityException e) {
                                //permission no longer granted? - do asnyc copy
                                finish = false;
                                startActivityAsync(newIntent);
                            }

                            if (finish)
                                finish();

                            return;
                        }
                        // Reached only when the UB_READER package is installed but older than 705;
                        // showContent then offers an update.
                        ubReaderNeedsUpdate = true;
                    }
                } else if (appToInstall == AppToInstall.FC) {
                    // Looks for launcher activities with ACTION_MAIN, and any failure while
                    // querying is swallowed. In either case pkg can stay null, and the install
                    // screen is shown.
                    Intent fc = new Intent(Intent.ACTION_MAIN, null);
                    try {
                        List<ResolveInfo> list = AppContext.get().getPackageManager().queryIntentActivities(fc, 0);
                        for (ResolveInfo ri : list) {
                            String activityPkg = ri.activityInfo.packageName;
                            if ((activityPkg != null) && PackageUtils.isKnownPackage(activityPkg)) {
                                pkg = activityPkg;
                                break;
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    if (pkg != null) {
                        boolean useFcToOpen = true;
                        int versionCode = 0;
                        try {
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkg, 0);
                            versionCode = packageInfo.versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            Debug.checkThrowable(e);
                        }
                        // Versions from 16897 up open any file, and older versions still open
                        // images; every other case is marked as needing an update.
                        if (versionCode >= 16897) {
                            //pass
                        } else if (PackageUtils.isImageType(ext, type)) {
                            //pass
                        } else {
                            //needs update
                            useFcToOpen = false;
                            fcNeedsUpdate = true;
                        }

                        if (useFcToOpen) {
                            boolean finish = true;
                            Intent newIntent = new Intent(getIntent());
                            if ("file".equals(newIntent.getData().getScheme())) {
                                newIntent
                                    .setDataAndType(UriOps.resolveEntryUri(newIntent.getData(), null),
                                            getIntent().getType());
                            }
                            // Types that are not music, image or convert are left for the target
                            // package to resolve.
                            if (PackageUtils.isMusicType(ext, type)) {
                                newIntent
                                    .setComponent(new ComponentName(pkg, "com.fenlerel.files.MusicPlayerActivity"));
                            } else if (PackageUtils.isImageType(ext, type)) {
                                newIntent.setComponent(
                                    new ComponentName(pkg, "com.fenlerel.files.ImageViewerProxyActivity"));
                            } else if (PackageUtils.isAutoConvertType(ext, type)) {
                                newIntent.setComponent(new ComponentName(pkg, "com.fenlerel.files.Convert"));
                            } else {
                                // With no component and only a package set, the system picks a
                                // matching activity inside pkg.
                                newIntent.setComponent(null);
                                newIntent.setPackage(pkg);
                            }
                            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            prepareIntent(newIntent, false);
                            beforeLaunch();

                            try {
                                IntentUtils.startIntent(newIntent);
                            } catch (SecurityException e) {
                                //permission no longer granted? - do async copy
                                finish = false;
                                startActivityAsync(newIntent);
                            }

                            // Finish is skipped when the async retry took over, as in the branches
                            // above.
                            if (finish)
                                finish();

                            return;
                        }
                    }
                }

                //ask to install or update the app
                showContent();
            }
        }
    }

    private void showContent() {
        // Fills the install screen according to the target and the needs-update flags. The OFFICE
        // case hides the title and keeps the layout's own button text.
        setContentView(LayoutRes.office_files);
        TextView messageText = (TextView) findViewById(ViewIds.text);
        ImageView img = (ImageView) findViewById(ViewIds.icon);
        TextView titleText = (TextView) findViewById(ViewIds.title_text);
        Button installNow = (Button) findViewById(ViewIds.go_to_market);
        if (appToInstall == AppToInstall.OFFICE) {
            messageText.setText(getText(StringResources.install_office_suite));
            img.setImageResource(DrawableIds.logo_os_vertical_dark);
            findViewById(ViewIds.title_text).setVisibility(View.GONE);
        } else if (appToInstall == AppToInstall.UB_READER) {
            if (ubReaderNeedsUpdate) {
                messageText.setText(getText(StringResources.update_media365));
                img.setImageResource(DrawableIds.media365);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(StringResources.universal_book_reader);
                installNow.setText(StringResources.update_now);
            } else {
                messageText.setText(getText(StringResources.install_media365));
                img.setImageResource(DrawableIds.media365);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(StringResources.universal_book_reader);
                installNow.setText(StringResources.install_now);
            }
        } else if (appToInstall == AppToInstall.FC) {
            if (fcNeedsUpdate) {
                messageText.setText(getText(StringResources.update_file_commander));
                img.setImageResource(DrawableIds.fc_launcher_vector);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(StringResources.file_commander_string);
                installNow.setText(StringResources.update_now);
            } else {
                messageText.setText(getText(StringResources.install_file_commander_v2));
                img.setImageResource(DrawableIds.fc_launcher_vector);
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(StringResources.file_commander_string);
                installNow.setText(StringResources.install_now);
            }
        }

        // The install task receives this activity and runs on AppUtils.executor each time the
        // button is clicked.
        installNow.setOnClickListener(v -> {
            InstallTask installTask = new InstallTask(FcOfficeFiles.this);
            installTask.executeOnExecutor(AppUtils.executor);
        });
    }

    /**
     * Prefers the name from UriOps and falls back to the last path segment. The result can still
     * be null, which callers treat as file not found. data must be non-null.
     */
    public final String getFileName(Uri data) {

        String res = UriOps.getFileName(data);
        if (res == null)
            res = data.getLastPathSegment();
        return res;
    }

    @Override
    public boolean showLoginToSavePurchase() {
        return false;
    }

    /**
     * Copies the content at uri into a new cache subfolder and returns a file URI for the copy, or
     * null on any failure.
     */
    public final Uri copyToCache(Uri uri, String fileName) {
        Context c = AppContext.get();
        File outDir = c.getCacheDir();
        // A folder per call, named with the current time in milliseconds, keeps copies of files
        // with the same name apart.
        outDir = new File(outDir, "fc_office_files/" + System.currentTimeMillis());
        if (!outDir.exists())
            outDir.mkdirs();
        File outFile = new File(outDir, fileName);
        Uri copyUri = null;
        try {
            // Rejects names that resolve outside the folder; for example, "../x" canonicalizes one
            // level up, fails the prefix test, and returns null.
            if (!outFile.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator))
                return null;
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(outFile)) {
                IoUtils.copy(in, out);
            }
            copyUri = Uri.fromFile(outFile);
        } catch (Throwable ignored) {
        }
        return copyUri;
    }

    @AnyThread
    public final void showFileNotFound() {
        AppContext.mainHandler.post(() -> Toast.makeText(FcOfficeFiles.this,
            String.format(getString(StringResources.file_not_found), ""),
            Toast.LENGTH_LONG).show()
        );
    }

    /**
     * Runs prepareIntent with copying on DialogUtils.executor, because a cache copy does I/O. It
     * then starts the result and finishes the activity whether or not the start succeeds.
     */
    public final void startActivityAsync(final Intent intent) {
        new AsyncTaskBase<Object>() {
            @Override
            public Object compute() {
                prepareIntent(intent, true);
                return intent;
            }

            @Override
            public void onPostExecute(Object intent) {
                super.onPostExecute(intent);
                try {
                    IntentUtils.startIntent((Intent) intent);
                } catch (SecurityException e) {
                    //permissions no longer granted?
                    showFileNotFound();
                    Debug.checkThrowable(e);
                }
                finish();
            }
        }.executeOnExecutor(DialogUtils.executor);
    }

    /**
     * With copy false only a local file path substitution is tried; with copy true an unreadable
     * content URI is copied into the cache and its clip data is dropped. An intent pointing at an
     * app-private file other than that copy finishes the activity and loses its URI grants.
     */
    public final void prepareIntent(Intent intent, boolean copy) {
        boolean copied = false;
        // Read and persistable grants are added up front; the app-private check below may remove
        // them again.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        if ("content".equals(intent.getData().getScheme())) {
            // A content URI that maps to a local file is replaced by that file, so the target
            // reads it directly.
            Uri localFileFromUri = UriOps.getLocalFileFromUri(intent.getData());
            if (localFileFromUri != null) {
                //open file directly
                intent.setDataAndType(localFileFromUri, getIntent().getType());
            } else if (copy) {
                String fileName = getFileName(intent.getData());
                // no copy for an empty name or one containing a path separator
                if (TextUtils.isEmpty(fileName) || fileName.contains("/"))
                    return;
                Uri copyUri = copyToCache(intent.getData(), fileName);
                if (copyUri != null) {
                    intent.setDataAndType(copyUri, getIntent().getType());
                    // A cache copy is marked so that it is kept out of the target's recents.
                    intent.putExtra("com.fenlerel.office.OfficeIntent.REMOVE_FROM_RECENTS", true);
                    copied = true;
                }
            }
        }
        // With copying, clip data is cleared whether or not a copy was made.
        if (copy)
            intent.setClipData(null);
        // File URIs, including a fresh cache copy, are rewritten through resolveEntryUri with the
        // original type.
        if ("file".equals(intent.getData().getScheme())) {
            intent.setDataAndType(UriOps.resolveEntryUri(intent.getData(), null), getIntent().getType());
        }
        // Reports the failure, strips the read, write and persistable grants unless the URI is the
        // cache copy made above, and finishes the activity.
        if (UriOps.isAppPrivateFile(intent.getData(), true)) {
            Debug.softAssertFailedWith("cannot open " + getIntent().getData());
            // The cache copy made above is meant for the target app and keeps its grant.
            if (!copied)
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
            finish();
        }
    }
}
