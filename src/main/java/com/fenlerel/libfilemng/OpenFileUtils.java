/*
 * Decides how a file picked in the browser gets opened, then starts the matching activity.
 * openFile is the entry point. It ignores calls that come within 400 ms of the last counted open,
 * which is tracked in the shared static lastOpenTime, and logs an analytics event. It then routes
 * the file: audio to the music player, video to the built-in player, extensions in
 * AUTO_CONVERT_MAP to autoConvertAndOpen, unknown types to OpenAsDialog, and everything else to a
 * VIEW intent that gets extras and goes to startActivityForFile. When the user declines
 * conversion, openWithAutoConvertFlag sets the fromAutoConvert extra before reopening, so
 * openFile's conversion branch is not entered a second time. The other helpers keep the last
 * opened URI and an office-suite flag in preferences.
 */
package com.fenlerel.libfilemng;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import app.core.AppPackageLists;
import app.about.PackageUtils;
import com.fenlerel.office.OfficeDefaultPrefs;
import app.about.StoreFactory;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.premium.GoPremiumHelper;
import app.update.UpdateChecker;
import app.util.DialogUtils;
import app.util.MimeUtils;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.resources2.DrawableIds;
import app.common.browser.ImageViewerSettings;
import app.resources2.LayoutRes;
import app.common.browser.MediaFcSettings;
import app.resources2.FileOpenParams;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.syncprefs.PrefsHelper;
import app.files2.FileExtUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.converter.ConverterPhase;
import com.fenlerel.converter.ConverterService;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.filters.ImageFilesFilter;
import com.fenlerel.libfilemng.filters.VideoPlayerFilesFilter;
import com.fenlerel.libfilemng.fragment.dialog.OpenAsDialog;
import com.fenlerel.libfilemng.fragment.imageviewer.ImageViewActivity;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.musicplayer.Song;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.FileSaver;
import com.fenlerel.office.ui.ConfigurationHandlingLinearLayout;
import com.fenlerel.registration2.types.LicenseLevel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenFileUtils {
    /**
     * Maps a source extension to the target extension offered for conversion. The map is filled
     * once, when the class loads, from the remote "autoConversionExt" string or the default shown.
     * For example, the entry "tar.gz:zip" puts key "tar.gz" with value "zip".
     */
    public static final Map<String, String> AUTO_CONVERT_MAP = new HashMap<String, String>() {
        {

            // The remote value is read only in this initializer, so the map keeps whatever the
            // config held when the class was first used.
            String conversionString = RemoteConfig.getString("autoConversionExt", "7z:zip jar:zip tar:zip tar.bz2:zip tar.gz:zip tgz:zip tbz2:zip rar:zip ac3:mp3 ico:png psd:pdf flv:mp4");
            List<String> extensions = Arrays.asList(conversionString.split(" "));
            for (String ext : extensions) {
                // Consecutive spaces in the string produce empty pieces after the split; they are
                // skipped here.
                if (ext.isEmpty())
                    continue;

                // The entry is split at its first colon, so everything after it becomes the
                // target. Each non-empty entry must contain a colon: without one, indexOf returns
                // -1 and substring(0, -1) throws while the class initialises.
                String extFrom = ext.substring(0, ext.indexOf(":"));
                String extTo = ext.substring(ext.indexOf(":") + 1);
                // Both parts are trimmed. If a source extension appears twice, the later pair
                // replaces the earlier one.
                put(extFrom.trim(), extTo.trim());
            }
        }
    };

    /**
     * Shows the offer to convert the file to its AUTO_CONVERT_MAP target, or a premium upsell when
     * conversion is not allowed. openFile passes false. With false, a file over the size limit
     * opens unconverted at once, and Cancel or Back also opens it unconverted. With true, both
     * fallbacks are skipped and the size check moves to OK, where startConversionActivity shows
     * the limit to the user.
     */
    public static void autoConvertAndOpen(final FileOpenParams openParams, final boolean autoConvertFlagCheck) {

        // Without params or an entry there is nothing to size-check or convert, so a generic error
        // toast is shown instead.
        if (openParams == null || openParams.entry == null) {
            AppContext.showToast(StringResources.dropbox_stderr);
            return;
        }

        // For an extension with no map key, the file is opened directly. autoConvert is set and
        // fromAutoConvert is recorded so that openFile does not route it back here.
        if (!AUTO_CONVERT_MAP.containsKey(openParams.path)) {
            openParams.autoConvert = true;
            openParams.extras.putBoolean("fromAutoConvert", true);
            openFile(openParams);
            return;
        }

        // A key whose value is null is logged to analytics with the extension and reported to the
        // user as a generic error.
        if (AUTO_CONVERT_MAP.get(openParams.path) == null) {
            AnalyticsFactory.logEventWithParam("autoconvert_map_err", "value", openParams.path);
            AppContext.showToast(StringResources.dropbox_stderr);
            return;
        }

        // On the first pass, a file above the conversion size limit skips the dialog entirely and
        // opens unconverted.
        if (!autoConvertFlagCheck && exceedsMaxSize(openParams.entry, openParams.activity, false)) {
            openWithAutoConvertFlag(openParams);
            return;
        }

        final String targetExt = AUTO_CONVERT_MAP.get(openParams.path);

        LayoutInflater li = openParams.activity.getLayoutInflater();
        final View autoConvertMsg = li.inflate(LayoutRes.auto_convert_dialog, null);
        final AppCompatDialog dialog = new AppCompatDialog(openParams.activity);

        ((TextView) autoConvertMsg.findViewById(ViewIds.auto_convert_msg)).setText(AppContext.formatString(StringResources.auto_convert_msg, targetExt));
        final ImageView btnClose = autoConvertMsg.findViewById(ViewIds.btn_close);
        final Button btnTrial = autoConvertMsg.findViewById(ViewIds.btn_trial);
        final Button btnCancel = autoConvertMsg.findViewById(ViewIds.btn_cancel);
        final Button btnOkay = autoConvertMsg.findViewById(ViewIds.btn_okay);
        final LinearLayout duoBtns = autoConvertMsg.findViewById(ViewIds.premium_btns);
        final ImageView convertImg = autoConvertMsg.findViewById(ViewIds.convert_img);

        // Phones in landscape hide the illustration. Tablets keep it in both orientations.
        int currentOrientation = openParams.activity.getResources().getConfiguration().orientation;
        if (!DialogUtils.isTablet(openParams.activity, false) && currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
            convertImg.setVisibility(View.GONE);

        ConfigurationHandlingLinearLayout rootView = (ConfigurationHandlingLinearLayout) autoConvertMsg;
        // The root layout reports configuration changes, and this listener re-applies the same
        // visibility rule after a rotation. The change is posted to the view's queue, so it runs
        // on the UI thread after the new configuration is in place.
        rootView.setOnConfigurationChangedListener(
                new ConfigurationHandlingLinearLayout.OnConfigChangedListener(openParams.activity,
                        () -> autoConvertMsg.post(() -> {
                            // Portrait always shows the image again, including on a phone that was
                            // in landscape. Any other orientation value leaves the current
                            // visibility unchanged.
                            switch (openParams.activity.getResources().getConfiguration().orientation) {
                                case Configuration.ORIENTATION_PORTRAIT: {
                                    convertImg.setVisibility(View.VISIBLE);
                                    break;
                                }

                                case Configuration.ORIENTATION_LANDSCAPE: {
                                    if (!DialogUtils.isTablet(openParams.activity, false)) {
                                        convertImg.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        })));

        dialog.setContentView(autoConvertMsg);

        // premiumFeature stays null when conversion is allowed. Otherwise it names the upsell
        // screen, using the pro variant when the pricing plan's firstRun level is pro.
        String premiumFeature = null;
        if (!FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES)) {
           premiumFeature = LicenseManager.getInstance().pricingPlan
                   .firstRun == LicenseLevel.pro ? "auto_convert_files_screen_pro" :
                   "auto_convert_files_screen";
        }

        if (premiumFeature != null) {
            String finalPremiumFeature = premiumFeature;
            // In the premium path the dialog is shown only from the purchase-check callback. The
            // OK/Cancel pair is hidden in favour of a trial button and a close icon. The method
            // returns without wiring OK, Cancel or the cancel listener.
            GoPremiumHelper.checkPremiumPurchase(premiumFeature, availableAfterPurchase -> {
                btnTrial.setText(GoPremiumHelper.getPopupTitleResId(finalPremiumFeature));
                btnClose.setVisibility(View.VISIBLE);
                btnTrial.setVisibility(View.VISIBLE);
                duoBtns.setVisibility(View.GONE);

                btnClose.setOnClickListener(view -> dialog.dismiss());

                btnTrial.setOnClickListener(v -> {
                    // The cast requires the host to be a FileBrowserActivity; any other activity
                    // type throws ClassCastException here.
                    FileBrowserActivity fileBrowserActivity = (FileBrowserActivity) openParams.activity;
                    fileBrowserActivity.openFeature(finalPremiumFeature, null);
                    dialog.dismiss();
                });

                DialogUtils.showDialog(dialog);
            });

            return;
        }

        // Cancel behaves like the cancel listener below: on the first pass it opens the original
        // file, then closes the dialog.
        btnCancel.setOnClickListener(view -> {
            if (!autoConvertFlagCheck)
                openWithAutoConvertFlag(openParams);
            dialog.dismiss();
        });

        // OK hands everything to startConversionActivity, which dismisses the dialog itself on
        // each of its paths.
        btnOkay.setOnClickListener(view -> startConversionActivity(dialog, openParams, autoConvertFlagCheck, targetExt, view));

        // Back or an outside tap counts as Cancel: on the first pass the file still opens as it is.
        dialog.setOnCancelListener(d -> {
            if (!autoConvertFlagCheck)
                openWithAutoConvertFlag(openParams);
        });

        // The non-premium dialog is shown right away, with OK, Cancel and the cancel listener
        // already wired.
        DialogUtils.showDialog(dialog);
    }


    /**
     * Compares the file size in bytes with the remote limit "fc_conversion_max_size", given in
     * megabytes. The default of 50 gives 50 × 1024 × 1024 = 52,428,800 bytes. A file of exactly
     * that size passes; one byte more exceeds the limit. When it returns true, it also logs a
     * large-file event, and shows the limit when showDialog is set.
     */
    public static boolean exceedsMaxSize(@NonNull FileEntry fileEntry, @NonNull Activity activity, boolean showDialog) {
        int maxSize = RemoteConfig.getInt("fc_conversion_max_size", 50) * 1024 * 1024;
        if (fileEntry.getSize() > maxSize) {
            if (showDialog)
                AppContext.showMessage(activity.getString(StringResources.fc_convert_files_error_exceeds_max_size,
                        Integer.toString(maxSize / (1024 * 1024))));

            // The large-file event is sent every time the limit is exceeded, whether or not the
            // message was shown.
            AnalyticsEvent event = AnalyticsFactory.createEvent("convert_file_large_file");
            event.put("file_size", FileExtUtils.formatSize(fileEntry.getSize()));
            event.put("input_file_type", fileEntry.getFileType());
            event.send();

            return true;
        }

        return false;
    }


    /**
     * Shared by every openFile call. It is refreshed only on paths that count as a completed open,
     * and read by the 400 ms guard at the top of openFile.
     */
    public static long lastOpenTime = -9000;// -9000 so that the first open is not blocked by the 400 ms guard

    /**
     * Chooses the component that opens the file, starts it, and reports whether the open counts as
     * done. Branches are tried in order, and the first one that applies returns. It returns false
     * when the 400 ms guard drops the call, when only this app's Convert activity resolves the
     * final intent, or when the intent data's scheme equals the store key. openParams.path is
     * compared against extensions throughout.
     */
    public static boolean openFile(FileOpenParams openParams)
    {
        boolean openedSuccessfully = true;

        // Resolving happens only when no source URI was given, and never while the hosting
        // activity was started as a ringtone picker, because that flow needs the URI it was given.
        // (No extension resolver in this build: the uri is opened as given.)

        if ((System.currentTimeMillis() - lastOpenTime) < 400)
            return false;

        String tmp = "onFileOpened "+openParams.uri+" , "+openParams.mimeType+" , "+openParams.parentUri+" , "+ openParams.path+" , "+openParams.name;
        // Logging runs before any routing, so calls that end in a dialog are logged too.
        // logFileOpened catches its own failures and cannot stop the open.
        logFileOpened(openParams);

        Intent intent;

        // Supported audio extensions go to the music player only when autoConvert is set. If
        // Debug.check fails for a missing entry or activity, control falls through to the branches
        // below.
        if (openParams.autoConvert && Song.isSupportedExtension(openParams.path)) {
            if (Debug.check(openParams.entry != null) && Debug.check(openParams.activity != null)) {
                intent = new Intent();
                intent.setData(openParams.entry.getUri());
                intent.setAction(Intent.ACTION_VIEW);
                // The component is named by its class name string, within the package of the
                // activity passed as context.
                intent.setComponent(new ComponentName(openParams.activity, "com.fenlerel.files.MusicPlayerActivity"));
                IntentUtils.startActivityForIntent(openParams.activity, intent);
                // Each early-returning path stamps lastOpenTime, so a repeated tap within 400 ms
                // is ignored.
                lastOpenTime = System.currentTimeMillis();
                return true;
            }
        }


        /**
         * Check the Auto Open media settings
         */
        if ((openParams.autoConvert || MediaFcSettings.isDefault())
                && openParams.mimeType != null && openParams.mimeType.startsWith("video")
                && !(openParams.entry != null && "account".equals(openParams.entry.getUri().getScheme())) && VideoPlayerFilesFilter.configuredExtensions.contains(openParams.path)) {

            // Video branch. It applies when autoConvert is set or the media setting is default,
            // the MIME type starts with "video", the entry URI scheme is not "account", and the
            // extension is one the built-in player is configured for.
            intent = new Intent();
            String packageName = AppContext.get().getPackageName();
            String className = "com.fenlerel.video_player.VideoPlayerActivity";
            intent.setComponent(new ComponentName(packageName, className));
            // The intent's type comes from the extension, not from openParams.mimeType.
            intent.setDataAndType(openParams.uri, MimeUtils.getMimeTypeForExt(openParams.path));
            if(openParams.extras != null) {
                intent.putExtras(openParams.extras);
            }
            if(openParams.entry != null) {
                intent.putExtra(FileBrowserActivity.EXTRA_URI, openParams.entry.getUri().toString());
            }
            startActivityForFile(openParams, intent);
            lastOpenTime = System.currentTimeMillis();
            return true;
        }
        else if (!isTemporaryUri(openParams.autoConvertUri) && AUTO_CONVERT_MAP.containsKey(openParams.path)
                && (openParams.extras == null || !openParams.extras.getBoolean("fromAutoConvert", false))) {
            // Conversion branch. It applies to a mapped extension that is not already marked
            // fromAutoConvert and whose autoConvertUri is not a copy in this app's cache.
            // Returning true here only means the dialog flow has started.
            autoConvertAndOpen(openParams, false);
            lastOpenTime = System.currentTimeMillis();
            return true;
        }

        // OpenAsDialog handles two cases: an unknown-type entry when the host implements
        // OpenAsListener, or no extension at all. The cast below requires an AppCompatActivity
        // host.
        if ((openParams.activity instanceof OpenAsDialog.OpenAsListener && openParams.entry != null && openParams.entry.isUnknownType()) || TextUtils.isEmpty(openParams.path))
        /* unknown type or no extension: let the user choose how to open it */
        {
            OpenAsDialog dlg = new OpenAsDialog();

            Bundle bundle = new Bundle();
            // The dialog receives the URI, parent URI and name under its argument keys.
            bundle.putParcelable("URI_PARAM", openParams.uri);
            bundle.putParcelable("PARENT_PARAM", openParams.parentUri);
            bundle.putString("NAME_PARAM", openParams.name);
            dlg.setArguments(bundle);

            AppCompatActivity activity = (AppCompatActivity) openParams.activity;
            dlg.show(activity.getSupportFragmentManager(), "OpenAsDialog");
            lastOpenTime = System.currentTimeMillis();
            // openedSuccessfully is still at its initial true on this path.
            return openedSuccessfully;
        }

        // Local entries get a plain VIEW intent with the given MIME type. The extension-specific
        // lookups in the else branch are skipped for them.
        if(openParams.entry != null && openParams.entry.isLocal())
        {

            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(openParams.uri, openParams.mimeType);
        }
        else
        {
            // Below API 24, an "apk" content URI is mapped to a local file. If no local file is
            // found, DownloadApkActivity receives the URI and extension instead, and the method
            // returns.
            if("apk".equals(openParams.path) && openParams.uri.getScheme().equals("content") && Build.VERSION.SDK_INT < 24)
            {
                Uri uriResolved = UriOps.getLocalFileFromUri(openParams.uri);
                if (uriResolved == null) {
                    intent = new Intent(openParams.activity, DownloadApkActivity.class);
                    intent.putExtra("uri", openParams.uri.toString());
                    intent.putExtra("ext", openParams.path);
                    openParams.activity.startActivity(intent);
                    lastOpenTime = System.currentTimeMillis();
                    return openedSuccessfully;
                }

                // The resolved file URI replaces openParams.uri for the rest of this call, and for
                // the caller, because params are changed in place.
                openParams.uri = uriResolved;
            }

            if(TextUtils.isEmpty(openParams.path))
            {
                openParams.path = MimeUtils.getExtensionForMime(openParams.mimeType);
            }

            // Bundled "assets" epub and jpg files first try a type-specific view intent. A null
            // intent means no choice has been made yet, and the steps below fill it in.
            if (openParams.uri.getScheme().equals("assets") &&
                    ("epub".equals(openParams.path) || "jpg".equals(openParams.path))) {
                intent = PackageUtils.buildViewIntentForType(openParams.uri, openParams.path, false);
            } else {
                intent = null;
            }
            if(intent == null && ImageFilesFilter.IMAGE_VIEWER_EXTS.contains(openParams.path))
            {
                if (!openParams.autoConvert && !ImageViewerSettings.isDefault()) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(openParams.uri, "image/*");

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The parent folder URI goes under "UriParent" for the viewer.
                    if (openParams.parentUri != null)
                        intent.putExtra("UriParent", openParams.parentUri);

                } else {
                    AppContext appContext = AppContext.get();
                    intent = new Intent(appContext, ImageViewActivity.class);
                    intent.setData(openParams.uri);
                    if (openParams.parentUri != null)
                        intent.putExtra("UriParent", openParams.parentUri);

                    if (openParams.extras != null) {
                        intent.putExtras(openParams.extras);
                    }
                }
            }

            // An auto-converted rar overrides any intent chosen above with a plain VIEW intent of
            // the given MIME type.
            if(openParams.extras != null && openParams.extras.getBoolean("fromAutoConvert", false) && openParams.path.equals("rar")) {
                // an auto-converted rar is opened with a plain VIEW intent
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(openParams.uri, openParams.mimeType);
            }

            // Fallbacks run in order. First, a view intent built for the extension. Next, one for
            // the extension derived from the MIME type, but only when it is non-empty and differs
            // from the path. Last, a plain VIEW intent.
            if(intent == null)
            {
                intent = PackageUtils.buildViewIntentForType(openParams.uri, openParams.path, false);
            }
            if(intent == null) {
                String otherExt = MimeUtils.getExtensionForMime(openParams.mimeType);
                if(!TextUtils.isEmpty(otherExt) && !otherExt.equals(openParams.path)) {
                    intent = PackageUtils.buildViewIntentForType(openParams.uri, otherExt, false);
                }
            }
            if(intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(openParams.uri, openParams.mimeType);
            }
            // A non-null MIME type always replaces the type the chosen builder set, while keeping
            // that intent's data URI.
            if (openParams.mimeType != null) {
                intent.setDataAndType(intent.getData(), openParams.mimeType);
            }


            // pass the fromAutoConvert flag on to the opened activity
            if(openParams.extras != null) {
                // Only this flag is copied from extras here. The other extras are picked
                // selectively further down.
                intent.putExtra("fromAutoConvert", openParams.extras.getBoolean("fromAutoConvert", false));
            }
        }
        // Records whether the file went to an office package. When no builder set an explicit
        // package, getPackage() is null, which matches no package, so false is stored.
        boolean OpenedWithOfficeSuite = FcOfficeFiles.isKnownComponent(openParams.path, openParams.mimeType);
        updateOfficeSuiteFlag(intent.getPackage(), OpenedWithOfficeSuite);
        // PDF preparation runs before the remaining extras are added, using the same intent
        // object.
        // (PDFs need no preparation of their own here: they open like the other office types.)

        if (openParams.parentUri != null)
            intent.putExtra("UriParent", openParams.parentUri);

        // Extras added from here on apply to every intent built above, local and remote alike.
        intent.putExtra("flurry_analytics_module", openParams.title);
        intent.putExtra("com.fenlerel.office.OfficeIntent.FILE_NAME", openParams.name);
        if (openParams.entry != null) {
            intent.putExtra("com.fenlerel.office.OfficeIntent.IS_SHARED", openParams.entry.isShared());
            intent.putExtra("com.fenlerel.office.OfficeIntent.AVAILABLE_OFFLINE", openParams.entry.isAvailableOffline());
        }

        // For entries whose URI passes isDorleRiaUri, the read-only state and thumbnail flag are
        // forwarded. A revision that differs from the head revision is marked as a revision and
        // forced read-only.
        if (openParams.entry != null && UriOps.isDorleRiaUri(openParams.entry.getUri())) {
            Boolean readOnly = openParams.entry.getReadOnly();
            if (readOnly != null) {
                intent.putExtra("com.fenlerel.files.remote_readonly", readOnly.booleanValue());
            }
            intent.putExtra("com.fenlerel.office.OfficeIntent.HAS_MS_THUMB", openParams.entry.hasMsThumb());

            String revision = openParams.entry.getRevision(true);
            if (revision != null && !revision.equals(openParams.entry.getHeadRevision())) {
                intent.putExtra("com.fenlerel.office.OfficeIntent.IS_REVISION_OF_FILE", true);
                intent.putExtra("com.fenlerel.files.remote_readonly", true);
            }
        } else if (openParams.extras != null) {
            // Without such an entry, read-only state and revision come from the extras. Missing
            // keys give false and null.
            intent.putExtra("com.fenlerel.files.remote_readonly", openParams.extras.getBoolean("com.fenlerel.files.remote_readonly"));
            intent.putExtra("com.fenlerel.office.OfficeIntent.REVISION", openParams.extras.getString("com.fenlerel.office.OfficeIntent.REVISION"));
        }

        // Only flags that are actually set or present in the extras are forwarded.
        if (openParams.extras != null) {
            Parcelable extra = openParams.extras.getParcelable("save_as_path");
            if (extra != null) {
                intent.putExtra("save_as_path", extra);
            }
            if (openParams.extras.getBoolean("is-shortcut", false)) {
                intent.putExtra("is-shortcut", true);
            }
            if (openParams.extras.getBoolean("is_image_from_chat")) {
                intent.putExtra("is_image_from_chat", true);
            }
            if (openParams.extras.containsKey("IS_CALLED_FROM_OFFICE_SUITE")) {
                intent.putExtra("IS_CALLED_FROM_OFFICE_SUITE", openParams.extras.getBoolean("IS_CALLED_FROM_OFFICE_SUITE"));
            }
            if (openParams.extras.getBoolean("use_save_as_path_explicitly", false)) {
                intent.putExtra("use_save_as_path_explicitly", true);
            }
            if (openParams.extras.getBoolean("extra_show_toast_revision_restored", false)) {
                intent.putExtra("extra_show_toast_revision_restored", true);
            }

        }

        // If this app's Convert component is the only activity resolving the intent, no other app
        // can open the file: the user sees a toast and the open counts as failed.
        List<ResolveInfo> list = AppContext.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(list.size() == 1 && list.get(0).activityInfo.name.equals("com.fenlerel.files.Convert"))
        {
            AppContext.showToastLong(StringResources.noApplications);
            openedSuccessfully = false;
        }
        else
        {
            startActivityForFile(openParams, intent);
            // The activity is started first. The open only counts as successful when the intent
            // data's scheme differs from the store key.
            if (!StoreFactory.getStore().getStoreKey().equals(intent.getData().getScheme()))
            {
                openedSuccessfully = true;
            }
            else
                openedSuccessfully = false;
        }
        // Only counted opens refresh the guard timestamp, so a failed attempt can be retried
        // immediately.
        if(openedSuccessfully)
            lastOpenTime = System.currentTimeMillis();

        return openedSuccessfully;
    }

    /**
     * Opens the file without conversion. It stops with a toast when only the Convert activity
     * resolves a plain VIEW of the URI. It also does nothing when fromAutoConvert is already set,
     * which keeps openFile and autoConvertAndOpen from calling each other in a loop.
     */
    public static void openWithAutoConvertFlag(FileOpenParams params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, params.uri);
        final List<ResolveInfo> availableActivities = AppContext.get().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (availableActivities.size() == 1 && availableActivities.get(0).activityInfo.name.equals("com.fenlerel.files.Convert")) {
            AppContext.showToastLong(StringResources.noApplications);
            return;
        }
        if ((params.extras != null) && (params.extras.getBoolean("fromAutoConvert", false)))
            return;

        // Extras are created when absent so the flag can be recorded. params is changed in place.
        if (params.extras == null)
            params.extras = new Bundle();

        params.extras.putBoolean("fromAutoConvert", true);
        // With the flag set, openFile skips its conversion branch, and the analytics event reports
        // is_for_auto_converter as false.
        openFile(params);
    }



    /**
     * Reads back the string stored by saveLastOpenedUri, or returns null when nothing has been
     * saved.
     */
    public static Uri getLastOpenedUri() {
        SharedPreferences appPrefs = PrefsHelper.getPrefs("last_opened_uri_shared_preds_name");
        String uri = appPrefs.getString("last_opened_uri_key", null);
        if (uri == null)
            return null;
        else
            return Uri.parse(uri);
    }

    /**
     * A null URI is ignored, so the previously saved value stays.
     */
    public static void saveLastOpenedUri(Uri uri) {
        if (uri == null)
            return;
        PrefsHelper.putString("last_opened_uri_shared_preds_name", "last_opened_uri_key", uri.toString());
    }

    /**
     * Shown when conversion is switched off remotely. The positive button goes to onUpdateClicked;
     * the negative button only closes the dialog.
     */
    public static void showUpdateRequired(Activity activity) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);

        b.setTitle(StringResources.update_required);
        b.setMessage(StringResources.update_fc);
        b.setIcon(DrawableIds.ic_warning_grey600_24dp);
        b.setPositiveButton(StringResources.button_update, OpenFileUtils::onUpdateClicked);
        b.setNegativeButton(StringResources.cancel, null);
        DialogUtils.showDialog(b.create());
    }


    /**
     * Returns the value updateOfficeSuiteFlag wrote during the last openFile that reached it, or
     * false before any write.
     */
    public static boolean wasOpenedWithOfficeSuite() {
        SharedPreferences appPrefs = PrefsHelper.getPrefs("file_opened_with_officesuite_pref");
        return appPrefs.getBoolean("file_opened_with_officesuite", false);
    }

    /**
     * Acts only when the remote "updateAvailable" flag is true, by sending a pending intent for
     * the update URL. Otherwise, or when the pending intent was cancelled, the click just closes
     * the dialog.
     */
    public static void onUpdateClicked(DialogInterface dialog, int which) {
        final String url = RemoteConfig.getBoolean("updateAvailable", false)
                ? MonetizationUtils.getUpdateUrl(MonetizationUtils.UpdatesOrigin.ConvertDisabledAlertDialog)
                : null;

        if (url != null) {
            PendingIntent pIntent = UpdateChecker.createUpdatePendingIntent(url);
            try {
                pIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // ignore
            }
        }
    }



    /**
     * Starts ConverterActivity for auto-conversion after checks in this order. A remote kill
     * switch shows the update dialog instead. With autoConvertFlag, a size check shows the limit
     * message, and FileSaver.prepareSave runs. If the converter service is busy, only a toast is
     * shown. The dialog is dismissed on every path.
     */
    public static void startConversionActivity(AppCompatDialog dialog,
                                                FileOpenParams openParams,
                                                boolean autoConvertFlag,
                                                String targetExt,
                                                View view) {
        if (RemoteConfig.isDisabled("clientConvertDisabled")) {
            dialog.dismiss();
            showUpdateRequired(openParams.activity);
            return;
        }

        if (autoConvertFlag && exceedsMaxSize(openParams.entry, openParams.activity, true)) {
            dialog.dismiss();
            return;
        }

        if (autoConvertFlag) {
            FileSaver.prepareSave(IntentUtils.getDefaultContext(), null, openParams.activity, Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        // The cast requires the host to be a FileBrowserActivity.
        FileBrowserActivity fcActivity = (FileBrowserActivity) openParams.activity;

        FileEntry entry = openParams.entry;

        // The source is autoConvertUri when set, otherwise the entry's URI. The entry must be
        // non-null once the converter path is reached.
        Uri uri = openParams.autoConvertUri;

        // Only one conversion runs at a time: any phase other than IDLE blocks a new one.
        if (ConverterService.snapshotState().phase != ConverterPhase.IDLE) {
            AppContext.showToast(R.string.fc_convert_files_error_in_progress);
        } else {
            Intent intent = new Intent(AppContext.get(), ConverterActivity.class);
            intent.putExtra("for_auto_conversion", true);
            intent.putExtra("srcType", entry.getFileType());
            intent.putExtra("converted_file_target", targetExt);
            if (uri == null) {
                uri = entry.getUri();
            }
            intent.putExtra("autoConvertFileUri", uri);
            intent.putExtra(FileBrowserActivity.EXTRA_FILE_URI, uri.toString());
            fcActivity.startActivity(intent);
        }
        dialog.dismiss();
    }

    public static void updateOfficeSuiteFlag(String packageName, boolean OpenedWithOfficeSuite) {
        boolean value = false;
        // Stores true when packageName matches a main office package, ignoring case, or a carrier
        // package while OpenedWithOfficeSuite is set; otherwise false. Every call overwrites the
        // previous value.
        for (String mainPackage : AppPackageLists.getOfficePackages()) {
            if (mainPackage.equalsIgnoreCase(packageName)) {
                value = true;
                break;
            }
        }
        if (!value) {
            for (String legacyPackage : AppPackageLists.carrierOfficePackages) {
                if (legacyPackage.equalsIgnoreCase(packageName) && OpenedWithOfficeSuite){
                    value = true;
                    break;
                }
            }
        }
        PrefsHelper.putBoolean("file_opened_with_officesuite_pref", "file_opened_with_officesuite", value);
    }


    /**
     * Builds and sends the "file_open" event. Any Throwable, including one from a null activity or
     * URI, is logged here and not passed on to openFile.
     */
    public static void logFileOpened(FileOpenParams openParams)
    {
        try
        {
            AnalyticsEvent event = AnalyticsFactory.createEvent("file_open");

            // Scheme, authority and storage type are all taken from the resolved URI, or from the
            // original when it cannot be resolved.
            Uri realUri = UriOps.resolveUriOrOriginal(openParams.uri, true);
            String scheme = realUri.getScheme();
            // The downloading flag comes from the intent that launched the host activity, not from
            // openParams.
            boolean isDownloading = openParams.activity.getIntent().getBooleanExtra("extra_downloading_file", false);
            String storageType = IntentUtils.getStorageType(realUri, isDownloading);

            // log the content provider authority when there is one
            String contentAuthority = realUri.getAuthority();
            if (!TextUtils.isEmpty(contentAuthority))
                event.put("content_authority", contentAuthority);

            event.put("storage", storageType);

            // The source is the fragment's simple class name. When there is no fragment, the event
            // has no "source" key.
            Fragment fragment = openParams.fragment;
            if (fragment != null) {
                String source;

                if (fragment == null) {
                    Debug.reportNonFatal("FireBaseAnalytics.getSourceName(): Fragment is null!");
                    source = "Source Unknown";
                } else {
                    source = fragment.getClass().getSimpleName();
                }

                event.put("source", source);
            }
            event.put("file_extension", openParams.path);
            event.put("mime_type", openParams.mimeType);
            event.put("scheme", scheme);

            // Mirrors openFile's conversion test (mapped extension, not fromAutoConvert), without
            // the cache-copy check.
            if (AUTO_CONVERT_MAP.containsKey(openParams.path) && (openParams.extras == null || !openParams.extras.getBoolean("fromAutoConvert", false)))
                event.put("is_for_auto_converter", Boolean.TRUE);
            else
                event.put("is_for_auto_converter", Boolean.FALSE);


            String deviceType = DialogUtils.isTablet(AppContext.get(), false) ? "Tablet" : "Phone";

            event.put("device_type", deviceType);

            // Size is sent both as a formatted string and as the raw byte count.
            if (openParams.entry != null) {
                event.put("file_size", FileExtUtils.formatSize(openParams.entry.getSize()));
                event.put("byte_size", openParams.entry.getSize());
            }

            // Records the current opening-related settings with each open.
            event.put("fc_image_viewer_default_settings", ImageViewerSettings.isDefault());
            event.put("fc_media_files_default_settings", MediaFcSettings.isDefault());
            event.put("fc_open_with_os_default_settings", !OfficeDefaultPrefs.shouldUseOffice());

            event.send();
        } catch (Throwable t) {
            Debug.logThrowable(t);
        }
    }

    /**
     * Starts the activity that opens the file described by the params, falling back to a chooser
     */
    public static void startActivityForFile(@NonNull FileOpenParams openParams, @NonNull Intent intent) {
        // Files whose parent URI has the "templates" scheme are flagged with TEMPLATE_EXTRA.
        if (openParams.parentUri != null && openParams.parentUri.getScheme().equals("templates"))
            intent.putExtra("TEMPLATE_EXTRA", true);

        // Bundled assets whose host starts with xls, doc or ppt get their action replaced with the
        // office new-document action.
        if (openParams.uri.getScheme().equals("assets")) {
            String host = openParams.uri.getHost();
            if (host != null && (host.startsWith("xls") || host.startsWith("doc") || host.startsWith("ppt")))
                intent.setAction("com.fenlerel.office.OfficeIntent.NEW_DOCUMENT");
        }

        // These grants let the receiving activity read and write a content URI it could not
        // otherwise access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        if (openParams.parentUri != null)
            intent.putExtra("parent_uri", openParams.parentUri);


        // Copies in this app's cache are flagged to be removed from the office recents list.
        if (isTemporaryUri(openParams.autoConvertUri)) {
            intent.putExtra("com.fenlerel.office.OfficeIntent.REMOVE_FROM_RECENTS", true);
        }

        // FileBrowserActivity hosts go through startWithMimeCheck with the intent's type, and
        // other hosts start the intent directly. When no activity matches, a chooser is tried, and
        // a failure there is only printed.
        try {
            if (openParams.activity instanceof FileBrowserActivity) {
                ((FileBrowserActivity) openParams.activity).startWithMimeCheck(intent, intent.getType());
            } else {
                openParams.activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            try {
                Intent chooser = Intent.createChooser(intent, null);
                IntentUtils.startActivityForIntent(openParams.activity, chooser);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /** A file the app put in its own cache (a download or conversion copy): not a recent file. */
    static boolean isTemporaryUri(@Nullable Uri uri) {
        // Returns false for null, a non-file scheme or a missing path. Returns true only for a
        // file URI whose path begins with the path of the app's cache directory.
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null)
            return false;
        return uri.getPath().startsWith(AppContext.get().getCacheDir().getPath());
    }

    /** Conversion is switched off remotely: the user is told it cannot be done now. */
    public static void showConvertUnavailable(Activity activity) {
        // Shows a message that conversion cannot be done right now.
        AppContext.showMessage(activity.getString(StringResources.fc_convert_files_error_convert));
    }

    /**
     * Opens the file in another installed app that views its type (this app excluded), through a
     * chooser when asked; false when no other app takes it.
     */
    public static boolean openWithOtherApp(FileEntry entry, Activity activity, boolean chooser) {
        // When no URI can be derived for the entry, the method returns false without showing
        // anything.
        Uri uri = UriOps.normalizeUri(null, entry);
        if (uri == null)
            return false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, entry.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        boolean otherApp = false;
        // The intent carries no package filter. The check only requires at least one resolving
        // activity from a package other than this app.
        for (ResolveInfo ri : activity.getPackageManager().queryIntentActivities(intent, 0)) {
            if (ri.activityInfo != null && !activity.getPackageName().equals(ri.activityInfo.packageName)) {
                otherApp = true;
                break;
            }
        }
        if (!otherApp)
            return false;
        try {
            // If the start throws ActivityNotFoundException, the method returns false instead of
            // failing.
            activity.startActivity(chooser ? Intent.createChooser(intent, null) : intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
