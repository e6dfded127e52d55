/*
 * Base activity that opens a file from its launching intent. It works out which Component handles
 * the data, makes sure the usage terms are accepted, asks for storage permission where needed, and
 * passes http or https links to FileDownloadService. Control runs from onCreate, through either
 * the onboarding result or registerUpdateReceiver directly, to openWithPermissionCheck and then
 * handleIntent. onNewIntent re-enters at openWithPermissionCheck. Subclasses supply the layout,
 * view setup, title display and open-result handling, and receive download progress through
 * DownloadReceiver.
 */
package app.about;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.core.PermissionAwareListener;
import app.core.PermissionRequestActivity;
import app.eula.UsageStats;
import app.util.AppUtils;
import app.download.DownloadReceiver;
import app.download.FileDownloadService;
import app.files2.FileExtUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.office.Component;

public abstract class FileActivityBase extends PermissionRequestActivity implements DownloadReceiver.ProgressListener {

    /**
     * Created and registered only once the terms are accepted, and null until then, which is why
     * onDestroy checks it.
     */
    public DownloadReceiver downloadUpdateReceiver;

    public String uriString;
    /**
     * Component sent to the onboarding screen. After onCreate it is never null, Recognizer or
     * OfficeFileBrowser.
     */
    public Component fileComponent = null;
    /**
     * Component matched from the data as found, which is sent to the download service. It falls
     * back to Download only when nothing matched.
     */
    public Component openComponent = null;
    /**
     * Intent held while onboarding runs, so it can be opened once the terms are accepted.
     */
    public Intent pendingIntent;

    public abstract void initViews();

    public abstract void onFileOpenResult(int iResult, int istartingMode, String sFilePath);

    public abstract int getLayoutResId();

    public abstract void showTitle(String title, String uri);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // If kitKatTaskHackOnCreate returns true, the rest of creation is skipped, including
        // super.onCreate.
        if (kitKatTaskHackOnCreate())
            return;

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String type = intent.resolveType(AppContext.get());
            Component fc;
            // The MIME type decides when it maps to a Component other than Recognizer. Otherwise
            // the extension of the last name in the path decides. Example: a type that maps to
            // Recognizer, with a path whose name has an extension, ends up in
            // Component.fromExtension on that extension.
            if (type != null && (fc = Component.fromMimeType(type)) != null && fc != Component.Recognizer) {
                fileComponent = fc;
            } else {
                String sPath = intent.getData().getPath();
                if (sPath != null) {
                    String name = FileExtUtils.getNameFromUrl(sPath);
                    if (name != null) {
                        String ext = FileExtUtils.getExtension(name);
                        if (ext != null)
                            fileComponent = Component.fromExtension(ext);
                    }
                }
            }
        }
        // openComponent keeps the raw match, but fileComponent is normalised. A match of
        // Recognizer or OfficeFileBrowser stays in openComponent but becomes Download in
        // fileComponent.
        openComponent = fileComponent;
        if (fileComponent == null || fileComponent == Component.Recognizer || fileComponent == Component.OfficeFileBrowser)
            fileComponent = Component.Download;

        if (openComponent == null) {
            openComponent = Component.Download;
        }

        // The layout is set first, so views exist while the EULA is showing and when the intent's
        // title is shown.
        setContentView(getLayoutResId());
        initViews();

        // Until the terms are accepted, the intent is held and the onboarding screen starts with
        // request code 5954. onActivityResult resumes from there.
        if (!UsageStats.isAccepted()) {
            pendingIntent = getIntent();
            Intent eulaIntent = new Intent();
            eulaIntent.setClassName(this, "com.fenlerel.files.onboarding.OnBoardingActivity");
            // If the data string is missing or reading it throws, s keeps its initial value.
            String s = "";
            try {
                if (intent != null && intent.getDataString() != null)
                    s = intent.getDataString();
            } catch (Throwable e) {
                // do nothing
            }
            eulaIntent.putExtra("com.fenlerel.eula.EulaActivity.module", fileComponent);
            eulaIntent.putExtra("com.fenlerel.eula.EulaActivity.fileName", s);
            startActivityForResult(eulaIntent, 5954);
        } else {
            registerUpdateReceiver();
        }
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: when the hook handles destruction, neither super.onDestroy nor the
        // receiver unregistering runs.
        if (kitKatTaskHackOnDestroy()) {
            return;
        }

        super.onDestroy();

        if (downloadUpdateReceiver != null) {
            AppContext.unregisterBroadcastReceiver(downloadUpdateReceiver);
        }
    }

    @Override
    public void finish() {
        // Any non-zero flag on the launching intent makes finishing also remove the task from
        // recents.
        boolean removeFromRecentApps = (getIntent() != null && getIntent().getFlags() != 0);
        if (removeFromRecentApps)
            finishAndRemoveTask();
        else
            super.finish();
    }

    /**
     * Empty override, so the back key does not close this activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each new intent goes through the permission check again before it is handled.
        openWithPermissionCheck(intent);
    }

    public final void registerUpdateReceiver() {
        downloadUpdateReceiver = new DownloadReceiver(this, this);
        AppContext.registerBroadcastReceiver(downloadUpdateReceiver, new IntentFilter("com.fenlerel.services.DownloadUpdater.update"));

        // An intent held during onboarding is opened instead of getIntent.
        if (pendingIntent == null) {
            openWithPermissionCheck(getIntent());
        } else {
            openWithPermissionCheck(pendingIntent);
        }
    }

    public final void openWithPermissionCheck(Intent intent) {
        // A runtime request is made only on API 23 and up, and only when neither media nor write
        // storage access is already held. The listener is registered before the request so the
        // result finds it. A denial finishes the activity.
        if (!AppContext.hasMediaStoragePermission() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppContext.hasWriteStoragePermission()) {
            addOnRequestPermissionResultRunnable(super.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, new PermissionAwareListener() {
                @Override
                public void applyPermission(boolean granted) {
                    if (granted) {
                        handleIntent(intent);
                    } else {
                        finish();
                    }
                }
            });
            VersionCompatibilityUtils.getInstance().requestPermissions(FileActivityBase.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    super.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        } else {
            handleIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int iRequestCode, int iResultCode, Intent intent) {
        // 5954 is the onboarding request started in onCreate. Accepted terms continue to
        // registerUpdateReceiver; otherwise the activity finishes.
        if (iRequestCode == 5954) {
            if (UsageStats.isAccepted()) {
                registerUpdateReceiver();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(iRequestCode, iResultCode, intent);
        }
    }

    public final void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // Only http and https data is downloaded. Other schemes go straight to the extras below.
        if (uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            Intent serviceIntent = new Intent(this, FileDownloadService.class);
            uriString = intent.getDataString();
            serviceIntent.putExtra("actionMode", 1);
            serviceIntent.putExtra("fileUrl", uriString);
            serviceIntent.putExtra("fileComponent", openComponent);
            serviceIntent.putExtra("fileMimeType", intent.resolveType(AppContext.get()));

            AppUtils.startDownloadService(serviceIntent);
        }

        // A "uri" extra replaces uriString even after a download was started. It is also passed to
        // showTitle, as null when absent.
        String uri_html = intent.getStringExtra("uri");
        if (uri_html != null) {
            uriString = uri_html;
        }

        String title = intent.getStringExtra("title");
        if (title != null) {
            showTitle(title, uri_html);
        }
    }
}
