/*
 * Base activity that takes an incoming intent, picks a Component for the file from its MIME type
 * or extension, and hands http or https links to FileDownloadService. onCreate resolves the
 * component, then either launches the EULA screen or goes straight to registerUpdateReceiver;
 * after acceptance, onActivityResult resumes the same path. registerUpdateReceiver listens for
 * download update broadcasts before handleIntent runs, and handleIntent asks for storage
 * permission when needed before handleDownloadIntent starts the service. Subclasses supply the
 * layout and the DownloadUpdateListener callbacks.
 */
package com.fenlerel.office;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.fenlerel.PermissionResultHandler;
import com.fenlerel.RequestPermissionActivity;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.download.DownloadUpdateReceiver;
import app.download.FileDownloadService;
import app.eula.UsageStats;
import com.fenlerel.util.FileUtils;

public abstract class DownloadActivity extends RequestPermissionActivity implements DownloadUpdateReceiver.DownloadUpdateListener
{
    /**
     * The last download URL started here, or the "uri" extra of the latest intent when that is
     * present.
     */
    protected String currentUri;
    private DownloadUpdateReceiver updateReceiver;
    /**
     * component is what this screen uses and is forced to Download for unknown or generic types;
     * originalComponent keeps the detected type and is what the download service receives.
     */
    protected Component component = null;
	protected Component originalComponent = null;
    /**
     * Intent held while the EULA screen is open, so registerUpdateReceiver handles it instead of
     * getIntent.
     */
    private Intent pendingIntent;

    abstract int getLayoutId();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        if (kitKatTaskHackOnCreate())
            return;
        super.onCreate(icicle);

        Intent intent = getIntent();

        if (intent != null && intent.getData() != null) {
            String typeStr = intent.resolveType(TrackingApplication.get());
            Component typeComponent;
            // The MIME type wins unless it is missing, maps to no Component or maps to Recognizer;
            // only then is the file extension from the URL path used.
            if (typeStr != null && (typeComponent = Component.fromMimeType(typeStr)) != null && typeComponent != Component.Recognizer) {
                component = typeComponent;
            } else {
                String path = intent.getData().getPath();
                if (path != null) {
                    path = FileUtils.getUrlFileName(path);
                    if (path != null) {
                        path = FileUtils.getExtension(path);
                        if (path != null) {
                            component = Component.fromExtension(path);
                        }
                    }
                }
            }
        }

        originalComponent = component;
        // Recognizer and OfficeFileBrowser fall back to Download here, while originalComponent
        // still holds them.
        if (component == null || component == Component.Recognizer || component == Component.OfficeFileBrowser) {
            component = Component.Download;
        }
        if (originalComponent == null) {
            originalComponent = Component.Download;
        }

        // requesting permissions is done in registerUpdateReceiver

        if (!UsageStats.isAccepted())
        {
            // display EULA if it was not already accepted
            pendingIntent = getIntent();
            Intent eulaIntent = new Intent();
            eulaIntent.setClassName(this, "com.fenlerel.eula.EulaActivity");
            String uri = "";
            try
            {
                if (intent != null && intent.getDataString() != null)
                    uri = intent.getDataString();
            }
            catch (Throwable e)
            {

            }
            eulaIntent.putExtra("com.fenlerel.eula.EulaActivity.module", component);
            eulaIntent.putExtra("com.fenlerel.eula.EulaActivity.fileName", uri);
            // Request code 5954 routes the EULA result to onActivityResult, which registers the
            // receiver on acceptance and finishes otherwise.
            startActivityForResult(eulaIntent, 5954);
        }
        else
        {
            registerUpdateReceiver();
        }

        // The layout is set on both paths, including while the EULA activity is being started.
        setContentView(getLayoutId());
    }

    private void registerUpdateReceiver()
    {
        updateReceiver = new DownloadUpdateReceiver(this, this);
        TrackingApplication.registerReceiverSafely(updateReceiver, new IntentFilter("com.fenlerel.services.DownloadUpdater.update"));

        if (pendingIntent == null)
        {
            handleIntent(getIntent());
        }
        else
        {
            handleIntent(pendingIntent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 5954)
        {
            if (UsageStats.isAccepted())
            {
                registerUpdateReceiver();
            }
            else
            {
                finish();
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onDestroy()
    {
        if (kitKatTaskHackOnDestroy())
            return;
        super.onDestroy();

        if (updateReceiver != null)
        {
            // Clearing listener detaches this activity from the receiver after it is unregistered.
            DownloadUpdateReceiver updateReceiver = this.updateReceiver;
            TrackingApplication.unregisterReceiverSafely(updateReceiver);
            updateReceiver.listener = null;
        }
    }

    private void handleIntent(final Intent intent) {
        // Permission is requested only on API 23 and up when neither media storage nor write
        // access is granted; the result handler is registered before the request so the answer
        // reaches it, and a refusal finishes the activity.
        if (!TrackingApplication.isMediaStorageGranted() && Build.VERSION.SDK_INT >= 23 &&
                !TrackingApplication.hasWriteExternalStorage()) {
            // permission not granted - request it
            addOnRequestPermissionResultRunnable(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, new PermissionResultHandler() {
                @Override
                public void onPermissionChecked(boolean granted) {
                    if (granted) {
                        handleDownloadIntent(intent);
                    } else {
                        // permission not granted - cannot continue.
                        DownloadActivity.this.finish();
                    }
                }
            });
            VersionCompatibilityUtils.get().requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, WRITE_EXTERNAL_STORAGE_REQUEST_CODE.intValue());
        }
        else {
            handleDownloadIntent(intent);
        }
    }

    private void handleDownloadIntent(Intent intent) {
        Uri data = intent.getData();
        // Only http and https links start a download; other schemes only update currentUri from
        // the "uri" extra.
        if (data != null && (data.getScheme().equalsIgnoreCase("http") || data.getScheme().equalsIgnoreCase("https"))) {
            Intent service = new Intent(DownloadActivity.this, FileDownloadService.class);
            currentUri = intent.getDataString();
            service.putExtra("actionMode", 1);
            service.putExtra("fileUrl", currentUri);
            service.putExtra("fileComponent", originalComponent);
            service.putExtra("fileMimeType", intent.resolveType(TrackingApplication.get()));
            startService(service);
        }

        // A "uri" extra overrides currentUri, including the URL set just above.
        String uri = intent.getStringExtra("uri");
        if (uri != null)
            currentUri = uri;

        String title = intent.getStringExtra("title");
    }

    /**
     * Empty body: the back key does not close this screen.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void finish() {
        // Any flag on the launch intent makes finish also remove the task; an intent with no flags
        // finishes normally.
        boolean hasSplitActtionBar = getIntent() != null && getIntent().getFlags() != 0;
        if (hasSplitActtionBar)
            finishAndRemoveTask();
        else
            super.finish();
    }
}
