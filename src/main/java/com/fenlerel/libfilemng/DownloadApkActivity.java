/*
 * Downloads the file named by the "uri" and "ext" extras into a temp directory under the cache dir
 * using DownloadApkTask. The activity finishes when the download completes or when an activity it
 * started returns a result. The temp path and the finished flag survive recreation through saved
 * state, so a recreated activity reuses the directory and does not download again after
 * completion. The directory is deleted only when the activity is really finishing.
 */
package com.fenlerel.libfilemng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.resources2.DownloadApkTask;
import app.resources2.StringResources;
import app.files2.FileExtUtils;
import com.fenlerel.util.FileUtils;

import java.io.File;

public class DownloadApkActivity extends Activity {
    public String tempDirPath = null;
    public File tempDir = null;
    public DownloadApkTask downloadTask = null;
    public boolean isDestroyed = false;
    public boolean downloadFinished = false;

    /**
     * Called on completion; finish is skipped once onDestroy has run.
     */
    public void onDownloadComplete() {
        downloadFinished = true;
        if (!isDestroyed)
            finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a started activity ends this one, whatever its codes.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            downloadFinished = savedInstanceState.getBoolean("downloadFinished");
            tempDirPath = savedInstanceState.getString("tempDirPath");
            if (tempDirPath != null)
                tempDir = new File(tempDirPath);
        }

        String uri = (String) getIntent().getExtras().get("uri");
        String ext = (String) getIntent().getExtras().get("ext");

        if (!downloadFinished) {
            // A saved path is reused, so a recreated activity downloads into the same directory.
            if (tempDirPath == null) {
                // choose a temp dir
                File cacheDir = FileExtUtils.getCacheDir();
                int i = 0;
                File tempFile = null;

                // Tries remotetmp_0 to remotetmp_19. An existing directory qualifies if it holds
                // no "tempFile"; a missing one qualifies if mkdirs creates it. If all 20 fail, the
                // loop still ends with remotetmp_19 as tempDir.
                do {
                    boolean dirOK = false;
                    try {
                        tempFile = new File(cacheDir, "remotetmp_" + i);
                        if (tempFile.exists()) {
                            File tmp = new File(tempFile, "tempFile");
                            if (!tmp.exists())
                                dirOK = true;
                        } else {
                            dirOK = tempFile.mkdirs();
                        }
                    } catch (Throwable err) {
                        dirOK = false;
                    }
                    if (dirOK)
                        break; //found !

                    i++;
                } while (i < 20);

                tempDir = tempFile;
                tempDirPath = tempDir.getAbsolutePath();
            } else {
                tempDir = new File(tempDirPath);
            }

            downloadTask = (DownloadApkTask) new DownloadApkTask(this, StringResources.download_button, StringResources.downloading_online_document).execute(uri, ext, tempDirPath);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelled on every destroy, including configuration changes; the new instance starts a
        // fresh task unless downloadFinished was saved as true.
        if (downloadTask != null)
            downloadTask.cancel(true);

        // Skipped on configuration changes, so the directory stays for the recreated instance,
        // which gets its path from saved state.
        if (isFinishing()) {
            if (tempDir != null)
                FileUtils.deleteDir(tempDir);
        }

        isDestroyed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("downloadFinished", downloadFinished);
        outState.putString("tempDirPath", tempDirPath);

        super.onSaveInstanceState(outState);
    }
}
