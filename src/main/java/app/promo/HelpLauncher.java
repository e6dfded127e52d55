/*
 * Static helpers grouped around three jobs: deciding when to show a rate-the-app prompt, turning
 * exceptions into user-facing messages and error dialogs, and converting between account, profile,
 * contact and file entities used by chat and search. The rate methods share one lazily loaded
 * preferences object, ratePrefs, and feed each other in a fixed order: shouldShowRateDialog calls
 * canShowRateDialog, then compareAppVersions, which may call onNewAppVersion, which calls
 * resetRateStats. Error display runs showMessage or showError into showErrorDialog, then
 * showErrorWithReport, which makes a report folder and posts the dialog to the UI thread. Smaller
 * helpers build help URLs, share links and intents, parse star masks in URIs and pick a locale
 * charset.
 */
package app.promo;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.InputDevice;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.FragmentActivity;

import app.about.StoreFactory;
import app.browser.AppComponent;
import app.browser.LicenseConstants;
import app.cache.entity.FileEntity;
import app.cache.entity.ProfileEntity;
import app.chat.util.PublicShareCallback;
import app.chat.util.TimeoutResponseHandler;
import b.a.d0.a.account.ServerUrls;
import app.connect.login.ApiResultTask;
import app.contacts.info.ContactInfo;
import app.crash.ErrorDialogRunnable;
import app.crash.ErrorReportFilter;
import app.crash.NoInternetDialogRunnable;
import app.crash.ReportSource;
import app.files2.FileExtUtils;
import app.files2.FileUtils;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.io.IoUtils;
import app.login.LoginManager2;
import app.login.LoginTag;
import app.login.files.UserInfoHandle;
import app.logging.Logger;
import app.resources.strings2.StringResourceIds;
import app.resources2.UriOps;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ShareLinkActivity;
import app.core.share.BaseShareActivity;
import app.ui.dialog2.RateDialog;
import app.base.ui.listeners.StorageListener;
import app.update.UpdateCallback;
import app.update.UpdateCheckTask;
import app.util.BooleanHolder;
import app.util.DialogUtils;
import app.activation.dialog.RegistrationDialog;
import chat.cache.AccountEntity;
import chat.cache.ChatItem2;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.box.BoxWrapperException;
import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.ContactSearchResult;
import com.fenlerel.connect.common.beans.ContactSearchSection;
import com.fenlerel.connect.common.files.Details;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.gcp.GCloudPrintException;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.OOXML.OOXMLCanceledException;
import com.fenlerel.office.OOXML.OOXMLException;
import com.fenlerel.office.chat.ChatBundle;
import com.fenlerel.office.chat.cache.SearchSection;
import com.fenlerel.office.chat.contact.search.ContactResult;
import com.fenlerel.office.chat.fragment.ContactSearchFragment;
import com.fenlerel.office.exceptions.AccessDeniedException;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.CannotAccessGoogleAccount;
import com.fenlerel.office.exceptions.ClientErrorException;
import com.fenlerel.office.exceptions.DownloadQuotaExceededException;
import com.fenlerel.office.exceptions.DummyMessageThrowable;
import com.fenlerel.office.exceptions.DuplicateFileOnServerException;
import com.fenlerel.office.exceptions.ErrorOpeningAttachment;
import com.fenlerel.office.exceptions.FileCorruptedException;
import com.fenlerel.office.exceptions.FolderNotFoundException;
import com.fenlerel.office.exceptions.InsufficientMemoryException;
import com.fenlerel.office.exceptions.InvalidFileNameException;
import com.fenlerel.office.exceptions.InvalidGoogleEntryException;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.office.exceptions.NeedsStoragePermission;
import com.fenlerel.office.exceptions.NetworkException;
import com.fenlerel.office.exceptions.NetworkNotAvailableException;
import com.fenlerel.office.exceptions.NotEnoughStorageException;
import com.fenlerel.office.exceptions.NotSupportedPictureFormat;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import com.fenlerel.office.exceptions.RemoteFileNotFoundException;
import com.fenlerel.office.exceptions.ServerErrorException;
import com.fenlerel.office.exceptions.UnsupportedCryptographyException;
import com.fenlerel.office.exceptions.UnsupportedFileFormatException;
import com.fenlerel.office.exceptions.UnsupportedOdfCryptographyException;
import java.util.zip.ZipException;
import com.fenlerel.office.filesList.FileAlreadyExistsException;
import com.fenlerel.office.filesList.SDCardMissingException;
import com.fenlerel.office.filesList.SDCardUnmountedException;
import com.fenlerel.office.jalbeVex.NoAccountException;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.ui.SDCardRemovedException;
import com.fenlerel.office.util.NoInternetException;
import com.fenlerel.onedrive.OneDriveWrapperException;
import com.fenlerel.tempFiles.TempFilesManagerDeadException;
import com.fenlerel.web.HelpActivity;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

import org.apache.poi.POIException;
import org.apache.poi.hslf.exceptions.CorruptPowerPointFileException;

public class HelpLauncher {
    /**
     * Cache of the "rate_dialog_prefs" preferences, filled on first use by whichever rate method
     * runs first; shouldShowRateDialog reloads it on every call, the others only when it is still
     * null.
     */
    public static SharedPreferences ratePrefs;
    public static Paint paint;
    public static Drawable drawable;
    public static int counter;

    /**
     * True when the trial screen should show: the remote timeout (in days) is exactly 0, premium
     * has expired, no timestamp was ever saved, or a non-negative timeout has elapsed since the
     * saved timestamp; the boolean argument is not read.
     */
    public static boolean isTrialScreenDue(boolean flag) {
        SharedPreferences prefs = PrefsHelper.getPrefs("prefsTrialVersionFC");
        float f = RemoteConfig.getFloat("app_start_upgrade_wear_time_out", -1);
        // A timestamp of 0 means none was stored, which alone makes the screen due; a negative
        // remote value such as the default -1 turns off only the elapsed-time test.
        long j = prefs.getLong("trialScreenTimestamp", 0);
        // Days are scaled by 86,400,000 ms per day, so a timeout of 3 makes the screen due once
        // more than 259,200,000 ms have passed since the timestamp.
        return ((f == 0) ||
                LicenseManager.getInstance().isPremiumExpired() ||
                (j == 0) ||
                ((f >= 0) && ((System.currentTimeMillis() - j) > (f * 8.64E07F)))
        );
    }

    /** Opens the app's store listing to rate it (the About screen's "rate the app" link). */
    public static void launchRating(Activity activity) {
        Intent intent = StoreFactory.getDefaultStore().createMarketIntent();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivitySafely(activity, intent);
        }
    }

    /** The default store is there and takes ratings (the checks of canShowRateDialog). */
    public static boolean canRate() {
        StoreFactory.StoreSource store = StoreFactory.getDefaultStore();
        return store.isAvailable() && store.isInstalled();
    }

    /**
     * Sends the user to the store listing and then turns the rate prompt off for good; a null
     * activity returns before either step, so the flag stays as it was.
     */
    public static void disableRateDialog(Activity activity) {
        if (activity == null)
            return;

        // A store that yields no market intent skips the launch, but the prompt is still disabled
        // below.
        Intent intent = StoreFactory.getDefaultStore().createMarketIntent();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentUtils.startActivitySafely(activity, intent);
        }

        // Lazy load of the shared preferences; this path runs before shouldShowRateDialog may ever
        // have filled the field.
        if (ratePrefs == null)
            ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
        try {
            PrefsHelper.putBoolean(ratePrefs, "rate_dialog_enabled", false);
        } catch (Throwable e) {
        }
        // force=true zeroes the launch count and restarts the timer, while update=false leaves the
        // flag just written as false, because the key now exists.
        resetRateStats(true, false);
    }

    /**
     * Maps seven API error codes to a localized message and clears the report-button holder for
     * each of them, since these are permission, missing-entry or quota problems rather than bugs;
     * any other code returns null and leaves the holder untouched, which lets getErrorMessage fall
     * through to its type checks.
     */
    @Nullable
    public static String getErrorMessageForCode(ApiErrorCode errorCode, BooleanHolder showReportButton) {
        String result = null;
        if (errorCode == ApiErrorCode.faeNoWriteAccess) {
            result = AppContext.get().getString(StringResourceIds.no_write_permissions_for_file_no_args);
            if (showReportButton != null) {
                showReportButton.value = false;
            }
        } else if (errorCode == ApiErrorCode.faeNoAccessGranted) {
            result = AppContext.get().getString(StringResourceIds.box_net_err_access_denied);
            if (showReportButton != null) {
                showReportButton.value = false;
            }
        } else if (errorCode == ApiErrorCode.faeEntryNotFound) {
            result = AppContext.get().getString(StringResourceIds.anon_file_not_found);
            if (showReportButton != null) {
                showReportButton.value = false;
            }
        } else if (errorCode == ApiErrorCode.faeNoReadAccess) {
            result = AppContext.get().getString(StringResourceIds.box_net_err_access_denied);
            if (showReportButton != null) {
                showReportButton.value = false;
            }
        } else if (errorCode == ApiErrorCode.faeNoUploadPermission) {
            result = AppContext.get().getString(StringResourceIds.no_write_permissions_for_file_no_args);
            if (showReportButton != null) {
                showReportButton.value = false;
            }
        } else if (errorCode == ApiErrorCode.faeNoOwnerAccess) {
            result = AppContext.get().getString(StringResourceIds.box_net_err_access_denied);
            if (showReportButton != null) {
                showReportButton.value = false;
            }
        } else if (errorCode == ApiErrorCode.downloadQuotaExceeded) {
            result = AppContext.get().getString(StringResourceIds.daily_download_quota_exceeded_error_message);
            if (showReportButton != null) {
                showReportButton.value = false;
            }
        }
        return result;
    }

    /**
     * Seeds or resets the rate counters: force resets the launch count to 0 and the last-shown
     * time to now, update re-reads the enabled flag from remote config, and any key that is
     * missing is seeded either way; write failures are swallowed.
     */
    public static void resetRateStats(boolean force, boolean update) {
        Logger.logMessage(Log.DEBUG, "RateDialog", "resetStats");

        if (ratePrefs == null)
            ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
        try {
            if (force || !ratePrefs.contains("num_launches")) {
                PrefsHelper.putInt(ratePrefs, "num_launches", 0);
            }
            if (force || !ratePrefs.contains("last_shown_time")) {
                PrefsHelper.putLong(ratePrefs, "last_shown_time", System.currentTimeMillis());
            }
            // The enabled flag defaults to false when remote config has no "rateDialogEnabled"
            // value, so the prompt stays off until the remote side turns it on.
            if (update || !ratePrefs.contains("rate_dialog_enabled")) {
                PrefsHelper.putBoolean(ratePrefs, "rate_dialog_enabled", RemoteConfig.getBooleanOrDefault("rateDialogEnabled", false));
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Keeps only results that carry an account and files every one under the "other" section;
     * results without an account are dropped, so the output can be shorter than the input.
     */
    @NonNull
    public static List<ContactInfo> toContactResults(@NonNull List<ContactSearchResult> contactSearchResults) {
        List<ContactInfo> contactResults = new ArrayList<>();
        for (ContactSearchResult result : contactSearchResults) {
            AccountProfile account = result.getAccount();
            if (account != null) {
                contactResults.add(new ContactResult(account, ContactSearchSection.other));
            }
        }
        return contactResults;
    }

    /**
     * Runs when a new version is recorded: refreshes the enabled flag from remote config while
     * keeping launch and time counters, zeroes the shows counter, and stores the version so
     * compareAppVersions will not fire again for it.
     */
    public static void onNewAppVersion(String version) {
        Logger.logMessage(Log.DEBUG, "RateDialog", "setNewAppVersion " + version);

        if (ratePrefs == null)
            ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
        // force=false keeps existing launch and time counts, and update=true lets an earlier
        // "disabled" be switched back on by remote config.
        resetRateStats(false, true);
        Logger.logMessage(Log.DEBUG, "RateDialog", "resetShowsCounter");

        if (ratePrefs == null)
            ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
        try {
            PrefsHelper.putInt(ratePrefs, "shows_counter", 0);
        } catch (Throwable e) {
        }
        try {
            PrefsHelper.putString(ratePrefs, "app_version", version);
        } catch (Throwable e) {
        }
    }

    /**
     * Starts an asynchronous request for a file's share info and reports through the listener.
     * With no network only onPrompt runs. If there is no login info the method returns without
     * calling the listener at all.
     */
    public static void loadSharedFileInfo(@NonNull FileId fileId,
                                          boolean share, @NonNull StorageListener.TaskListener listener) {
        if (!AppHooks.isAnyNetworkConnected()) {
            listener.onPrompt();
            return;
        }

        // Read before the login-info check; login must not be null, because getRefreshToken is
        // called on it below.
        final ILogin login = AppContext.getLogin();
        final UserInfoHandle uif = LoginManager2.getLoginInfo();
        Runnable dismissRunnable = listener::onDismiss;
        if (uif == null)
            return;

        try {
            // Schedules listener.onDismiss for 2500 ms later; the same runnable is passed to
            // whichever callback is attached below.
            AppContext.mainHandler.postDelayed(dismissRunnable, 2500L);
            // When the file's account equals the value from getRefreshToken, the file is shared
            // publicly; otherwise its details are fetched, and PublicShareCallback also gets the
            // share flag.
            if (ObjectsCompat.equals(fileId.getAccount(), login.getRefreshToken())) {
                LoginTag<String> tag = uif.sharePublicly(fileId, true);
                TimeoutResponseHandler cb = new TimeoutResponseHandler(
                        dismissRunnable, listener);
                // Both tags are cast to ApiResultTask to attach a callback, so a tag of another
                // type throws ClassCastException, which is not caught here.
                ApiResultTask task = (ApiResultTask) tag;
                task.addCallback(cb);
            } else {
                LoginTag<Details> tag = uif.details(fileId);
                PublicShareCallback cb = new PublicShareCallback(
                        dismissRunnable, share, listener);
                ApiResultTask task = (ApiResultTask) tag;
                task.addCallback(cb);
            }
        } catch (IOException e) {
            // On an IOException the pending dismiss is removed, so no listener method runs from
            // this call.
            AppContext.mainHandler.removeCallbacks(dismissRunnable);
        }
    }

    /**
     * Decides whether the rate prompt is due. Every failing check, unparseable remote value or
     * exception gives false, so the prompt is shown only when all conditions pass.
     */
    public static boolean shouldShowRateDialog() {
        try {
            if (RateDialog.showing)
                return false;

            // Reloaded on each call, unlike the lazy loads elsewhere, so values written by other
            // methods are read fresh.
            ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
            if (!canShowRateDialog())
                return false;

            // Must run before the counters are read, because it may reset the shows counter and
            // the enabled flag through onNewAppVersion.
            compareAppVersions();

            if (!ratePrefs.getBoolean("rate_dialog_enabled", false)) {
                Logger.logMessage(Log.DEBUG, "RateDialog", "already rated");
                return false;
            }

            int launches = ratePrefs.getInt("num_launches", 0);
            long timeShown = ratePrefs.getLong("last_shown_time", 0);
            int showsCounter = ratePrefs.getInt("shows_counter", 0);

            // Remote values arrive as strings; a non-numeric value leaves its Integer null, and
            // the null check below then returns false.
            String numStr = RemoteConfig.resolveString("rateDialogMinNumLaunches", "5");
            Integer minLaunches = null;
            try {
                minLaunches = Integer.valueOf(numStr);
            } catch (NumberFormatException e) {
            }
            String time = RemoteConfig.resolveString("rateDialogMinNumDaysPast", "5");
            Integer minDays = null;
            try {
                minDays = Integer.valueOf(time);
            } catch (NumberFormatException e) {
            }
            // With the default of 0, the test showsCounter < maxShownTimes can never pass for a
            // non-negative counter, so the prompt needs a positive remote value to show at all.
            Integer maxShownTimes = RemoteConfig.getInteger("rateDialogMaxShowCounter", 0);


            if ((minDays != null) && (minLaunches != null) && (maxShownTimes != null)) {
                long timeDiff = System.currentTimeMillis() - timeShown;

                Logger.logMessage(Log.DEBUG, "RateDialog", String.format("time in days: %.1f of %d Launches: %d of %d, Shows: %d of %d",
                        (timeDiff / 8.64E07F),
                        minDays,
                        launches,
                        minLaunches,
                        showsCounter,
                        maxShownTimes));

                // Example: minDays 5 needs 432,000,000 ms since last shown; with 518,400,000 ms
                // elapsed, 7 launches against a minimum of 5, and 1 show against a maximum of 3,
                // all three tests pass and the result is true.
                return ((minDays * 86400000L) <= timeDiff) &&
                        (minLaunches <= launches) && (showsCounter < maxShownTimes);
            }

            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Opens the help screen for one help page; a null activity does nothing, and when no activity
     * can handle the intent a short toast is shown instead.
     */
    public static void openHelpPage(FragmentActivity activity, String page) {
        if (activity == null)
            return;

        // An empty or null page name falls back to the file browser help page.
        if (TextUtils.isEmpty(page))
            page = "FileBrowser.html";

        try {
            activity.startActivity(HelpActivity.createIntent(buildHelpUrl(page)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, StringResourceIds.noApplications, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a contact result from a cached account, preferring the server id and falling back to
     * the native id; the native id is also passed in two other argument positions.
     */
    @NonNull
    public static ContactResult toContactResult(@NonNull AccountEntity profile,
                                                @NonNull SearchSection searchSection,
                                                long updated) {
        return new ContactResult(
                profile.serverId != null ? profile.serverId :
                        profile.nativeId,
                updated,
                profile.nativeId,
                profile.email,
                profile.name,
                profile.photoUrl,
                toContactSection(searchSection),
                profile.hasOsWithChats,
                profile.hasFcWithChats,
                profile.phone,
                profile.nativeId,
                profile.localName
        );
    }

    /**
     * Copies each file entity field by field into a chat item; a null list gives an empty list and
     * null elements are skipped, so the output never holds nulls.
     */
    @NonNull
    public static List<ChatItem2> convertFileList(List<FileEntity> items) {
        List<ChatItem2> chatItems = new ArrayList<>();

        if (items != null) {
            for (FileEntity fileItem : items) {
                ChatItem2 item;
                if (fileItem == null) {
                    item = null;
                } else {
                    item = new ChatItem2();
                    item.accountId = fileItem.accountId;
                    item.key = fileItem.key;
                    item.size = fileItem.size;
                    item.numRevisions = fileItem.numRevisions;
                    item.name = fileItem.name;
                    item.contentType = fileItem.contentType;
                    item.accessOwn = fileItem.accessOwn;
                    item.accessParent = fileItem.accessParent;
                    item.headRevision = fileItem.headRevision;
                    item.description = fileItem.description;
                    item.isShared = fileItem.isShared;
                    item.isShareInherited = fileItem.isShareInherited;
                    item.isDir = fileItem.isDir;
                    item.isPubliclyShared = fileItem.isPubliclyShared;
                    item.hasThumbnail = fileItem.hasThumbnail;
                    item.dateCreated = fileItem.dateCreated;
                    item.dateModified = fileItem.dateModified;
                }

                if (item != null) {
                    chatItems.add(item);
                }
            }
        }

        return chatItems;
    }

    /**
     * Null in gives null out, which toAccountItems relies on to skip entries. Unlike
     * fromSearchResult, no local name is copied, because it is not read from AccountProfile here.
     */
    public static AccountEntity fromAccountProfile(AccountProfile profile) {
        if (profile == null) return null;
        AccountEntity item = new AccountEntity();
        item.serverId = profile.getId();
        item.email = profile.getEmail();
        item.phone = profile.getPhone();
        item.name = profile.getName();
        item.photoUrl = profile.getPhotoUrl();
        item.nativeId = profile.getNativeId();
        item.isSameSubscription = profile.isSameSubscription();
        item.hasOsWithChats = profile.isHasOfficeWithChats();
        item.hasFcWithChats = profile.isHasFilemanWithChats();
        return item;
    }

    /**
     * Copies a cached profile into an account entity, including the local name; null in gives null
     * out, and fromSearchResults skips that.
     */
    public static AccountEntity fromSearchResult(ProfileEntity profile) {
        if (profile == null) return null;
        AccountEntity item = new AccountEntity();
        item.serverId = profile.serverId;
        item.email = profile.email;
        item.phone = profile.phone;
        item.name = profile.name;
        item.localName = profile.localName;
        item.photoUrl = profile.photoUrl;
        item.nativeId = profile.nativeId;
        item.isSameSubscription = profile.isSameSubscription;
        item.hasOsWithChats = profile.hasOsWithChats;
        item.hasFcWithChats = profile.hasFcWithChats;
        return item;
    }

    /**
     * Reverse of fromSearchResult for a whole list; the list itself must not be null, since the
     * for-each would throw, but null elements are skipped.
     */
    @NonNull
    public static List<ProfileEntity> toSearchResults(List<AccountEntity> accountItems) {
        List<ProfileEntity> searchResults = new ArrayList<>();

        for (AccountEntity accountItem : accountItems) {
            ProfileEntity item;
            if (accountItem == null) {
                item = null;
            } else {
                item = new ProfileEntity();

                item.serverId = accountItem.serverId;
                item.email = accountItem.email;
                item.phone = accountItem.phone;
                item.name = accountItem.name;
                item.localName = accountItem.localName;
                item.photoUrl = accountItem.photoUrl;
                item.nativeId = accountItem.nativeId;
                item.isSameSubscription = accountItem.isSameSubscription;
                item.hasOsWithChats = accountItem.hasOsWithChats;
                item.hasFcWithChats = accountItem.hasFcWithChats;
            }

            if (item != null) {
                searchResults.add(item);
            }
        }

        return searchResults;
    }

    /**
     * Null input gives an empty list, and profiles that convert to null are left out, so callers
     * can add to the returned list without null checks.
     */
    public static ArrayList<AccountEntity> toAccountItems(List<AccountProfile> accountProfiles) {
        ArrayList<AccountEntity> accountItems = new ArrayList<>();
        if (accountProfiles == null) return accountItems;
        for (AccountProfile profile : accountProfiles) {
            AccountEntity item = fromAccountProfile(profile);
            if (item != null)
                accountItems.add(item);
        }
        return accountItems;
    }

    /**
     * Null input gives an empty list; entries that convert to null are skipped.
     */
    @NonNull
    public static List<AccountEntity> fromSearchResults(List<ProfileEntity> searchResults) {
        List<AccountEntity> items = new ArrayList<>();
        if (searchResults != null) {
            for (ProfileEntity searchResult : searchResults) {
                AccountEntity item = fromSearchResult(searchResult);
                if (item != null)
                    items.add(item);
            }
        }
        return items;
    }

    /**
     * Maps by ordinal, so the result depends on the declaration order of SearchSection: positions
     * 0, 1 and 2 become groups, business and contacts, and any later position becomes other.
     * Reordering that enum changes this mapping without a compile error.
     */
    @NonNull
    public static ContactSearchSection toContactSection(@NonNull SearchSection searchSection) {
        switch (searchSection.ordinal()) {
            case 0:
                return ContactSearchSection.groups;
            case 1:
                return ContactSearchSection.business;
            case 2:
                return ContactSearchSection.contacts;
            default:
                return ContactSearchSection.other;
        }
    }

    /**
     * Rethrows four API error codes as specific checked exceptions and returns every other
     * throwable unchanged, so callers can write "throw translateApiException(e)". For example, an
     * ApiException with faeOutOfStorage becomes NotEnoughStorageException, and a plain IOException
     * comes back as is.
     */
    @NonNull
    public static <T extends Throwable> T translateApiException(@NonNull T error) throws NotEnoughStorageException, InvalidFileNameException, FileAlreadyExistsException, DownloadQuotaExceededException {
        if (error instanceof ApiException) {
            ApiException ae = (ApiException) error;
            ApiErrorCode c = ae.getApiErrorCode();
            Map<String, String> payload = ae.getPayload();
            if (ApiErrorCode.downloadQuotaExceeded == c) {
                throw new DownloadQuotaExceededException(error);
            } else if (ApiErrorCode.faeOutOfStorage == c) {
                throw new NotEnoughStorageException(error);
            } else if (ApiErrorCode.faeNotFile == c) {
                throw new InvalidFileNameException(ae);
            } else if (ApiErrorCode.faeEntryAlreadyExists == c) {
                // The server payload is attached so the handler of the duplicate can read details
                // from the response; false is passed to the constructor.
                FileAlreadyExistsException exists = new FileAlreadyExistsException(false);
                exists._payload = payload;
                throw exists;
            }
        }

        return error;
    }

    /**
     * Shows a plain text message through the error-dialog path; getErrorMessage returns a
     * DummyMessageThrowable's own message, so the text appears unchanged.
     */
    public static void showMessage(Activity activity, String msg) {
        showErrorDialog(activity, new DummyMessageThrowable(msg), null);
    }

    public static void showError(Activity activity, Throwable error) {
        showErrorDialog(activity, error, null);
    }

    /**
     * Activities that implement ReportSource add their current file and text to the error report;
     * for any other activity both are null.
     */
    public static void showErrorDialog(Activity activity, Throwable error,
                                       DialogInterface.OnDismissListener listener) {
        if (activity instanceof ReportSource) {
            ReportSource source = (ReportSource) activity;
            HelpLauncher.showErrorWithReport(activity, error, listener, null,
                    source.getFile(), source.getText(), null);
        } else {
            HelpLauncher.showErrorWithReport(activity, error, listener, null, null, null, null);
        }
    }

    /**
     * Prepares a report folder if none was given, then shows the error dialog on the UI thread.
     * Any failure, such as a null activity, is caught and the dismiss listener is called with
     * null, so callers waiting for dismissal still continue.
     */
    public static void showErrorWithReport(Activity activity, Throwable error,
                                           DialogInterface.OnDismissListener listener, File errorReportDir,
                                           File reportedFile, String reportedText, File state) {
        try {
            // createErrorReportDir may itself return null, and that null is passed on to the
            // dialog.
            if (errorReportDir == null) {
                errorReportDir = createErrorReportDir();
            }
            activity.runOnUiThread(new ErrorDialogRunnable(activity, error, listener,
                    errorReportDir, reportedFile, reportedText, state));
        } catch (Throwable ignored) {
            if (listener != null) {
                listener.onDismiss(null);
            }
        }
    }

    /**
     * Posts the no-internet dialog on the UI thread; failures, including a null activity, are
     * swallowed and the listener is not called.
     */
    public static void showDialogOnUiThread(Activity act, DialogInterface.OnDismissListener onDismissListener) {
        try {
            act.runOnUiThread(new NoInternetDialogRunnable(act, onDismissListener));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds the help URL for one page under the web server's help path; the query holds
     * positional format placeholders (%1$s to %8$s, with no %6$) and is handed to
     * RegistrationDialog.buildUrl with an empty second argument.
     */
    public static String buildHelpUrl(String htmlFileName) {
        String url = ServerUrls.getWebServer() + "/filecommander/android/help/" + htmlFileName + "?"
                + "lang=%1$s&country=%2$s&device=%3$s&manufacturer=%4$s&version=%5$d&version_name=%7$s&channel=%8$s";
        return RegistrationDialog.buildUrl(url, "");
    }

    /**
     * When checks are off, the callback still gets onNoUrlReceived then onFinished,
     * synchronously on the caller's thread.
     */
    public static void checkForUpdates(MonetizationUtils.UpdatesOrigin origin, UpdateCallback callback) {
        if (!isUpdateCheckEnabled()) {
            callback.onNoUrlReceived();
            callback.onFinished();
            return;
        }

        // When checks are on, the task is posted through RemoteConfig.postSafely, so the callback
        // runs later instead of inside this call.
        RemoteConfig.postSafely(new UpdateCheckTask(origin, callback), null);
    }

    /**
     * Decides whether a stored rate-version marker should be bumped. If the saved version is older
     * than a remotely forced version and the running app has reached that forced version,
     * onNewAppVersion(forced) resets the shows counter once. A saved major of 0 also records the
     * current app version. Every failure is swallowed.
     */
    public static void compareAppVersions() {
        if (ratePrefs == null)
            ratePrefs = PrefsHelper.getPrefs("rate_dialog_prefs");
        try {
            // "0.0.0" is the default when nothing is saved, which gives saved_major 0 and triggers
            // the first-run branch at the end.
            String saved = ratePrefs.getString("app_version", "0.0.0");
            String forceRate = RemoteConfig.resolveString("rateDialogForceVersion", LicenseConstants.DEFAULT_RATE_FORCE_VERSION);
            String appVer = DialogUtils.getAppVersionName();

            // A null version throws here and the outer catch absorbs it, so no preferences change.
            if(saved == null)
                throw new InvalidParameterException("versionName is null");
            // Each version is split on dots into major, minor and micro; a missing or non-numeric
            // part stays 0, so "7.2" parses as 7.2.0 and "7.x.1" as 7.0.1.
            StringTokenizer s1 = new StringTokenizer(saved, ".");
            int saved_major = 0;
            int saved_minor = 0;
            int saved_micro = 0;
            try {
                saved_major = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }
            try {
                saved_minor = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }
            try {
                saved_micro = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }

            if(forceRate == null)
                throw new InvalidParameterException("versionName is null");
            s1 = new StringTokenizer(forceRate, ".");

            int forceRate_major = 0;
            int forceRate_minor = 0;
            int forceRate_micro = 0;
            try {
                forceRate_major = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }
            try {
                forceRate_minor = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }
            try {
                forceRate_micro = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }

            if(appVer == null)
                throw new InvalidParameterException("versionName is null");
            s1 = new StringTokenizer(appVer, ".");

            int appVer_major = 0;
            int appVer_minor = 0;
            int appVer_micro = 0;
            try {
                appVer_major = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }
            try {
                appVer_minor = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }
            try {
                appVer_micro = Integer.valueOf(s1.nextToken());
            } catch (Exception e) {

            }

            // Compares at the first component that differs, as version strings are ordered; when
            // all three are equal the micro parts are compared and the difference is 0.
            int saved_force_compare=0;
            int app_force_compare=1;
            int compareResultForce = 0;
            if(saved_major != forceRate_major) {
                saved_force_compare = saved_major;
                app_force_compare = forceRate_major;
            } else if(saved_minor != forceRate_minor) {
                saved_force_compare = saved_minor;
                app_force_compare = forceRate_minor;
            } else {
                saved_force_compare = saved_micro;
                app_force_compare = forceRate_micro;
            }

            compareResultForce = saved_force_compare - app_force_compare;//saved - forced

            // Only a saved version strictly older than the forced one goes further. Example: saved
            // 7.1.0 against forced 7.2.0 differs at minor, 1 - 2 = -1.
            if(compareResultForce < 0) {
                int app_new_compare=0;
                int app_cur_compare=1;
                int compareResult = 0;
                if(forceRate_major != appVer_major) {
                    app_new_compare = forceRate_major;
                    app_cur_compare = appVer_major;
                } else if(forceRate_minor != appVer_minor) {
                    app_new_compare = forceRate_minor;
                    app_cur_compare = appVer_minor;
                } else {
                    app_new_compare = forceRate_micro;
                    app_cur_compare = appVer_micro;
                }

                compareResult = app_new_compare - app_cur_compare;//forced - current

                // Example: forced 7.2.0 against app 7.2.3 gives 0 - 3 = -3 <= 0, so 7.2.0 is
                // saved; on the next call saved equals forced, the difference is 0, and nothing
                // fires again.
                if(compareResult <= 0)
                    onNewAppVersion(forceRate);
            }
            // Uses the value parsed before any change above, so when both branches fire the app
            // version is the one saved last.
            if(saved_major == 0)
                onNewAppVersion(appVer);
        } catch (Throwable e) {
        }
    }

    /**
     * Posts an error notification about a failed download with the message from getErrorMessage,
     * on the download-quota channel; that message can be null for cancellations.
     */
    public static void showDownloadFailedNotification(Throwable e) {
        String title = AppContext.get().getString(StringResourceIds.file_downloading_failed);
        String msg = getErrorMessage(e, null, null);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AppContext.get(), "download_quota_exceeded_channel")
                .setContentTitle(title)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg));

        Initializer2.applySmallIcon(notificationBuilder, android.R.drawable.stat_notify_error);

        // On Android 7.1 and earlier there are no notification channels, so priority and default
        // sound and vibration are set on the notification itself to make it show as heads-up.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(NotificationCompat.DEFAULT_ALL);
        }

        NotificationManager notifyMgr = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means each new failure replaces the earlier notification instead of adding
        // another.
        notifyMgr.notify(78563, notificationBuilder.build());
    }

    /**
     * The intent of the share-link screen (ShareLinkActivity) for the file at uri: the file is in
     * its chat bundle and is the link target, and the link goes out as text.
     */
    public static Intent createShareLinkIntent(Activity activity, Uri uri) {
        ChatBundle bundle = new ChatBundle();
        bundle.setFileUri(uri);
        // The chat bundle carries both the URI and a file name taken from it, so the share screen
        // needs no second look-up.
        bundle._fileName = UriOps.getFileName(uri);
        Intent intent = new Intent(Intent.ACTION_SEND, null, activity, ShareLinkActivity.class);
        intent.setType("text/plain");
        intent.putExtra(BaseShareActivity.SHARE_LINK_URI, uri);
        intent.putExtra(ShareLinkActivity.CHAT_BUNDLE, bundle);
        return intent;
    }

    /**
     * Builds a web-drive share link from the file's key and account and can copy it to the
     * clipboard. A key or non-email account that is not a UUID string makes UUID.fromString throw
     * IllegalArgumentException, which propagates to the caller.
     */
    @Deprecated
    public static String createShareLink(@NonNull FileId fileId, boolean copyToClipboard) {
        String shareLink = null;
        try {
            UUID uuid = UUID.fromString(fileId.getKey());
            String first = IntentUtils.uuidToString(uuid);
            String accountId = fileId.getAccount();
            String account;
            if (accountId.contains("@")) {
                byte[] emailBytes = accountId.getBytes("UTF-8");
                account = Base64.encodeToString(emailBytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE) + ".";
            } else {
                uuid = UUID.fromString(accountId);
                account = IntentUtils.uuidToString(uuid);
            }

            // The link is the web-drive host, "/sharelink/", the encoded account, then the encoded
            // file key.
            shareLink = ServerUrls.getWebDrive() + "/sharelink/" + account + "" + first;
        } catch (UnsupportedEncodingException ignored) {
        }

        // Only the encoding exception leaves the link null, and UTF-8 is always available on
        // Android.
        Debug.check(shareLink != null);

        if (copyToClipboard) {
            // Save link to clipboard
            ClipData clip = ClipData.newPlainText("OfficeSuite Drive file share link", shareLink);
            ClipboardManager clipboard = (ClipboardManager) AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        }

        return shareLink;
    }

    /**
     * Deletes report folders older than two weeks, then creates the first free "error_report_N"
     * folder under the external files directory, counting from 1. It returns null when mkdirs
     * fails.
     */
    public static File createErrorReportDir() {
        try {
            File root = FileExtUtils.getExternalFilesDirectory();
            File[] files = root.listFiles(new ErrorReportFilter());
            // If listFiles returns null, the loop throws and the catch skips the whole cleanup
            // without stopping folder creation.
            for (File f : files) {
                // Remove reports older than two weeks
                if (System.currentTimeMillis() - f.lastModified() > 1209600000L) {
                    FileUtils.deleteRecursively(f);
                }
            }
        } catch (Throwable ignored) {
        }

        File reportsRoot = FileExtUtils.getExternalFilesDirectory();
        int counter = 1;

        // Existing names are skipped in order; with error_report_1 and error_report_2 present,
        // error_report_3 is created.
        do {
            final File erfd = new File(reportsRoot, "error_report_" + Integer.toString(counter));
            if (!erfd.exists()) {
                if (erfd.mkdirs())
                    return erfd;
                // The first free name that cannot be created ends the search instead of trying
                // later numbers.
                break;
            }
            counter++;
        } while (true);

        return null;
    }

    /**
     * Decodes Base64 text and reads serialized accounts one by one until the stream ends. Entries
     * whose class cannot be found are skipped, and an I/O error is logged while the accounts read
     * before it are still returned.
     */
    public static List<BaseAccount> deserializeAccounts(String serialized) {
        byte[] decoded = Base64.decode(serialized, Base64.DEFAULT);
        ArrayList<BaseAccount> objects = new ArrayList<>();
        ByteArrayInputStream bis = new ByteArrayInputStream(decoded);
        objects.clear();
        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(bis);
            // The loop ends only by an exception; EOFException is the normal end of the data.
            while (true) {
                BaseAccount account = null;
                try {
                    account = (BaseAccount) is.readObject();
                } catch (ClassNotFoundException e) {
                    // A missing class whose name is in this one message is skipped silently; any
                    // other missing class is logged, and reading goes on with the next object.
                    if (e.getMessage() != null && e.getMessage().contains("AmazonDriveAccount"))
                        ;
                    else
                        Debug.logThrowable(e);
                }
                // A null from readObject or a skipped class adds nothing to the list.
                if (account == null)
                    continue;
                objects.add(account);
            }
        } catch (EOFException ignored) {
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
            Debug.logThrowable(e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(bis);
        }

        return objects;
    }

    /**
     * Appends "(name)", the user's first name, when it is non-null.
     */
    public static String getCloudTitle() {
        String acctTitle = AppContext.get().getResources().getString(StringResourceIds.fenlerel_cloud_title_new);
        String cloudFirstName = AppContext.getLogin().getFirstName();
        if (cloudFirstName != null)
            acctTitle = AppContext.get().getString(StringResourceIds.fenlerel_cloud_title_new) + ' ' + '(' + cloudFirstName + ')';
        return acctTitle;
    }

    /**
     * Reports an account server error that a task could not recover from.
     */
    public static void reportException(ApiException e) {
        Debug.reportNonFatal(e);
    }

    /**
     * Looks at the throwable and its direct cause only, so an ApiException two levels down is not
     * found. The argument must not be null, because getCause is called on it.
     */
    public static ApiException getApiException(Throwable e) {
        ApiException ae = (e instanceof ApiException) ? (ApiException) e :
                ((e.getCause() instanceof ApiException) ? (ApiException) e.getCause() : null);
        return ae;
    }

    /**
     * Picks a legacy charset name for the default locale's three-letter language code, e.g. "deu"
     * gives "WINDOWS-1252". Codes not in the table, or charsets the runtime does not support, fall
     * back to the display name of the default charset. The table is rebuilt on every call.
     */
    public static String getLocaleCharset() {
        String def = Charset.defaultCharset().displayName(Locale.getDefault());
        String code3 = Locale.getDefault().getISO3Language();
        Hashtable<String, String> charset_lang = new Hashtable<>();
        charset_lang.put("afr", "WINDOWS-1252"); //(Afrikaans)
        charset_lang.put("aln", "WINDOWS-1252"); //(Gheg Albanian)
        charset_lang.put("apc", "ISO-8859-6"); //(North Levantine Spoken Arabic)
        charset_lang.put("apd", "ISO-8859-6"); //(Sudanese Spoken Arabic)
        charset_lang.put("arb", "ISO-8859-6"); //(Standard Arabic)
        charset_lang.put("arq", "ISO-8859-6"); //(Algerian Spoken Arabic)
        charset_lang.put("abv", "ISO-8859-6"); //(Baharna Arabic)
        charset_lang.put("acm", "ISO-8859-6"); //(Mesopotamian Arabic)
        charset_lang.put("acq", "ISO-8859-6"); //(Ta'izzi-Adeni Arabic)
        charset_lang.put("eus", "ISO-8859-1"); //(Basque)
        charset_lang.put("bqn", "WINDOWS-1251");
        charset_lang.put("bul", "WINDOWS-1251"); //(Bulgarian)
        charset_lang.put("bel", "WINDOWS-1251"); //(Belarusian)
        charset_lang.put("mkd", "WINDOWS-1251"); //(Macedonian)
        charset_lang.put("csc", "WINDOWS-1252"); //(Catalan Sign Language)
        charset_lang.put("hrv", "WINDOWS-1250"); //(Croatian)
        charset_lang.put("ces", "ISO-8859-2"); //(Czech)
        charset_lang.put("cse", "ISO-8859-2"); //(Czech Sign Language)
        charset_lang.put("dan", "WINDOWS-1252"); //(Danish)
        charset_lang.put("nld", "WINDOWS-1252"); //(Dutch)
        charset_lang.put("eng", "WINDOWS-1252"); //(English)
        charset_lang.put("epo", "ISO-8859-3"); //(Esperanto)
        charset_lang.put("ekk", "ISO-8859-15"); //(Standard Estonian)
        charset_lang.put("fao", "WINDOWS-1252"); //(Faroese)
        charset_lang.put("fin", "WINDOWS-1252"); //(Finnish)
        charset_lang.put("fra", "WINDOWS-1252"); //(French)
        charset_lang.put("glg", "WINDOWS-1252"); //(Galician)
        charset_lang.put("deu", "WINDOWS-1252"); //(German)
        charset_lang.put("gsv", "WINDOWS-1252");
        charset_lang.put("gsg", "WINDOWS-1252"); //(German Sign Language)
        charset_lang.put("ell", "ISO-8859-7"); //(Modern Greek)
        charset_lang.put("gss", "ISO-8859-7"); //(Greek Sign Language)
        charset_lang.put("cpg", "ISO-8859-7"); //(Cappadocian Greek)
        charset_lang.put("heb", "ISO-8859-8"); //(Hebrew)
        charset_lang.put("hun", "ISO-8859-2"); //(Hungarian)
        charset_lang.put("hsh", "ISO-8859-2"); //(Hungarian Sign Language)
        charset_lang.put("icl", "WINDOWS-1252"); //(Icelandic Sign Language)
        charset_lang.put("isg", "WINDOWS-1252"); //(Irish Sign Language)
        charset_lang.put("ita", "WINDOWS-1252"); //(Italian)
        charset_lang.put("ise", "WINDOWS-1252"); //(Italian Sign Language)
        charset_lang.put("jpn", "SHIFT_JIS"); //(Japanese)
        charset_lang.put("jsl", "SHIFT_JIS"); //(Japanese Sign Language)
        charset_lang.put("kor", "EUC-KR"); //(Korean)
        charset_lang.put("lap", "ISO-8859-10");
        charset_lang.put("lav", "WINDOWS-1257"); //(Latvian)
        charset_lang.put("lit", "WINDOWS-1257"); //(Lithuanian)
        charset_lang.put("mlt", "ISO-8859-3"); //(Maltese)
        charset_lang.put("nor", "WINDOWS-1252"); //(Norwegian)
        charset_lang.put("por", "WINDOWS-1252"); //(Portuguese)
        charset_lang.put("ghc", "WINDOWS-1252"); //(Hiberno-Scottish Gaelic)
        charset_lang.put("ron", "ISO-8859-2"); //(Romanian)
        charset_lang.put("rms", "ISO-8859-2");
        charset_lang.put("pol", "ISO-8859-2"); //(Polish)
        charset_lang.put("pso", "ISO-8859-2"); //(Polish Sign Language)
        charset_lang.put("rsl", "KOI8-R"); //(Russian Sign Language)
        charset_lang.put("rus", "WINDOWS-1251"); //(Russian)
        charset_lang.put("srp", "WINDOWS-1251"); //(Serbian)
        charset_lang.put("rsb", "WINDOWS-1250");
        charset_lang.put("tur", "WINDOWS-1254"); //(Turkish)
        charset_lang.put("ukr", "ISO-8859-5"); //(Ukrainian)
        charset_lang.put("zho", "GBK"); //(Chinese)

        // Charset.isSupported checks the name on this runtime, so an entry that cannot be used
        // here gives the default instead.
        String value = charset_lang.get(code3);
        if (value != null && Charset.isSupported(value))
            return value;
        return def;
    }

    /**
     * Turns a throwable into a localized message and sets two holders: reportAction, which shows
     * the report action, and sendReport, which sends a report. Cancellations give null, meaning
     * nothing should be shown. Unmatched throwables follow their cause chain until one matches;
     * the root cause then gives an unknown-error text with both holders set to true.
     */
    public static String getErrorMessage(Throwable paramThrowable, BooleanHolder reportAction, BooleanHolder sendReport) {
        // Both holders start false, so each branch below sets only the flags it needs.
        if (reportAction != null) reportAction.value = false;
        if (sendReport != null) sendReport.value = false;

        Throwable throwable = paramThrowable;
        // A null throwable goes through Debug.checkFalse, and when that returns true the result is
        // an empty string.
        if (Debug.checkFalse(throwable == null))
            return "";

        // Unwraps nested OOXML wrappers down to the innermost wrapped exception before any
        // matching, so a wrapped password or format error is recognized by its own type.
        while (throwable instanceof OOXMLException && ((OOXMLException) throwable).getException() != null) {
            if (throwable instanceof OOXMLException)
                throwable = ((OOXMLException) throwable).getException();
        }

        // Walk down the cause chain until a message is found
        while (true) {
            String reason = null;
            // An API error code gives a first message, which a matched type branch below replaces.
            // If no branch matches, this message is returned as is.
            ApiException ae = getApiException(throwable);
            if (ae != null) {
                Throwable apiCause = ae.getCause();
                reason = getErrorMessageForCode(ae.getApiErrorCode(), reportAction);
                if ((reason == null) && (apiCause instanceof DummyMessageThrowable)) {
                    reason = apiCause.getMessage();
                }
            }

            // These cancellations give null so callers show nothing; the OS cancellation is
            // matched by class name.
            if ((throwable instanceof OOXMLCanceledException) ||
                    ((throwable instanceof CanceledException) && ((CanceledException)throwable).showToUser == false) ||
                    (throwable instanceof TempFilesManagerDeadException) ||
                    throwable.getClass().getName().equals("android.accounts.OperationCanceledException")) {
                return null;
            } else if (throwable instanceof NeedsStoragePermission) {
                reason = AppContext.get().getString(StringResourceIds.permission_storage_cannot_read_folder_toast);
            } else if (throwable instanceof NoInternetException) {
                reason = AppContext.get().getString(StringResourceIds.error_no_network);
            } else if (throwable instanceof CanceledException) {
                // Reached only for cancellations marked for the user, because the first branch
                // already returned null for those that are not.
                reason = AppContext.get().getString(StringResourceIds.login_failed);
            } else if (throwable instanceof OutOfMemoryError) {
                reason = AppContext.get().getString(StringResourceIds.not_enough_memory);
            } else if (throwable instanceof FileCorruptedException || throwable instanceof CorruptPowerPointFileException) {
                reason = AppContext.get().getString(StringResourceIds.file_corrupted);
            } else if (throwable instanceof PasswordInvalidException) {
                reason = AppContext.get().getString(StringResourceIds.invalid_password);
            } else if (throwable instanceof UnsupportedCryptographyException) {
                reason = AppContext.get().getString(StringResourceIds.unsupported_cryptography);
            } else if (throwable instanceof UnsupportedOdfCryptographyException) {
                reason = AppContext.get().getString(StringResourceIds.odf_encryption_not_supported);
            } else if (throwable instanceof UnsupportedFileFormatException ||
                    throwable instanceof POIException ||
                    throwable instanceof OOXMLException) {
                reason = AppContext.get().getString(StringResourceIds.unsupported_file_format);
            } else if (throwable instanceof FileNotFoundException) {
                // A null message, or one naming the remote-files area, gives the generic text; any
                // other message is taken as a path and put into the formatted text.
                if (throwable.getMessage() != null && throwable.getMessage().contains(".RemoteFiles") || throwable.getMessage() == null) {
                    reason = AppContext.get().getString(StringResourceIds.anon_file_not_found);
                } else {
                    reason = String.format(AppContext.get().getString(StringResourceIds.file_not_found), throwable.getMessage());
                }
            } else if (throwable instanceof RemoteFileNotFoundException) {
                reason = AppContext.get().getString(StringResourceIds.file_not_found, throwable.getMessage());
            } else if (throwable instanceof FileAlreadyExistsException) {
                FileAlreadyExistsException fee = (FileAlreadyExistsException)throwable;
                // Folder and file duplicates get different texts, and a known existing path goes
                // on a second line.
                reason = AppContext.get().getString(fee._isFolder ? StringResourceIds.folder_already_exists : StringResourceIds.file_already_exists);
                String existingPath = fee._path;
                if (!TextUtils.isEmpty(existingPath))
                    reason = reason + "\n" + existingPath;
            } else if (throwable instanceof FolderNotFoundException) {
                reason = AppContext.get().getString(StringResourceIds.error_text_while_cannot_access_deleted_account_folder);
            } else if (throwable instanceof CannotAccessGoogleAccount) {
                reason = AppContext.get().getString(StringResourceIds.cannot_access_account);
            } else if (throwable instanceof OneDriveWrapperException) {
                reason = throwable.getLocalizedMessage();
            } else if (throwable instanceof BoxWrapperException) {
                reason = throwable.getLocalizedMessage();
            } else if (throwable instanceof IOException && !(throwable instanceof ZipException)) {
                // I/O errors default to showing the report action; only the write-permission case
                // turns it off again. Zip errors are left out of this branch and reported as
                // unsupported format further down.
                if (reportAction != null) reportAction.value = true;
                String msg = throwable.getMessage();
                if ((msg != null) && (
                        msg.contains(ApiErrorCode.faeNoWriteAccess.name()) ||
                                msg.contains(ApiErrorCode.faeNoUploadPermission.name()))) {
                    reason = AppContext.get().getString(StringResourceIds.no_write_permissions_for_file_no_args);
                    if (reportAction != null) reportAction.value = false;
                } else if (throwable instanceof SSLHandshakeException) {
                    reason = AppContext.get().getString(StringResourceIds.server_not_accessible_error_msg);
                } else if (throwable.getClass().getName().startsWith("java.net.")) {
                    reason = AppContext.get().getString(StringResourceIds.error_no_network);
                } else if ((msg != null) && msg.contains("ENOSPC")) {
                    // The write-permission test comes first, so a message naming those codes wins
                    // over the network and storage checks; otherwise an API message found earlier
                    // is kept, and a generic text is used only when there is none.
                    reason = AppContext.get().getString(StringResourceIds.not_enought_storage_for_temp_files_title);
                } else if (TextUtils.isEmpty(reason))
                    reason = AppContext.get().getString(StringResourceIds.dropbox_stderr);
            } else if (throwable instanceof NetworkException) {
                reason = AppContext.get().getString(StringResourceIds.network_exception);
            } else if (throwable instanceof NetworkNotAvailableException) {
                reason = AppContext.get().getString(StringResourceIds.error_no_network);
            } else if (throwable instanceof ZipException) {
                // Reached only for zip errors, which the I/O branch above leaves out.
                reason = AppContext.get().getString(StringResourceIds.unsupported_file_format);
            }else if (throwable instanceof NotSupportedPictureFormat) {
                reason = AppContext.get().getString(StringResourceIds.not_supported_picture_format_error);
            } else if (throwable instanceof InvalidGoogleEntryException) {
                reason = AppContext.get().getString(StringResourceIds.invalid_entry_exception_msg_2);
            } else if (throwable instanceof SDCardRemovedException) {
                reason = AppContext.get().getString(StringResourceIds.unavailable_external_storage);
            } else if (throwable instanceof SDCardMissingException) {
                reason = AppContext.get().getString(StringResourceIds.sd_card_not_available);
            } else if (throwable instanceof SDCardUnmountedException) {
                reason = throwable.getMessage();
            } else if (throwable instanceof DummyMessageThrowable) {
                reason = throwable.getMessage();
            } else if (throwable instanceof ErrorOpeningAttachment) {
                reason = AppContext.get().getString(StringResourceIds.error_opening_attachment);
            } else if (throwable instanceof Message) {
                reason = throwable.getLocalizedMessage();
                // Message exceptions carry their own report choices, which replace the defaults
                // set at the start.
                if (sendReport != null) sendReport.value = ((Message)throwable)._sendReport;
                if (reportAction != null) reportAction.value = ((Message)throwable)._showDetails;
            } else if (throwable instanceof AccessDeniedException) {
                reason = AppContext.get().getString(StringResourceIds.no_write_permissions_for_file, throwable.getMessage());
            } else if (throwable instanceof ClientErrorException) {
                reason = AppContext.get().getString(StringResourceIds.client_error_msg);
            } else if (throwable instanceof ServerErrorException) {
                reason = AppContext.get().getString(StringResourceIds.server_error_msg);
            } else if (throwable instanceof GCloudPrintException) {
                reason = throwable.getMessage();
                if (reason == null || reason.length() <= 0) {
                    reason = AppContext.get().getString(StringResourceIds.cloud_print_error_message);
                }
            } else if (throwable instanceof NoAccountException) {
                reason = AppContext.get().getString(StringResourceIds.account_missing);
            } else if (throwable instanceof DuplicateFileOnServerException) {
                reason = AppContext.get().getString(StringResourceIds.duplicate_file_exists_on_server);
            } else if (throwable instanceof NotEnoughStorageException) {
                reason = AppContext.get().getString(StringResourceIds.not_enought_storage_for_temp_files_title);
            } else if (throwable instanceof DownloadQuotaExceededException) {
                reason = AppContext.get().getString(StringResourceIds.daily_download_quota_exceeded_error_message);
            } else if (throwable instanceof InvalidFileNameException) {
                reason = AppContext.get().getString(StringResourceIds.invalid_file_name);
            } else if ("com.dropbox.client2.exception.DropboxServerException".equals(throwable.getClass().getName())) {
                // Matched by class name, and the exception's toString is shown as the message.
                reason = throwable.toString();
            } else if ((throwable.getMessage() != null) &&
                    throwable.getMessage().equals(AppContext.get().getString(StringResourceIds.error_text_while_cannot_access_account_folder))) {
                // A message equal to the localized "cannot access account folder" text is shown as
                // is, with both report flags on.
                reason = throwable.getMessage();
                if (reportAction != null) reportAction.value = true;
                if (sendReport != null) sendReport.value = true;
            } else if (reason == null) {
                // Only when no branch above matched and no API message was found does the method
                // go to the cause; for example, a RuntimeException wrapping NoInternetException
                // goes around the loop once and returns the no-network text.
                if (throwable instanceof InsufficientMemoryException) {
                    reason = AppContext.get().getString(StringResourceIds.insufficient_memory_message);
                } else {
                    // Going to the cause repeats every check, including the API-code lookup, for
                    // the inner throwable.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throwable = cause;
                        continue;
                    } else {
                        // The root cause with no match gives the generic text plus its own
                        // message, if any, on a new line, and asks for both showing and sending a
                        // report.
                        reason = AppContext.get().getString(StringResourceIds.unknown_error);

                        String msg = throwable.getLocalizedMessage();
                        if (msg != null && msg.length() > 0) {
                            reason += ("\n" + msg);
                        }

                        if (reportAction != null) reportAction.value = true;
                        if (sendReport != null) sendReport.value = true;
                    }
                }
            }

            return reason;
        }
    }

    /**
     * Returns the text after the last '*' in the URI's last path segment, or null when there is no
     * star; "docs*.txt" gives ".txt".
     */
    @Nullable
    public static String getPathAfterStar(@NonNull Uri mask) {
        String maskPath = mask.getLastPathSegment();
        int starPos = maskPath.lastIndexOf('*');
        if (starPos < 0)
            return null;

        return maskPath.substring(starPos + 1);
    }

    /**
     * Returns the text after the first '*', reduced to the part after its last dot when it holds
     * more than one dot; "*.tar.gz" gives "gz", while "*.pdf" keeps its dot and gives ".pdf".
     * Without a star the result is null.
     */
    @Nullable
    public static String getExtensionAfterStar(@NonNull Uri mask) {
        String maskPath = mask.getLastPathSegment();
        int starPos = maskPath.indexOf('*');
        if (starPos < 0)
            return null;

        String afterStar = maskPath.substring(starPos + 1);

        // The two indexes differ only when there are at least two dots; with one dot or none the
        // text is returned unchanged.
        int dotPos = afterStar.indexOf('.');
        int lastDotPos = afterStar.lastIndexOf('.');
        if(dotPos != lastDotPos)
            afterStar = afterStar.substring(lastDotPos + 1);

        return afterStar;
    }

    /**
     * Returns the last path segment up to its first '*', or the whole segment when there is no
     * star; "report*.pdf" gives "report".
     */
    @NonNull
    public static String getPathBeforeStar(@NonNull Uri mask) {
        String maskPath = mask.getLastPathSegment();
        int starPos = maskPath.indexOf('*');
        if (starPos < 0)
            return maskPath;

        return maskPath.substring(0, starPos);
    }

    /**
     * Same result as getPathBeforeStar: text before the first '*', or the whole last segment when
     * there is none.
     */
    @NonNull
    public static String getPrefixBeforeStar(@NonNull Uri mask) {
        String segment = mask.getLastPathSegment();
        int star = segment.indexOf('*');
        if (star < 0)
            return segment;
        return segment.substring(0, star);
    }

    /**
     * Sets up a plain-text send intent, and ContactSearchFragment.prepareShareIntent fills in the
     * link and returns the final intent.
     */
    @NonNull
    public static Intent createShareIntent(@NonNull Activity activity, @NonNull Uri link) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        return ContactSearchFragment.prepareShareIntent(share, activity, link);
    }

    /**
     * Tests bit 12 (value 4096); for example, flags 0x1001 give true and 0x0FFF give false.
     */
    public static boolean hasFlag1000(int flags) {
        return ((flags & (1 << 12)) == 1 << 12);
    }

    /**
     * Reads the user's stored choice, and when none is stored falls back to the app config's
     * default for update checks.
     */
    public static boolean isUpdateCheckEnabled() {
        return PrefsHelper.getPrefs("checkForUpdatesAbstractPrefs").getBoolean("isEnabled",
                AppComponent.instance.getConfig().isCheckForUpdatesEnabledByDefault());
    }

    /**
     * True when the input sources include a mouse: both bits of InputDevice.SOURCE_MOUSE are set.
     */
    public static boolean isMouseSource(int flags) {
        // A touchscreen source (0x1002) shares only the pointer-class bit with SOURCE_MOUSE
        // (0x2002), so it fails this test.
        return ((flags & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE);
    }

    /**
     * The prompt can show only when remote config enables it, a network is connected, and the
     * default store is both available and installed. Each failure is logged and gives false, as
     * does any exception.
     */
    public static boolean canShowRateDialog() {
        try {
            if (!RemoteConfig.getBooleanOrDefault("rateDialogEnabled",false))
            {
                Logger.logMessage(Log.DEBUG, "RateDialog", "disabled");
                return false;
            }

            if (!AppHooks.isAnyNetworkConnected()) {
                Logger.logMessage(Log.DEBUG, "RateDialog", "no network");
                return false;
            }

            StoreFactory.StoreSource defaultStore = StoreFactory.getDefaultStore();

            // Both store checks must pass, the same pair that canRate tests.
            if (!defaultStore.isAvailable()) {
                Logger.logMessage(Log.DEBUG, "RateDialog", "store not installed");
                return false;
            }

            if (!defaultStore.isInstalled()) {
                Logger.logMessage(Log.DEBUG, "RateDialog", "no market rate");
                return false;
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Tests the lowest bit only; odd flag values give true.
     */
    public static boolean hasFlagBit1(int flags) {
        return ((flags & 1) == 1);
    }
}
