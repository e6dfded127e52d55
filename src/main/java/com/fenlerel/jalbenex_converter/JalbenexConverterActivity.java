/*
 * Lets the user pick an output format for one file, start its conversion, and follow the shared
 * conversion service's progress. When the intent carries a source file URI, onCreate runs
 * fetchTargetsTask on a new thread. onTargetsFetched then filters and sorts the result and hands
 * it to FormatAdapter; the search box narrows the adapter's list, and the adapter's selection
 * enables or disables the convert button. updateBalanceUi chooses the button's mode from the
 * credit balance and the license. ConvertOp starts JalbenexConvertService with the source path and
 * the chosen target. Service state comes back through onStateChanged, which can consume a credit
 * before the UI is updated on the main thread. Native ads are throttled by scheduleAdRequest and
 * are not requested for premium users.
 */
package com.fenlerel.jalbenex_converter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseApplication;
import app.ui.common.ViewUtils;
import app.resources2.PendingOpActivity;
import app.resources2.ThemeUtils;
import app.attribution.Analytics;
import app.analytics.AnalyticsEvent;
import app.util.AppUtils;
import android.os.AsyncTask;
import app.util.DialogUtils;
import app.ui.AppHooks;
import app.logging.Logger;
import app.inapp.googleplay.BannerReceiver;
import com.fenlerel.connect.BroadcastHelper;
import app.inapp.googleplay.LicenseManager;
import app.tagmanager.RemoteConfig;
import app.jalbenex.AdLoadListener;
import app.converter.ConvertNetworkSettings;
import app.converter.ConvertStarter;
import app.jalbenex.CheckFeaturesTask;
import app.jalbenex.ConversionAbortListener;
import app.jalbenex.ConversionCreditsManager;
import app.jalbenex.ConversionGate;
import app.jalbenex.ConvertButtonListener;
import app.jalbenex.ConvertFileTask;
import app.lib.jalbenex.ConvertRetryRunnable;
import app.converter.ConverterController;
import app.jalbenex.ConverterDialogListener;
import app.jalbenex.ConverterStartRunnable;
import app.jalbenex.DownloadAbortListener;
import app.jalbenex.FocusBackgroundListener;
import app.jalbenex.FormatFocusListener;
import app.jalbenex.FormatSearchClickListener;
import app.jalbenex.HeightAnimation;
import app.jalbenex.NameLengthComparator;
import app.jalbenex.OpenFileDialogListener;
import app.jalbenex.ThumbnailLayoutListener;
import app.jalbenex.ThumbnailUpdater;
import app.jalbenex.UploadAbortListener;

import com.PinkiePie;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.awt.Color;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.filters.VideoPlayerFilesFilter;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.login.ILogin;
import app.fileitems.FileEntry;
import com.fenlerel.registration2.types.LicenseLevel;
import com.fenlerel.util.FileUtils;
import com.fenlerel.jalbenex_converter.JalbenexClient.FormatInfo;
import com.fenlerel.jalbenex_converter.JalbenexConvertService.JobState;
import com.fenlerel.jalbenex_converter.JalbenexConvertService.ConvertState;
import com.fenlerel.jalbenex_converter.JalbenexConvertService.StateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives service state changes, credit updates, search text changes, two kinds of native ad
 * callbacks and premium state changes, all on this one instance.
 */
public class JalbenexConverterActivity extends PendingOpActivity
        implements StateListener, ConversionCreditsManager.CreditsListener, SearchView.OnQueryTextListener,
        NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener,
        BannerReceiver.PremiumStateListener {
    public ViewGroup emptyStateContainer;
    public ViewGroup chooserContainer;
    public ViewGroup progressContainer;
    public ProgressBar downloadProgressBar;
    public ProgressBar uploadProgressBar;
    public ProgressBar convertProgressBar;
    /**
     * Created in onCreate before initLayout, which attaches it to the format grid; the grid span
     * lookup and the convert button state both read it.
     */
    public FormatAdapter formatAdapter;
    /**
     * Targets from the latest fetch after the video-player filter. It stays null until a fetch
     * completes, and recreateLayoutInstance restores the chooser or empty state only when it is
     * non-null.
     */
    public List<FormatInfo.FormatTarget> targets;
    /**
     * Recomputed on every fetch; false means the empty state was shown or a refetch was started.
     */
    public boolean hasTargets;
    public ViewGroup formatsProgressContainer;
    public Button convertButton;

    /**
     * Set in onPause and cleared in onResume; adRequestTask returns early while it is true, so a
     * delayed request never loads an ad into a paused screen.
     */
    public boolean paused = false;

    /**
     * Also the extra name ConvertOp uses to pass the chosen target to the service. When present on
     * this activity's intent, onTargetsFetched does not fade the chooser in.
     */
    public static String convertedFileTargetExtra = "converted_file_target";
    public static String convertedFileNameExtra = "converted_file_name";
    public static String filterForVideoExtra = "filter_for_video";

    /**
     * Makes the onStop toast appear at most once per activity instance.
     */
    public boolean stopNoticeShown = false;
    /**
     * Runs on a new Thread both in onCreate and when onTargetsFetched retries after an empty
     * result.
     */
    public Runnable fetchTargetsTask = new ConvertFileTask(this);
    public String fileName;
    /**
     * Source file URI string from the intent, or an empty string when the intent has none;
     * ConvertOp forwards it to the service unchanged.
     */
    public String sourcePath;
    /**
     * Wall-clock millis of the last ad scheduling; 0 means nothing has been scheduled yet, which
     * scheduleAdRequest treats as a request to load immediately.
     */
    public long lastAdRequestTime = 0;
    /**
     * Millis between the last ad scheduling and the moment of pausing; onResume uses it to keep
     * the throttle going across the pause.
     */
    public long elapsedWhenPaused = 0;
    /**
     * Read from the filter_for_video extra; when true, only targets whose extension the video
     * player filter accepts are offered.
     */
    public boolean videoPlayerMode = false;

    public Toolbar titleActionBar;
    public ConversionCreditsManager convertController;
    /**
     * A new receiver is created and registered in each onResume and unregistered in onPause, so
     * the two calls must stay paired.
     */
    public BannerReceiver helper;
    /**
     * ConvertOp reads its parent URI, size and extension, so it must be non-null before
     * checkBalanceAndConvert builds an op.
     */
    public FileEntry selectedEntry;


    /**
     * Both actions are optional; a null action is skipped. Because the dialog is cancelable and
     * has no cancel listener, dismissing it with back or an outside touch runs neither action.
     */
    public static void showConnectivityDialog(Activity activity, Runnable retryAction, Runnable cancelAction) {
        DialogUtils.showDialog(new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    if (retryAction != null)
                        retryAction.run();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (cancelAction != null)
                        cancelAction.run();
                })
                .setMessage(R.string.fc_convert_files_error_connectivity_required)
                .setCancelable(true)
                .create());
    }

    /**
     * Filters, sorts and shows the fetched targets, or handles an empty result. It ends by pushing
     * the service's current state through onStateChanged so the progress views match a conversion
     * that may already be running.
     */
    public void onTargetsFetched(final FormatInfo formatInfo) {
        List<FormatInfo.FormatTarget> targetsToShow;
        if (videoPlayerMode) {
            List<FormatInfo.FormatTarget> targets = formatInfo.getTargets();
            targetsToShow = new ArrayList<>();
            for (FormatInfo.FormatTarget target : targets) {
                // Matching ignores case on the target side only: a target named "MP4" is kept if
                // the configured set contains "mp4".
                if (VideoPlayerFilesFilter.configuredExtensions.contains(target.getName().toLowerCase()))
                    targetsToShow.add(target);
            }
        } else {
            targetsToShow = formatInfo.getTargets();
        }
        this.targets = targetsToShow;
        hasTargets = !targets.isEmpty();
        if (this.hasTargets) {
            // Sorted before the adapter receives it, so the grid order and the span sizes both
            // follow the comparator's order.
            Collections.sort(targets, new NameLengthComparator(JalbenexConverterActivity.this));
            // The adapter copies this list into allTargets but shows this same list as
            // filteredTargets.
            formatAdapter.setTargets(targets);
            Intent intent = getIntent();
            // An intent that names a target up front keeps the chooser hidden; the progress
            // spinner is still faded out.
            if (intent.getStringExtra(convertedFileTargetExtra) == null) {
                ViewUtils.fadeIn(chooserContainer);
            }
            ViewUtils.fadeOut(formatsProgressContainer);
        } else {
            // With nothing to offer, fetching is retried on a new thread when switchToJalbenex()
            // returns true. Otherwise the empty state is shown.
            if (ConverterController.switchToJalbenex()) {
                Thread t = new Thread(fetchTargetsTask);
                t.start();
            } else {
                ViewUtils.fadeIn(emptyStateContainer);
                ViewUtils.fadeOut(formatsProgressContainer);
            }
        }
        // Also reached on the empty path, so the state views are refreshed whichever branch ran.
        onStateChanged(JalbenexConvertService.copyState());
    }

    /**
     * The && binds tighter than ||, so the test reads (M converter active and SUCCESS) or (M
     * converter inactive and CONVERT_COMPLETE). onResume, recreateLayoutInstance and
     * onTargetsFetched also call this with a freshly copied state, and each of those calls reaches
     * consumeCredit whenever that test holds.
     */
    @Override
    public void onStateChanged(JobState session) {

        final boolean mConverterActive = ConverterController.isMConverterActive();
        if (mConverterActive && session.state == ConvertState.SUCCESS || !mConverterActive && (session.state == ConvertState.CONVERT_COMPLETE)) {
            convertController.consumeCredit();
        }


        // Posted through runOnUiThread so the service can report from a worker thread; on the main
        // thread it runs at once.
        runOnUiThread(new ConvertStateUpdater(this, session));
    }


    /**
     * Chooses the light or dark "complete" drawable from the current theme; viewId must exist in
     * the current layout or findViewById returns null.
     */
    public static void setCompleteBackground(JalbenexConverterActivity activity, int viewId) {
        boolean light = ThemeUtils.isLightTheme(activity);
        int resId = light ? R.drawable.jalbenex_progress_shape_complete_light : R.drawable.jalbenex_progress_shape_complete_dark;
        View view = activity.findViewById(viewId);
        view.setBackgroundResource(resId);
    }

    /**
     * Plays a one-second HeightAnimation on the view; minHeight goes straight to the animation.
     */
    public static void startPulseAnimation(View view, int minHeight) {
        HeightAnimation heightAnim = new HeightAnimation(view, minHeight);
        heightAnim.setDuration(1000);
        view.startAnimation(heightAnim);
    }

    /**
     * With a target selected, the purchase leads straight into a conversion with the analytics
     * event logged (skipEvent false); without one, the button stays disabled.
     */
    @Override
    public void onCreditsPurchased() {
        if (formatAdapter.getSelectedTarget() != null)
            checkBalanceAndConvert(false);
        else
            disableConvertButtonInstance();
    }

    @Override
    public void onCreditsUpdated() {
        updateBalanceUi();
    }

    /**
     * Stored as the convert button's tag under R.id.button_convert. GO_PREMIUM and GO_PERSONAL
     * share one label and are told apart only by the tag.
     */
    public enum BtnMode {
        CONVERT, BUY_CONVERSIONS, GO_PREMIUM, GO_PERSONAL
    }

    /**
     * Gate run before a conversion: it checks connectivity, then the Wi-Fi-only setting, and only
     * then runs onGrantedAction.
     */
    public static class ConvertTask implements Runnable {
        public Runnable onGrantedAction;
        public FileEntry entry;
        public FragmentActivity activity;
        public boolean finishOnFailure;

        public ConvertTask(Runnable onGrantedAction, FileEntry entry, FragmentActivity activity, boolean finishOnFailure) {
            this.onGrantedAction = onGrantedAction;
            this.entry = entry;
            this.activity = activity;
            this.finishOnFailure = finishOnFailure;
        }

        /**
         * Called when the user cancels; errors thrown by finish are swallowed so that a cancel
         * never throws.
         */
        public void finishIfNeeded() {
            if (finishOnFailure) {
                try {
                    activity.finish();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public void run() {
            if (!DialogUtils.isNetworkAvailable()) {
                // Retry wraps this same task, so the connectivity check runs again from the start.
                showConnectivityDialog(activity, new ConvertRetryRunnable(this), this::finishIfNeeded);
            } else {
                if (ConvertNetworkSettings.isConvertOnWifiOnly()) {
                    // With the Wi-Fi-only setting on, the decision goes to a dialog whose listener
                    // holds this task; onGrantedAction is not run here.
                    ConvertStarter.Companion.createUpdateDialog(activity, new ConverterDialogListener(this));
                } else {
                    onGrantedAction.run();
                }

            }
        }

    }

    /**
     * Checks run in order: null entry, size limit, then whether the service is idle. Each failure
     * returns early and, when finishOnFailure is set, finishes the activity.
     */
    public static void startConvert(@NonNull FileEntry entry, @NonNull FragmentActivity act, boolean finishOnFailure) {
        if (Debug.wtf(entry == null)) {
            return;
        }
        int maxSize = FileBrowserActivity.getMaxConversionSize();
        // Strictly greater, so a file exactly at the limit passes. The toast shows the limit in
        // MiB by integer division: a limit of 52,428,800 bytes shows "50".
        boolean error = entry.getSize() > maxSize;
        if (error) {
            Toast.makeText(act, act.getString(R.string.fc_convert_files_error_exceeds_max_size, Integer.toString(maxSize / 1024 / 1024)), Toast.LENGTH_SHORT).show();
            // Records a size range label rather than the exact size, together with the input
            // extension.
            AnalyticsEvent largeFileConversion = Analytics.createEvent("convert_file_large_file");
            String filesize = FileUtils.getSizeRangeLabel(entry.getSize());
            largeFileConversion.params.put("file_size", filesize);
            String inputFileType = entry.getExtension();
            largeFileConversion.params.put("input_file_type", inputFileType);
            largeFileConversion.send();
        }
        if (error) {
            if (finishOnFailure) {
                try {
                    act.finish();
                } catch (Exception ignored) {
                }
            }
            return;
        }
        // Only one conversion runs at a time: any service state other than IDLE rejects the new
        // request.
        if (JalbenexConvertService.copyState().state != ConvertState.IDLE) {
            Toast.makeText(act, R.string.fc_convert_files_error_in_progress, Toast.LENGTH_SHORT).show();
            if (finishOnFailure) {
                try {
                    act.finish();
                } catch (Exception ignored) {
                }
            }
            return;
        }

        // ConvertTask runs synchronously on the caller's thread; the start action runs only after
        // the network and Wi-Fi checks pass.
        ConverterStartRunnable converterStartRunnable = new ConverterStartRunnable(finishOnFailure, entry, act, finishOnFailure);
        ConvertTask convertTask = new ConvertTask(converterStartRunnable, entry, act, finishOnFailure);
        convertTask.run();
    }

    /**
     * One listener serves all three buttons, and the dialog is not cancelable, so back or an
     * outside touch cannot dismiss it without a choice.
     */
    public final void showFileExistsDialogSafe(@NonNull final Uri targetUri, @NonNull Uri targetFileUri, @NonNull String outputFileName) {
        final OpenFileDialogListener listener = new OpenFileDialogListener(this, outputFileName, targetUri);
        new AlertDialog.Builder(JalbenexConverterActivity.this)
                .setMessage(R.string.fc_convert_files_file_exists)
                .setPositiveButton(R.string.fc_convert_files_file_exists_open, listener)
                .setNegativeButton(R.string.fc_convert_files_file_exists_convert, listener)
                .setNeutralButton(R.string.cancel, listener)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onPause() {
        paused = true;
        // Removes the pending ad request so that it does not fire while paused.
        BaseApplication.mainHandler.removeCallbacks(adRequestTask);
        // Example: an ad was scheduled 12,000 ms before pausing, so elapsedWhenPaused becomes
        // 12,000 and onResume later places lastAdRequestTime 12,000 ms before the resume time.
        elapsedWhenPaused = System.currentTimeMillis() - lastAdRequestTime;
        BroadcastHelper.localBroadcastManager.unregisterReceiver(helper);
        super.onPause();
    }

    /**
     * Sends one convert_file event. The price is sent as a decimal string, the source depends on
     * the video_player extra, and the active server name comes from ConverterController.
     */
    public final void logConversionEvent(
            long fileSize,
            String fileType,
            String targetFormat,
            int price) {
        AnalyticsEvent conversionEvent = Analytics.createEvent("convert_file");
        String filesize = FileUtils.getSizeRangeLabel(fileSize);
        conversionEvent.params.put("file_size", filesize);
        conversionEvent.params.put("input_file_type", fileType);
        conversionEvent.params.put("output_file_type", targetFormat);
        String convertPrice = String.valueOf(price);
        conversionEvent.params.put("conversion_price", convertPrice);
        String convertSource;
        if (getIntent().getBooleanExtra("video_player", false))
            convertSource = "video_player";
        else
            convertSource = "convert_from_list";
        conversionEvent.params.put("source", convertSource);
        String convertName = ConverterController.getActiveConverterName();
        conversionEvent.params.put("converting_server", convertName);
        conversionEvent.send();
    }

    /**
     * Targets the parent folder of the selected entry, captured when the op is built.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public static class ConvertOp extends FolderAndEntriesSafOp {
        public final boolean sendEvent;

        public ConvertOp(JalbenexConverterActivity convertActivity, boolean sendEvent) {
            this.folder.uri = convertActivity.selectedEntry.getParentUri();
            this.sendEvent = sendEvent;
        }

        /**
         * Casts back to this activity, so it must only be run with one. The selected target is
         * read when the op runs, and getSelectedTarget must not be null at that point.
         */
        @Override
        public void execute2(@NonNull PendingOpActivity act) {
            JalbenexConverterActivity convertActivity = (JalbenexConverterActivity) act;
            String target = convertActivity.formatAdapter.getSelectedTarget().getName();
            Intent serviceStartIntent = new Intent(BaseApplication.instance, JalbenexConvertService.class);
            // The video_player flag, source path and target name are the only extras the service
            // receives here.
            serviceStartIntent.putExtra("video_player", act.getIntent().getBooleanExtra("video_player", false));
            serviceStartIntent.putExtra(FileBrowserActivity.convertedFileUriKey, convertActivity.sourcePath);
            serviceStartIntent.putExtra(convertedFileTargetExtra, target);
            convertActivity.startService(serviceStartIntent);
            // Returns before logging when the caller asked to skip the event; the service has
            // already been started by then.
            if (!sendEvent)
                return;
            convertActivity.logConversionEvent(
                    convertActivity.selectedEntry.getSize(),
                    convertActivity.selectedEntry.getExtension(), target, convertActivity.formatAdapter.getSelectedTarget().getCredit_cost());
        }
    }

    /**
     * Goes to purchase only when the balance is at most zero and the license lacks the conversion
     * feature. Example: balance 0 with the feature allowed still converts. skipEvent is inverted
     * into ConvertOp's sendEvent.
     */
    public final void checkBalanceAndConvert(boolean skipEvent) {
        if (getBalance() <= 0 && !FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES)) {
            startConvertFromList();
        } else {

            ConvertOp convertOp = new ConvertOp(this, !skipEvent);
            convertOp.execute(this);
        }
    }

    public final int getBalance() {
        return convertController.getCredits();
    }


    /**
     * allTargets holds the full fetched list and filteredTargets holds what the grid shows.
     * selectedIndex indexes filteredTargets, with -1 for no selection, so it must be recomputed
     * whenever filteredTargets changes.
     */
    public class FormatAdapter extends RecyclerView.Adapter {
        public List<FormatInfo.FormatTarget> filteredTargets = new ArrayList<>();
        public List<FormatInfo.FormatTarget> allTargets = new ArrayList<>();
        public int selectedIndex = -1;

        public FormatInfo.FormatTarget getSelectedTarget() {
            return selectedIndex == -1 ? null : filteredTargets.get(selectedIndex);
        }

        /**
         * Selected items get white text and the selection background. Unselected items with focus
         * get the focus background. Unselected items without focus have their background cleared,
         * only on API 16 or later, where View.setBackground exists.
         */
        public final void applyItemStyle(TextView view, boolean hasFocus, boolean isSelected) {
            Color textColor = isSelected ? new Color(255, 255, 255) : new Color(0, 0, 0, 255);
            view.setTextColor(textColor._argb);
            if (!isSelected) {
                if (!hasFocus) {
                    if (Build.VERSION.SDK_INT >= 16)
                        view.setBackground(null);
                } else {
                    boolean light = ThemeUtils.isLightTheme(view.getContext());
                    int resId = light ? R.drawable.jalbenex_chooser_focus_background_light : R.drawable.jalbenex_chooser_focus_background_dark;
                    view.setBackgroundResource(resId);
                }
            } else {
                int resId = ThemeUtils.isLightTheme(view.getContext()) ? R.drawable.jalbenex_chooser_selection_background_light
                        : R.drawable.jalbenex_chooser_selection_background_dark;
                view.setBackgroundResource(resId);
            }
        }

        /**
         * Makes the grid visible, which onCreate hid while targets were loading, then redraws
         * every item.
         */
        public void setTargets(List<FormatInfo.FormatTarget> targets) {
            this.allTargets = new ArrayList<>(targets);
            this.filteredTargets = targets;
            RecyclerView gridView = JalbenexConverterActivity.this.findViewById(R.id.format_chooser);
            gridView.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return filteredTargets.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FormatViewHolder holder = (FormatViewHolder) viewHolder;
            holder.label.setText(filteredTargets.get(i).getName());
            applyItemStyle(holder.label, holder.label.hasFocus(), selectedIndex == i);
            holder.label.setOnFocusChangeListener(new FormatFocusListener(this, holder));
            if (ThemeUtils.isLightTheme(holder.label.getContext()) && selectedIndex != i)
                holder.label.setTextColor(Color.BLACK._argb);
            else holder.label.setTextColor(Color.WHITE._argb);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the RecyclerView supplies the layout params.
            TextView inflatedItem = (TextView) getLayoutInflater().inflate(R.layout.jalbenex_format_item, null);
            // The click listener is bound to the view itself rather than to a position, so it
            // stays valid as the holder is rebound.
            inflatedItem.setOnClickListener(new FormatSearchClickListener(this, inflatedItem));
            inflatedItem.setFocusable(true);
            return new FormatViewHolder(inflatedItem);
        }


    }

    public class FormatViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public FormatViewHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }

    /**
     * Returning true marks the submit as handled, so SearchView takes no default action; filtering
     * happens in onQueryTextChange alone.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return true;
    }


    /**
     * Longer format names take more grid columns: span = length / 5 + 1 with integer division.
     */
    private class FormatSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        public FormatAdapter adapter;

        public FormatSpanSizeLookup(FormatAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int i) {
            String targetName = adapter.filteredTargets.get(i).getName();
            // Example: "mp3" (length 3) takes 1 span, "jpeg2000" (length 8) takes 2.
            return (targetName.length()) / 5 + 1;
        }
    }

    /**
     * The ad takes the place of the progress view. The placeholder is emptied first, so at most
     * one ad view is shown.
     */
    public final void showAdView(ViewGroup view) {
        FrameLayout placeholderView = findViewById(R.id.fl_adplaceholder);
        placeholderView.setVisibility(View.VISIBLE);
        ViewGroup progressViewWrapper = findViewById(R.id.convert_progress_view);
        progressViewWrapper.setVisibility(View.GONE);
        placeholderView.removeAllViews();
        placeholderView.addView(view);
    }

    public final void showWaitIcon(ImageView resultIcon) {
        resultIcon.setImageDrawable(DialogUtils.getDrawable(R.drawable.jalbenex_please_wait));
    }

    public AdListener adListener = new AdLoadListener(this);

    /**
     * Fills the install-ad layout from the ad's assets. In the light theme the background and text
     * colors are overridden. The views are registered with the ad view, and setNativeAd is called
     * after all of them.
     */
    public final void populateInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_install_text_headline);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_install_text_body);
        ImageView iconView = (ImageView) adView.findViewById(R.id.ad_install_image_icon);
        Button ctaButton = (Button) adView.findViewById(R.id.ad_install_button);
        TextView priceView = (TextView) adView.findViewById(R.id.ad_install_text_price);
        RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.ad_install_rating);

        boolean light = ThemeUtils.isLightTheme(this);
        if (light) {
            adView.setBackgroundColor(-0xa0a0b);
            headlineView.setTextColor(-0x34000000);
            bodyView.setTextColor(-0x34000000);
            priceView.setTextColor(-0x34000000);
        }

        headlineView.setText(ad.getHeadline());
        bodyView.setText(ad.getBody());


        NativeAd.Image imageIcon = ad.getIcon();
        iconView.setImageDrawable(imageIcon.getDrawable());

        ctaButton.setText(ad.getCallToAction());

        // A null price leaves the view as it is. An empty price shows the localized "free" string
        // in upper case.
        CharSequence priceTxt = ad.getPrice();
        if (priceTxt != null) {
            if (priceTxt.length() > 0)
                priceView.setText(priceTxt);
            else priceView.setText(getString(R.string.free).toUpperCase());
        }

        if (ad.getStarRating() != null) {
            ratingBar.setVisibility(View.VISIBLE);
            // The rating is converted to a Float through its string form.
            Float rating = Float.valueOf(ad.getStarRating().toString());
            ratingBar.setRating(rating);
        } else {
            // INVISIBLE rather than GONE, so the layout keeps its space when there is no rating.
            ratingBar.setVisibility(View.INVISIBLE);
        }

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setIconView(iconView);
        adView.setCallToActionView(ctaButton);
        adView.setPriceView(priceView);
        adView.setStarRatingView(ratingBar);
        adView.setNativeAd(ad);
    }

    /**
     * Fills the content-ad layout in the same way as populateInstallAd, with an advertiser line in
     * place of price and rating, plus an optional image.
     */
    public final void populateContentAd(NativeContentAd ad, NativeContentAdView adView) {
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_content_text_headline);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_content_text_body);
        Button ctaButton = (Button) adView.findViewById(R.id.ad_content_button);
        TextView advertiserView = (TextView) adView.findViewById(R.id.ad_content_text_advertiser);

        boolean light = ThemeUtils.isLightTheme(this);

        if (light) {
            adView.setBackgroundColor(-0xa0a0b);
            headlineView.setTextColor(-0x34000000);
            bodyView.setTextColor(-0x34000000);
            advertiserView.setTextColor(-0x34000000);
        }

        headlineView.setText(ad.getHeadline());
        bodyView.setText(ad.getBody());
        ctaButton.setText(ad.getCallToAction());
        advertiserView.setText(ad.getAdvertiser());

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(ctaButton);
        adView.setAdvertiserView(advertiserView);

        // use the logo, or the first image when there is no logo
        ImageView sourceView = (ImageView) adView.findViewById(R.id.ad_content_image_primary);
        NativeAd.Image logo = ad.getLogo();
        if (logo == null) {
            List<NativeAd.Image> images = ad.getImages();
            // When there is neither a logo nor any image, the image view is left untouched and is
            // not registered with the ad view.
            if (images.size() > 0) {
                logo = images.get(0);
            }
        }
        if (logo != null) {
            sourceView.setImageDrawable(logo.getDrawable());
            adView.setImageView(sourceView);
            adView.getImageView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(ad);

    }

    /**
     * Rebuilds the screen after a configuration change. The fields are rebound through initLayout,
     * and the previous chooser or empty state is restored only when targets were fetched and the
     * service is idle. The service state is then pushed again, this activity becomes the service
     * listener again, and the thumbnail update runs 100 ms later.
     */
    public final void recreateLayoutInstance() {
        setContentView(R.layout.jalbenex_activity);
        JobState session = JalbenexConvertService.copyState();
        initLayout();

        if (targets != null) {
            if (session.state == ConvertState.IDLE) {
                if (hasTargets) {
                    emptyStateContainer.setVisibility(View.GONE);
                    chooserContainer.setVisibility(View.VISIBLE);
                } else {
                    chooserContainer.setVisibility(View.GONE);
                    emptyStateContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        onStateChanged(session);
        // setContentView replaced the views, so the listener is set again to make sure later
        // service updates go to this instance.
        JalbenexConvertService.listener = this;
        ImageView progressImage = (ImageView) findViewById(R.id.progress_image);
        progressImage.postDelayed(new ThumbnailUpdater(this, progressImage), 100);
        updateBalanceUi();
    }


    /**
     * Rebuilds filteredTargets from allTargets by a case-sensitive substring match and keeps the
     * previous selection only when it is still in the filtered list. Example: with "pdf" selected,
     * the query "p" keeps it at its new index and enables the button, while "x" drops it and
     * disables the button.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        FormatInfo.FormatTarget previousSelectedTarget = formatAdapter.selectedIndex != -1 ? formatAdapter.filteredTargets.get(formatAdapter.selectedIndex) : null;
        formatAdapter.selectedIndex = -1;
        formatAdapter.filteredTargets.clear();
        // A null or empty query shows every target again.
        if (s == null || s.isEmpty()) {
            formatAdapter.filteredTargets.addAll(formatAdapter.allTargets);
        } else {
            for (FormatInfo.FormatTarget target :
                    formatAdapter.allTargets) {
                if (target.getName().contains(s)) {
                    formatAdapter.filteredTargets.add(target);
                }
            }
        }

        if (previousSelectedTarget != null && formatAdapter.filteredTargets.contains(previousSelectedTarget)) {
            formatAdapter.selectedIndex = formatAdapter.filteredTargets.indexOf(previousSelectedTarget);
            enableConvertButtonInstance();
        } else {
            disableConvertButtonInstance();
        }
        formatAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Turns the button gray and makes it neither focusable nor clickable.
     */
    public final void disableConvertButtonInstance() {
        convertButton.setFocusable(false);
        convertButton.setBackgroundResource(R.color.fc_converter_gray);
        convertButton.setEnabled(false);
    }

    /**
     * The background color comes from the theme attribute colorConverter, and the focus listener
     * receives the same resolved value to restore it.
     */
    public final void enableConvertButtonInstance() {
        convertButton.setFocusable(true);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorConverter, typedValue, true);
        convertButton.setBackgroundColor(typedValue.data);
        convertButton.setOnFocusChangeListener(new FocusBackgroundListener(this, typedValue));
        convertButton.setEnabled(true);
    }

    /**
     * Binds the view fields and wires the listeners on the current layout, so it must run after
     * setContentView; onCreate and recreateLayoutInstance both do this. The last step schedules an
     * ad request without forcing it.
     */
    public final void initLayout() {
        formatsProgressContainer = findViewById(R.id.jalbenex_formats_progress);
        emptyStateContainer = findViewById(R.id.empty_state_container);
        chooserContainer = findViewById(R.id.chooser_container);
        progressContainer = findViewById(R.id.progress_container);
        downloadProgressBar = findViewById(R.id.progress_bar_download);
        uploadProgressBar = findViewById(R.id.progress_bar_upload);
        convertProgressBar = findViewById(R.id.progress_bar_convert);

        Toolbar actionBar = findViewById(R.id.inner_action_bar);
        if (actionBar != null) {
            setSupportActionBar(actionBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Below API 21 with the light theme, the default back arrow is replaced by
            // ic_action_back.
            if (Build.VERSION.SDK_INT < 21 && ThemeUtils.isLightTheme(this)) {
                Drawable backIndicator = DialogUtils.getDrawable(this, R.drawable.ic_action_back);
                getSupportActionBar().setHomeAsUpIndicator(backIndicator);
            }
        }
        this.titleActionBar = findViewById(R.id.title_action_bar);
        if (getIntent().hasExtra(convertedFileNameExtra)) {
            this.fileName = getIntent().getStringExtra(convertedFileNameExtra);
            if (titleActionBar != null) {
                TextView fileNameLabel = titleActionBar.findViewById(R.id.file_name_label);
                fileNameLabel.setText(fileName);
                if (Build.VERSION.SDK_INT < 21 && ThemeUtils.isLightTheme(this))
                    fileNameLabel.setTextColor(0xffffffff);
            }
        }
        RecyclerView formatChooser = (RecyclerView) findViewById(R.id.format_chooser);

        formatChooser.setAdapter(this.formatAdapter);
        // The layout must already give the grid a GridLayoutManager, or this cast fails.
        GridLayoutManager layoutManager = ((GridLayoutManager) formatChooser.getLayoutManager());
        layoutManager.setSpanSizeLookup(new FormatSpanSizeLookup(formatAdapter));


        convertButton = (findViewById(R.id.button_convert));
        convertButton.setOnClickListener(convertClickListener);
        // The button state follows the current selection, which carries over when the layout is
        // rebuilt.
        if (formatAdapter.getSelectedTarget() != null)
            enableConvertButtonInstance();
        else
            disableConvertButtonInstance();
        findViewById(R.id.button_cancel_upload).setOnClickListener(new UploadAbortListener(this));
        findViewById(R.id.button_cancel_convert).setOnClickListener(new ConversionAbortListener(this));
        findViewById(R.id.button_cancel_download).setOnClickListener(new DownloadAbortListener(this));
        SearchView formatChooserView = (SearchView) findViewById(R.id.search_format_field);
        formatChooserView.setOnQueryTextListener(this);
        formatChooserView.clearFocus();

        scheduleAdRequest(false, false);

    }

    /**
     * Re-registers the banner receiver, refreshes the balance and the state views, and hides ads
     * for premium users. It then restores the ad throttle saved in onPause and schedules a
     * request.
     */
    @Override
    public void onResume() {
        super.onResume();
        helper = new BannerReceiver(this);
        helper.register();
        updateBalanceUi();
        JobState state = JalbenexConvertService.copyState();
        onStateChanged(state);
        paused = false;
        if (LicenseManager.getInstance().isPremium()) {

            FrameLayout adPlaceHolder = findViewById(R.id.fl_adplaceholder);
            ViewUtils.hide(adPlaceHolder);
            ViewGroup progressView = findViewById(R.id.convert_progress_view);
            ViewUtils.show(progressView);
        }
        // A pause longer than 30,000 ms sets lastAdRequestTime to 25,000 ms ago. A shorter one
        // places it elapsedWhenPaused ago. A value of 0 leaves it as it is, so the call below is
        // not forced; right after onCreate, initLayout has just scheduled a request, so this call
        // then returns early under the 5,000 ms minimum.
        if (elapsedWhenPaused > 30000) {
            lastAdRequestTime = System.currentTimeMillis() - 30000 + 5000;
        } else if (elapsedWhenPaused > 0) {
            lastAdRequestTime = System.currentTimeMillis() - elapsedWhenPaused;
        }
        scheduleAdRequest(elapsedWhenPaused > 0, true);

    }

    /**
     * Skips the call when less than 5,000 ms have passed since the last scheduling, unless force
     * is set. The delay is 0 on resume or for the very first request, otherwise whatever is left
     * of the 30,000 ms interval. Example: 12,000 ms after the last scheduling, a non-resume call
     * waits 18,000 ms. Any pending request is replaced.
     */
    public final void scheduleAdRequest(boolean force, boolean resume) {
        long minms = 5000;
        long currms = System.currentTimeMillis() - lastAdRequestTime;
        if (currms < minms && !force)
            return;
        long requestDelay = 30000;

        if (resume) {
            requestDelay = 0;
        } else if (currms < requestDelay)
            requestDelay -= currms;
        else if (lastAdRequestTime != 0)
            requestDelay = 30000;
        else
            requestDelay = 0;
        // The time is recorded when the request is scheduled, not when the ad loads.
        lastAdRequestTime = System.currentTimeMillis();
        BaseApplication.mainHandler.removeCallbacks(adRequestTask);
        BaseApplication.mainHandler.postDelayed(adRequestTask, requestDelay);

    }


    /**
     * Does nothing while paused or for premium users. The ad unit id comes from remote config, and
     * an empty id skips loading.
     */
    public Runnable adRequestTask = new Runnable() {
        @Override
        public void run() {
            if (paused)
                return;
            if (!LicenseManager.getInstance().isPremium()) {
                String adMobId = RemoteConfig.getRawString("adFileConversionGoogleId");
                Logger.log(3, "JalbenexConverterActivity", "AdMobId = " + adMobId);
                if (!TextUtils.isEmpty(adMobId)) {
                    NativeAdOptions nao = new NativeAdOptions.Builder().build();
                    AdLoader.Builder builder = new AdLoader.Builder(BaseApplication.instance, adMobId);
                    builder.forContentAd(JalbenexConverterActivity.this).withNativeAdOptions(nao);
                    // Content ads are always requested; install ads are added only when AppUtils
                    // enables them.
                    if (AppUtils.isAppInstallAdEnabled()) {
                        builder.forAppInstallAd(JalbenexConverterActivity.this);
                    }
                    builder.withAdListener(adListener).build();
                    new AdRequest.Builder().build();
                    PinkiePie.DianePie();

                }
            }

        }
    };
    public View.OnClickListener convertClickListener = new ConvertButtonListener(this);
    public final Runnable refreshTask = new ConversionGate(this);

    /**
     * The source label uses the same rule as the source in logConversionEvent.
     */
    public final void startConvertFromList() {
        boolean videoPlayer = getIntent().getBooleanExtra("video_player", false);
        String source;
        if (videoPlayer)
            source = "video_player";
        else source = "convert_from_list";
        convertController.startPurchase(source);
    }


    /**
     * Called only for configuration changes the activity declares it handles; the layout is then
     * rebuilt in place, so fields such as targets and formatAdapter survive.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recreateLayoutInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the download-location toast once when the screen stops during upload, conversion or
     * download, unless the job was cancelled.
     */
    @Override
    public void onStop() {
        super.onStop();
        ConvertState state = JalbenexConvertService.copyState().state;
        if (stopNoticeShown || JalbenexConvertService.cancelled) {
            return;
        }
        if (state == ConvertState.UPLOADING || state == ConvertState.CONVERTING || state == ConvertState.DOWNLOADING) {
            Toast.makeText(this, R.string.fc_convert_files_download_location, Toast.LENGTH_SHORT).show();
            stopNoticeShown = true;
        }
    }

    /**
     * Reads the mode from the intent and starts the target fetch when a source URI is present. It
     * then creates the adapter and credits manager, binds the layout, and sets this activity as
     * the service listener. The thumbnail listener is added after super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jalbenex_activity);
        Intent intent = getIntent();
        videoPlayerMode = intent.getBooleanExtra(filterForVideoExtra, false);

        // In dialog mode the window is fixed at 400 by 600 dp.
        if (DialogUtils.isDialogMode(this, false)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = AppHooks.dpToPx(600.0F);
            params.width = AppHooks.dpToPx(400.0F);
            getWindow().setAttributes(params);
        }
        boolean converterMode = getIntent().hasExtra(FileBrowserActivity.convertedFileUriKey);
        if (converterMode) {
            sourcePath = intent.getStringExtra(FileBrowserActivity.convertedFileUriKey);
            // The spinner is shown and the grid hidden until setTargets makes the grid visible.
            findViewById(R.id.jalbenex_formats_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.format_chooser).setVisibility(View.GONE);
            new Thread(fetchTargetsTask).start();

        } else {
            sourcePath = "";
        }
        this.formatAdapter = new FormatAdapter();
        convertController = new ConversionCreditsManager(this, this);
        initLayout();


        if (converterMode) ViewUtils.fadeIn(formatsProgressContainer);
        JalbenexConvertService.listener = this;
        super.onCreate(savedInstanceState);
        ImageView progressImage = (ImageView) findViewById(R.id.progress_image);
        progressImage.getViewTreeObserver().addOnGlobalLayoutListener(new ThumbnailLayoutListener(this, progressImage));

    }

    /**
     * The toolbar's up arrow closes the activity instead of navigating to a parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With credits or a license that allows conversion, the button is set to CONVERT; the balance
     * label is shown only when credits rather than the license grant it. Otherwise the label is
     * hidden and the mode is chosen from the license and remote config.
     */
    public final void updateBalanceUi() {
        TextView balance = (TextView) findViewById(R.id.balance_label);
        boolean hasConversionsByLicense = FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES);
        if (getBalance() > 0 || hasConversionsByLicense) {
            if (!hasConversionsByLicense) {
                balance.setVisibility(View.VISIBLE);
                balance.setText(getString(R.string.fc_convert_files_balance_label_format, getBalance()));
            }
            setButtonModeInstance(BtnMode.CONVERT);
        } else {
            balance.setVisibility(View.GONE);
            ILogin login = BaseApplication.getLogin();
            ILogin.LoginCallbacks loginCallbacks = login.getLoginCallbacks();
            // check if we have pro
            boolean hasPro = LicenseManager.getLicense().info.level == LicenseLevel.pro;
            boolean buyPremiumFromPro = RemoteConfig.getBoolean("buyPremiumForConversionsFromPro", false);
            // GO_PERSONAL needs both a pro license and the remote flag; any other case falls back
            // to BUY_CONVERSIONS.
            BtnMode newMode = hasPro && buyPremiumFromPro ? BtnMode.GO_PERSONAL : BtnMode.BUY_CONVERSIONS;
            if (loginCallbacks != null) {
                // When login callbacks exist, CheckFeaturesTask on the thread pool receives the
                // proposed mode; the button is not changed here on that path.
                CheckFeaturesTask checkFeaturesTask = new CheckFeaturesTask(this, loginCallbacks, newMode);
                checkFeaturesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {

                // The button is enabled even though nothing is selected, so that the purchase
                // action can be reached.
                setButtonModeInstance(newMode);
                enableConvertButtonInstance();
            }
        }

    }

    /**
     * Only the label and tag change here; enabling the button is left to the callers.
     */
    public final void setButtonModeInstance(@NonNull BtnMode mode) {
        if (mode == BtnMode.GO_PREMIUM || mode == BtnMode.GO_PERSONAL) {
            convertButton.setText(R.string.go_premium_fc_trial_button);
        } else if (mode == BtnMode.BUY_CONVERSIONS) {
            convertButton.setText(R.string.fc_convert_files_buy_conversions);
        } else if (mode == BtnMode.CONVERT) {
            convertButton.setText(R.string.fc_convert_file_title);
        }
        convertButton.setTag(R.id.button_convert, mode);
    }

    /**
     * Any failure while building the ad view is reported through Debug.wtf instead of being thrown
     * to the ad SDK.
     */
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        try {
            ViewGroup adRef = (ViewGroup) getLayoutInflater().inflate(R.layout.jalbenex_native_ad_install, null);
            populateInstallAd(nativeAppInstallAd, (NativeAppInstallAdView) adRef.findViewById(R.id.ad_install_native));
            showAdView(adRef);
        } catch (Throwable e) {
            Debug.wtf(e);
        }
    }

    /**
     * Same flow as onAppInstallAdLoaded, using the content-ad layout.
     */
    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        try {
            ViewGroup adRef = (ViewGroup) getLayoutInflater().inflate(R.layout.jalbenex_native_ad_content, null);
            populateContentAd(nativeContentAd, (NativeContentAdView) adRef.findViewById(R.id.ad_content_native));
            showAdView(adRef);
        } catch (Throwable e) {
            Debug.wtf(e);
        }
    }

    /**
     * A license change can add or remove the conversion feature, so the balance and button mode
     * are recomputed.
     */
    @Override
    public void onLicenseChanged(boolean premium, int flags) {
        updateBalanceUi();

    }
}
