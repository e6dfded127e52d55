/*
 * Last step before converting one file entry: on a first run outside the video player, with an
 * AppCompatActivity host, it shows the onboarding fragment holding the file's uri and name;
 * otherwise it starts the converter activity for a result, passing the same uri and name as
 * extras, and then may close the host.
 */
package app.jalbenex;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;
import com.fenlerel.jalbenex_converter.JalbenexOnboardingFragment;
import com.fenlerel.libfilemng.FileBrowserActivity;

import app.fileitems.FileEntry;

/**
 * Opens the converter for entry once the start checks passed: the onboarding on first use (not
 * from the video player), else the converter screen, as a dialog over the video player.
 */
public class ConverterStartRunnable implements Runnable {
    public final boolean fromVideoPlayer;
    public final FileEntry entry;
    public final FragmentActivity activity;
    public final boolean finishActivity;

    public ConverterStartRunnable(boolean fromVideoPlayer, FileEntry entry, FragmentActivity activity, boolean finishActivity) {
        this.fromVideoPlayer = fromVideoPlayer;
        this.entry = entry;
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void run() {
        // The onboarding can only be shown from an AppCompatActivity, so any other
        // FragmentActivity goes straight to the converter, even on a first run.
        if (JalbenexOnboardingFragment.isFirstRun() && !fromVideoPlayer && activity instanceof AppCompatActivity) {
            JalbenexOnboardingFragment fragment = new JalbenexOnboardingFragment();
            fragment.fileUri = entry.getUri();
            fragment.fileName = entry.getName();
            fragment.showFromActivity((AppCompatActivity) activity);
            return;
        }
        Intent intent = new Intent(activity, JalbenexConverterActivity.class);
        if (fromVideoPlayer)
            intent.putExtra("video_player", true);
        intent.putExtra(FileBrowserActivity.convertedFileUriKey, entry.getUri().toString());
        intent.putExtra(JalbenexConverterActivity.convertedFileNameExtra, entry.getName());
        // Request code 5 is the code the host sees in onActivityResult when the converter returns.
        activity.startActivityForResult(intent, 5);
        if (finishActivity) {
            // Finishing comes after the converter start has been requested; any exception it
            // throws is swallowed, so the converter still opens.
            try {
                activity.finish();
            } catch (Exception ignored) {
            }
        }
    }
}
