/*
 * Lets the user pick a target format for one source file, starts a background conversion and
 * mirrors its progress, charges conversion credits, and shows native ads while progress is
 * visible. startConversion and launchConverter decide from another screen whether this activity
 * opens at all; onCreate resolves the source URI, and loadTask lists the possible targets off the
 * UI thread before showTargets fills the chooser. The activity registers itself as the static
 * listener of ConverterService, reads its state through snapshotState, and draws each phase in
 * updateUiForState. Conversion credits live in the static ConversionBilling.balance, and a tag on
 * the convert button records whether a click converts, buys credits or opens a premium offer. Ad
 * loads are paced through lastAdTime, pausedElapsed and scheduleAdRefresh.
 */
package com.fenlerel.converter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BalanceListener;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.tagmanager.RemoteConfig;
import b.a.d0.a.account.ConnectLogin;
import app.core.converter.BalanceCallback;
import app.core.converter.BillingCloser;
import app.core.converter.ConversionBilling;
import app.converter.ConvertNetworkSettings;
import app.converter.ConvertStarter;
import app.converter.ConverterStatus;
import app.core.converter.FileExistsListener;
import app.converter.ConverterFormatAdapter;
import app.core.converter.FormatResolver;
import app.core.converter.FormatSpanLookup;
import app.core.converter.PurchaseCallback;
import app.core.converter.PurchaseStarter;
import app.converter.ConvertResultTask;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.logging.Logger;
import app.premium.GoPremiumHelper;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.inapp.googleplay.BannerReceiver;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.core.licensing.PurchaseList;
import app.config2.AdSettings2;
import app.async.BackgroundTask;
import app.async.BackgroundTask2;
import app.resources2.PendingOpActivity;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.files2.FileExtUtils;
import app.core.util.PremiumChecker;

import com.PinkiePie;
import com.android.billingclient.api.BillingClient;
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
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.OpenFileUtils;
import com.fenlerel.libfilemng.entry.ContentEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.filters.VideoPlayerFilesFilter;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.login.ILogin;
import com.fenlerel.registration2.types.LicenseLevel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the service and billing listeners, the format search box and both native ad
 * callbacks; BannerReceiver.PremiumStateListener delivers onLicenseChanged.
 */
public class ConverterActivity extends PendingOpActivity implements ConverterService.Listener, ConversionBilling.Listener, SearchView.OnQueryTextListener, NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener, BannerReceiver.PremiumStateListener
{
    /**
     * View fields bound by initLayout; they are rebound after every setContentView, including each
     * rebuildLayout, so older references to these views point at a discarded layout.
     */
    public ViewGroup formatsProgressContainer;
    public ViewGroup emptyStateContainer;
    public ViewGroup chooserContainer;
    public ViewGroup progressContainer;
    public Button convertButton;
    public ProgressBar downloadProgressBar, uploadProgressBar, convertProgressBar;
    public Toolbar titleActionBar;

    /**
     * Null until loadTask resolves it from sourceUri; startConverterService and findTargetUri
     * dereference it without a null check.
     */
    public FileEntry sourceEntry;
    /**
     * parentDirUri is passed to the service as EXTRA_PARENT_DIR; onCreate derives it from the
     * source, or uses the default parent when a content URI has no local file behind it.
     */
    public Uri sourceUri, parentDirUri;
    /**
     * Read from EXTRA_FILE_NAME in initLayout; onConvertButtonClick stops while it is null.
     */
    public String sourceName;
    public boolean autoConvert; // Conversion started without user action
    /**
     * Set only on the auto-convert path in onCreate, from the srcType extra.
     */
    public String srcType;
    /**
     * Target extension sent to the service; on the auto-convert path it comes from the
     * EXTRA_TARGET extra.
     */
    public String targetFormat;
    /**
     * Created in onCreate; its activity field is the one used for the Play billing client and for
     * the premium check after a finished conversion.
     */
    public ConversionBilling conversionPurchase;
    /**
     * converting blocks a second tap on the convert button while the existing-file check runs, and
     * is cleared 250 ms after that check reports.
     */
    public boolean converting, busy; // busy: a login or retry prompt is showing
    /**
     * Holds both the full target list (pendingItems) and the filtered list on screen (items), plus
     * selectedPosition.
     */
    public ConverterFormatAdapter formatAdapter;

    /**
     * Intent extra keys shared with ConverterService and with callers that launch this activity.
     */
    public static String EXTRA_TARGET = "converted_file_target";
    public static String EXTRA_FILE_NAME = "converted_file_name";
    public static String EXTRA_PARENT_DIR = "parentDir";

    @Nullable
    public Boolean hasTargets; // Indicates whether the source file has available convert targets.
                               // null means calculation not done yet.

    public boolean paused = false;
    /**
     * Makes the still-running notice in onStop appear at most once per activity instance.
     */
    public boolean stopNotified = false;
    /**
     * Cleared whenever a non-error phase is drawn, so the next error is reported again.
     */
    private boolean errorHandled = false; // The current error state was already reported
    /**
     * A new receiver is created and registered in each onResume and unregistered in onPause, so it
     * lives only while the activity is resumed.
     */
    public BannerReceiver receiver;

    /**
     * Runs off the UI thread, from onCreate or after the login gate; it builds sourceEntry and
     * resolves targets, and touches views only through runOnUiThread or the main handler.
     */
    public Runnable loadTask = new Runnable()
    {
        @Override
        public void run()
        {
            // content URIs get a ContentEntry wrapper; every other scheme is looked up through
            // UriOps.
            if (UriOps.getScheme(sourceUri).equals("content")) {
                sourceEntry = new ContentEntry(sourceUri, null);
            } else {
                sourceEntry = UriOps.getEntry(sourceUri, null);
            }
            if (sourceEntry == null) {
                // Prevent converting deleted files
                runOnUiThread(() -> {
                    // The toast uses the application context, so it still shows after finish(); an
                    // empty name is shown when sourceName is missing.
                    Toast.makeText(AppContext.get(), getString(R.string.file_not_found, TextUtils.isEmpty(sourceName) ? "" : sourceName), Toast.LENGTH_SHORT).show();
                    finish();
                });
            } else {
                // Targets depend only on the source extension, resolved with the default resolver
                // config.
                FormatResolver resolver = new FormatResolver(FormatResolver.Config.Default.INSTANCE);
                try {
                    List<String> targets = resolver.resolveTargets(sourceEntry.getExtension());
                    // When launched for a video, only video extensions are kept from the resolved
                    // list.
                    if (filterForVideo) {
                        targets = VideoPlayerFilesFilter.filterVideoExtensions(targets);
                    }
                    // Copied into an effectively final local so the lambda may capture it, since
                    // targets itself is reassigned above.
                    List<String> finalTargets = targets;
                    runOnUiThread(() -> showTargets(finalTargets));
                } catch (Throwable t) {
                    resolver.logError(t);
                    AppContext.mainHandler.post(() -> {
                        showPremiumGate();
                    });
                }
            }
        }

        // After login the whole lookup reruns on a new BackgroundTask; cancelling the login closes
        // the activity.
        public void showPremiumGate() {
            ConvertStarter.Companion.requireLoginThen(ConverterActivity.this, () -> new BackgroundTask(loadTask).start(), () -> finish());
        }
    };

    /** When the activity is launched to convert a video file, it should filter the resolved targets for video formats. */
    public boolean filterForVideo = false;

    /**
     * Checks run in this order: missing entry, zero-byte file, remote kill switch, handing the
     * file to another app, and a conversion already running; only when all pass does
     * ConvertStarter run and then launch the converter. quitWhenFinished also closes the calling
     * activity on the other-app and busy paths.
     */
    public static void startConversion(@NonNull FileEntry fileEntry, @NonNull AppCompatActivity activity, boolean quitWhenFinished) {
        // The method returns whenever Debug.checkFalse yields true, here for a null entry.
        if (Debug.checkFalse(fileEntry == null))
            return;

        // A zero-byte file shows the empty-file error and nothing is launched, before any other
        // check.
        if (fileEntry.getSize() == 0L) {
            AppContext.showError(R.string.empty_file_conversion_error);
            return;
        }

        if (RemoteConfig.getFlag("clientConvertDisabled")) {
            OpenFileUtils.showConvertUnavailable(activity);
            return;
        }

        // When openWithOtherApp reports true the file went elsewhere and the converter is not
        // started.
        boolean openedOtherApp = OpenFileUtils.openWithOtherApp(fileEntry, activity, true);
        if (openedOtherApp) {
            if (quitWhenFinished) {
                try {
                    activity.finish();
                } catch (Exception ignored) {
                }
            }
            return;
        }

        // One conversion at a time: any phase other than IDLE in the service snapshot blocks a new
        // one.
        ConverterStatus state = ConverterService.snapshotState();
        if (state.phase != ConverterPhase.IDLE) {
            AppContext.showError(R.string.fc_convert_files_error_in_progress);
            if (quitWhenFinished) {
                try {
                    activity.finish();
                } catch (Exception ignored) {
                }
            }
            return;
        }

        // The converter is launched only after ConvertStarter runs; the same flag is passed both as
        // quitWhenFinished and as finishActivity.
        new ConvertStarter(() -> launchConverter(quitWhenFinished, fileEntry, activity, quitWhenFinished), fileEntry, activity, quitWhenFinished).run();
    }

    /**
     * Shows the onboarding fragment when shouldShowOnboarding says so and quitWhenFinished is
     * false; otherwise opens this activity for result with request code 5.
     */
    public static void launchConverter(boolean quitWhenFinished, FileEntry fileEntry, AppCompatActivity activity, boolean finishActivity) {
        if (ConverterOnboardingFragment.shouldShowOnboarding() && !quitWhenFinished) {
            ConverterOnboardingFragment fragment = new ConverterOnboardingFragment();
            Uri uri = fileEntry.getUri();
            String name = fileEntry.getName();
            fragment.convertedFileUri = uri;
            fragment.convertedFileName = name;
            fragment.showFromActivity(activity);
        } else {
            Intent intent = new Intent(activity, ConverterActivity.class);

            if (quitWhenFinished) {
                // start as dialog over video player
                intent.putExtra("video_player", true);
            }

            // These two extras are what onCreate and initLayout read to preselect the source and
            // set the title.
            intent.putExtra(FileBrowserActivity.EXTRA_FILE_URI, fileEntry.getUriString());
            intent.putExtra(EXTRA_FILE_NAME, fileEntry.getFileName());
            activity.startActivityForResult(intent, 5);

            // finishActivity closes the caller after the start request; exceptions thrown by
            // finish are swallowed.
            if (finishActivity) {
                try {
                    activity.finish();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Hands the chosen source, target and parent directory to ConverterService, then rebuilds the
     * layout so it reflects the service state; sourceEntry must already be set by loadTask.
     */
    public static void startConverterService(ConverterActivity activity)
    {
        Intent intent = new Intent(AppContext.get(), ConverterService.class);
        intent.putExtra(FileBrowserActivity.EXTRA_FILE_URI, activity.sourceEntry.getUri().toString());
        intent.putExtra(EXTRA_TARGET, activity.targetFormat);
        intent.putExtra(EXTRA_PARENT_DIR, activity.parentDirUri);
        activity.startService(intent);
        activity.rebuildLayout();
    }

    public void showPleaseWaitImage(ImageView imageView)
    {
        Drawable drawable = DialogUtils.getDrawable(R.drawable.jalbenex_please_wait);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Same image as showPleaseWaitImage; used by the one-shot layout listener in onCreate.
     */
    private void setPleaseWaitImage(ImageView imageView)
    {
        Drawable drawable = DialogUtils.getDrawable(R.drawable.jalbenex_please_wait);
        imageView.setImageDrawable(drawable);
    }

    /**
     * finish() failures are ignored so callers need no try block.
     */
    public void closeActivity()
    {
        try {
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Binds the layout before super.onCreate, reads the source from the intent, and either starts
     * the target lookup or, for auto-conversion, goes straight to startConvertOp. setVisibilities
     * and initLayout need the content view, and formatAdapter must exist before initLayout
     * attaches it to the chooser.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.jalbenex_activity);
        filterForVideo = getIntent().getBooleanExtra("filter_for_video", false);

        // In dialog mode the window is fixed at 400 by 600 dp.
        if (DialogUtils.isDialogMode(this, false)) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = AppHooks.dpToPx(600.0F);
            params.width = AppHooks.dpToPx(400.0F);
            getWindow().setAttributes(params);
        }

        sourceEntry = null; // to be populated by loadTask
        boolean havePreselectedSrcFile;
        // Auto-conversion skips the chooser and the background lookup; its URI, type and target
        // come from other extras further down.
        autoConvert = getIntent().getBooleanExtra("for_auto_conversion", false);
        havePreselectedSrcFile = getIntent().hasExtra(FileBrowserActivity.EXTRA_FILE_URI);
        if (havePreselectedSrcFile)
        {
            sourceUri = Uri.parse(getIntent().getStringExtra(FileBrowserActivity.EXTRA_FILE_URI));

            // A content:// URI is replaced by the local file behind it, when there is one
            if ("content".equals(sourceUri.getScheme())) {
                Uri fileUri = UriOps.getLocalFileFromUri(sourceUri);

                // Without a local file the content URI stays the source and the parent falls back
                // to IntentUtils.getDefaultParentUri().
                if (fileUri == null) {
                    parentDirUri = IntentUtils.getDefaultParentUri();
                } else {
                    sourceUri = fileUri;
                    parentDirUri = UriOps.getParentPathUri(fileUri);
                }
            } else {
                parentDirUri = UriOps.getParentPathUri(sourceUri);
            }

            // The spinner shows and the chooser hides until showTargets has the list.
            setVisibilities(this,
                    R.id.jalbenex_formats_progress, View.VISIBLE,
                    R.id.format_chooser, View.GONE);

            // loadTask runs on a plain Thread here, but on a BackgroundTask when rerun after the
            // login gate.
            if (!autoConvert)
                new Thread(loadTask).start();
        } else {
            sourceUri = null;
        }

        // initLayout attaches the adapter to the RecyclerView and reads its selection for the
        // button state, so both objects are created first.
        formatAdapter = new ConverterFormatAdapter(this);
        conversionPurchase = new ConversionBilling(this, this);
        initLayout();

        if (havePreselectedSrcFile) {
            ViewUtils.show(formatsProgressContainer);
        }

        // The service reports phases to this instance through the static field; rebuildLayout
        // registers again after each rebuild.
        ConverterService.listener = this;

        if (autoConvert)
        {
            // The URI set from the file extra above is overwritten here by the autoConvertFileUri
            // parcelable.
            sourceUri = getIntent().getParcelableExtra("autoConvertFileUri");
            srcType = getIntent().getStringExtra("srcType");
            targetFormat = getIntent().getStringExtra(EXTRA_TARGET);
            // Passing false runs ConvertOp with its flag set to true, because startConvertOp
            // negates the argument.
            startConvertOp(false);
        }

        super.onCreate(savedInstanceState);

        final ImageView imageView = (ImageView) findViewById(R.id.progress_image);

        // The please-wait image is set once, on the first layout pass where the image view has a
        // non-zero size, and the listener removes itself then.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
                    imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    setPleaseWaitImage(imageView);
                }
            }
        });
    }

    /**
     * Re-inflates the layout and restores it: fields are rebound, the chooser or empty state is
     * shown from hasTargets while idle, the phase is redrawn, and balance and button mode are
     * refreshed. Called on configuration changes, after the service is started and at the end of
     * startConversionFlow.
     */
    public final void rebuildLayout()
    {
        setContentView(R.layout.jalbenex_activity);

        ConverterStatus state = ConverterService.snapshotState();

        initLayout();

        // hasTargets null means loadTask has not reported yet, so the freshly inflated defaults
        // stay; outside IDLE the progress view takes the screen instead.
        if (hasTargets != null && state.phase == ConverterPhase.IDLE) {
            if (hasTargets) {
                emptyStateContainer.setVisibility(View.GONE);
                chooserContainer.setVisibility(View.VISIBLE);
            } else {
                chooserContainer.setVisibility(View.GONE);
                emptyStateContainer.setVisibility(View.VISIBLE);
            }
        }

        updateUiForState(state);
        ConverterService.listener = this;

        final ImageView imageView = (ImageView) findViewById(R.id.progress_image);
        // Unlike onCreate, which waits for a non-zero layout size, the rebuild sets the image
        // after a fixed 100 ms delay.
        imageView.postDelayed(() -> showPleaseWaitImage(imageView), 100);

        refreshBalanceState();
    }

    /**
     * Sets two views' visibility in one call; both ids must exist in the current layout, or
     * findViewById returns null.
     */
    private static void setVisibilities(Activity activity, int firstId, int firstVisibility, int secondId, int secondVisibility)
    {
        activity.findViewById(firstId).setVisibility(firstVisibility);
        activity.findViewById(secondId).setVisibility(secondVisibility);
    }

    /**
     * Animates the layout height towards newValue over one second. Each frame moves the current
     * height by interpolatedTime times the remaining gap, so the steps compound: from 20 to 80 px,
     * a frame at 0.5 moves 30 px to 50, and at 1.0 the step equals the whole remaining gap, ending
     * exactly on 80.
     */
    public static void animateHeight(final View view, final int newValue)
    {
        Animation anim = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                final int step = (int) ((newValue - (view.getLayoutParams()).height) * interpolatedTime);
                view.getLayoutParams().height = (view.getLayoutParams()).height + step;
                view.requestLayout();
                view.invalidate();
            }

            @Override
            public boolean willChangeBounds()
            {
                // Reporting bound changes lets the parent re-lay out during the animation.
                return true;
            }
        };

        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    /**
     * Draws one service phase: credit charging for finished conversions, the title text, then a
     * per-phase layout of explanations, cancel buttons, step icons and the upload, convert and
     * download bars. Called from onResume, rebuildLayout and showTargets, and must run on the main
     * thread.
     */
    @MainThread
    public void updateUiForState(ConverterStatus state)
    {
        // For users without the convert feature, each call that sees SUCCESS or CONVERT_COMPLETE
        // takes one credit from the static balance; when PremiumChecker.check returns false the
        // BalanceCallback is told true at once.
        if (state.phase == ConverterPhase.SUCCESS ||
                state.phase == ConverterPhase.CONVERT_COMPLETE) {
            ConversionBilling billing = conversionPurchase;
            if (!FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES)) {
                ConversionBilling.balance--;
                BalanceListener balanceListener = new BalanceCallback(billing);
                if (!PremiumChecker.check(billing.activity, 1, balanceListener)) {
                    balanceListener.onResult(true);
                }
            }
        }

        // Ordinals 6 and 7 are the error phases drawn below; any other phase re-arms error
        // reporting.
        if (state.phase.ordinal() != 6 && state.phase.ordinal() != 7)
            errorHandled = false;

        // Any active phase hides the chooser and shows the progress view.
        if (state.phase != ConverterPhase.IDLE) {
            chooserContainer.setVisibility(View.GONE);

            // The first time progress appears an ad refresh is scheduled, still subject to the
            // 5-second drop in scheduleAdRefresh.
            if (ViewUtils.show(progressContainer)) { // Progress just became visible
                scheduleAdRefresh(false, false);
            }

            // Title priority: the service message, then the file name with the selected target,
            // then a generic converting label.
            if (state.message != null) {
                ((TextView) titleActionBar.findViewById(R.id.file_name_label)).setText(
                        getString(R.string.fc_convert_converting_from_to,
                                state.message, state.errorText));
            } else if (getIntent().hasExtra(EXTRA_FILE_NAME) && formatAdapter.getSelectedItem() != null) {
                ((TextView) titleActionBar.findViewById(R.id.file_name_label)).setText(
                        getString(R.string.fc_convert_converting_from_to,
                                getIntent().getStringExtra(EXTRA_FILE_NAME), formatAdapter.getSelectedItem()));
            } else {
                ((TextView) titleActionBar.findViewById(R.id.file_name_label))
                        .setText(R.string.fc_convert_files_converting);
            }
        }

        // Branches switch on ordinal values rather than constants, so reordering ConverterPhase
        // changes which branch runs.
        switch (state.phase.ordinal()) {
            case 0: // idle
                // Idle only moves focus to the balance label; the chooser and progress views are
                // left as they are.
                findViewById(R.id.balance_label).requestFocus();
                break;
            case 3: // converting
                setVisibilities(this,
                        R.id.explanation_convert, View.VISIBLE,
                        R.id.explanation_upload, View.GONE);
                ((TextView) findViewById(R.id.explanation_convert)).setText(R.string.fc_convert_files_convert_explanation);
                // Upload is drawn as done with a full bar and a checked first icon, the convert
                // bar spins, separator_1 shrinks to 20 dp and separator_2 grows to 80 dp.
                animateHeight(findViewById(R.id.separator_1), AppHooks.dpToPx(20.0F));
                animateHeight(findViewById(R.id.separator_2), AppHooks.dpToPx(80.0F));
                findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                findViewById(R.id.button_cancel_download).setVisibility(View.GONE);
                findViewById(R.id.button_cancel_convert).setVisibility(View.VISIBLE);
                // The upload bar is filled to its maximum and labelled with that number, e.g. 100
                // after the upload phase has set the maximum to 100.
                uploadProgressBar.setIndeterminate(false);
                uploadProgressBar.setProgress(uploadProgressBar.getMax());
                convertProgressBar.setIndeterminate(true);
                downloadProgressBar.setProgress(0);
                downloadProgressBar.setIndeterminate(false);
                downloadProgressBar.setVisibility(View.INVISIBLE);
                findViewById(R.id.progress_number1).setVisibility(View.INVISIBLE);
                setVisibilities(this,
                        R.id.progress_number2, View.VISIBLE,
                        R.id.progress_number3, View.VISIBLE);
                setProgressImageComplete(R.id.progress_image1);
                findViewById(R.id.progress_image2).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                ((ImageView) findViewById(R.id.progress_image1)).setImageResource(R.drawable.converter_check);
                ((ImageView) findViewById(R.id.progress_image2)).setImageDrawable(null);
                ((ImageView) findViewById(R.id.progress_image3)).setImageDrawable(null);
                ((TextView) findViewById(R.id.progress_label_upload)).setText(getString(R.string.fc_convert_file_uploading_progress,
                        new StringBuilder("").append(uploadProgressBar.getMax()).toString()));
                break;
            // Upload and convert bars are full and checked, and only the download bar spins and
            // its cancel button shows.
            case 5: // downloading
                setVisibilities(this,
                        R.id.explanation_convert, View.GONE,
                        R.id.explanation_upload, View.GONE);
                animateHeight(findViewById(R.id.separator_1), AppHooks.dpToPx(20.0F));
                animateHeight(findViewById(R.id.separator_2), AppHooks.dpToPx(20.0F));
                findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                findViewById(R.id.button_cancel_convert).setVisibility(View.GONE);
                setVisibilities(this,
                        R.id.button_cancel_download, View.VISIBLE,
                        R.id.progress_number1, View.INVISIBLE);
                setVisibilities(this,
                        R.id.progress_number2, View.INVISIBLE,
                        R.id.progress_number3, View.VISIBLE);
                ((TextView) findViewById(R.id.progress_label_upload)).setText(getString(R.string.fc_convert_file_uploading_progress,
                        new StringBuilder("").append(uploadProgressBar.getMax()).toString()));
                setProgressImageComplete(R.id.progress_image1);
                setProgressImageComplete(R.id.progress_image2);
                findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                ((ImageView) findViewById(R.id.progress_image1)).setImageResource(R.drawable.converter_check);
                ((ImageView) findViewById(R.id.progress_image2)).setImageResource(R.drawable.converter_check);
                ((ImageView) findViewById(R.id.progress_image3)).setImageDrawable(null);
                uploadProgressBar.setIndeterminate(false);
                uploadProgressBar.setProgress(uploadProgressBar.getMax());
                convertProgressBar.setIndeterminate(false);
                convertProgressBar.setProgress(convertProgressBar.getMax());
                downloadProgressBar.setIndeterminate(true);
                downloadProgressBar.setVisibility(View.VISIBLE);
                break;
            case 2: // uploading
                setVisibilities(this,
                        R.id.explanation_convert, View.GONE,
                        R.id.explanation_upload, View.VISIBLE);
                animateHeight(findViewById(R.id.separator_1), AppHooks.dpToPx(80.0F));
                animateHeight(findViewById(R.id.separator_2), AppHooks.dpToPx(20.0F));
                findViewById(R.id.button_cancel_upload).setVisibility(View.VISIBLE);
                findViewById(R.id.button_cancel_convert).setVisibility(View.GONE);
                setVisibilities(this,
                        R.id.button_cancel_download, View.GONE,
                        R.id.progress_number1, View.VISIBLE);
                setVisibilities(this,
                        R.id.progress_number2, View.VISIBLE,
                        R.id.progress_number3, View.VISIBLE);
                findViewById(R.id.progress_image1).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                findViewById(R.id.progress_image2).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                ((ImageView) findViewById(R.id.progress_image1)).setImageDrawable(null);
                ((ImageView) findViewById(R.id.progress_image2)).setImageDrawable(null);
                ((ImageView) findViewById(R.id.progress_image3)).setImageDrawable(null);
                // Service progress is clamped to 1 and scaled to a percentage: 0.42 gives 42, and
                // 1.3 is clamped to 100.
                float progress = Math.min(state.progress, 1.0F);
                // The maximum set here is reused by the later phases when they fill the upload
                // bar.
                uploadProgressBar.setMax(100);
                int percent = (int) (uploadProgressBar.getMax() * progress);
                uploadProgressBar.setProgress(percent);
                ((TextView) findViewById(R.id.progress_label_upload)).setText(getString(R.string.fc_convert_file_uploading_progress,
                        "" + percent));
                convertProgressBar.setIndeterminate(false);
                convertProgressBar.setProgress(0);
                downloadProgressBar.setIndeterminate(false);
                downloadProgressBar.setProgress(0);
                downloadProgressBar.setVisibility(View.INVISIBLE);
                break;
            case 6:
            case 7: // conversion errors
                // state.finished chooses between the too-many-conversions toast and the generic
                // conversion error.
                boolean tooMany = state.finished;
                setVisibilities(this,
                        R.id.explanation_convert, View.VISIBLE,
                        R.id.explanation_upload, View.GONE);
                ((TextView) findViewById(R.id.explanation_convert)).setText(R.string.fc_convert_files_error_convert_tryagain);
                animateHeight(findViewById(R.id.separator_1), AppHooks.dpToPx(20.0F));
                animateHeight(findViewById(R.id.separator_2), AppHooks.dpToPx(80.0F));
                findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                findViewById(R.id.button_cancel_convert).setVisibility(View.GONE);
                findViewById(R.id.button_cancel_download).setVisibility(View.GONE);
                findViewById(R.id.progress_number1).setVisibility(View.INVISIBLE);
                setVisibilities(this,
                        R.id.progress_number2, View.INVISIBLE,
                        R.id.progress_number3, View.VISIBLE);
                setProgressImageComplete(R.id.progress_image1);
                findViewById(R.id.progress_image2).setBackground(null);
                findViewById(R.id.progress_image3).setBackgroundResource(R.drawable.jalbenex_progress_shape);
                ((ImageView) findViewById(R.id.progress_image1)).setImageResource(R.drawable.converter_check);
                ((ImageView) findViewById(R.id.progress_image2)).setImageResource(R.drawable.ic_error);
                ((ImageView) findViewById(R.id.progress_image3)).setImageDrawable(null);
                uploadProgressBar.setIndeterminate(false);
                uploadProgressBar.setProgress(uploadProgressBar.getMax());
                convertProgressBar.setIndeterminate(false);
                downloadProgressBar.setProgress(0);
                downloadProgressBar.setIndeterminate(false);
                // errorHandled keeps the toast and the reprompt to once per error episode, even
                // when the same phase is redrawn on resume or rebuild.
                if (errorHandled)
                    break;
                errorHandled = true;
                if (tooMany)
                    AppContext.showToast(R.string.too_many_conversions);
                else
                    AppContext.showError(R.string.fc_convert_files_error_convert);
                // When an error is first shown the flow is started again 50 ms later, through the
                // login and limit checks in startConversionFlow.
                AppContext.mainHandler.postDelayed(this::startConversionFlow, 50); // Reprompt user
                break;
            case 8: // conversion complete
                setVisibilities(this,
                        R.id.explanation_convert, View.GONE,
                        R.id.explanation_upload, View.GONE);
                animateHeight(findViewById(R.id.separator_1), AppHooks.dpToPx(20.0F));
                animateHeight(findViewById(R.id.separator_2), AppHooks.dpToPx(20.0F));
                findViewById(R.id.button_cancel_upload).setVisibility(View.GONE);
                findViewById(R.id.progress_number1).setVisibility(View.INVISIBLE);
                setVisibilities(this,
                        R.id.progress_number2, View.INVISIBLE,
                        R.id.progress_number3, View.INVISIBLE);
                setProgressImageComplete(R.id.progress_image1);
                setProgressImageComplete(R.id.progress_image2);
                setProgressImageComplete(R.id.progress_image3);
                ((ImageView) findViewById(R.id.progress_image1)).setImageResource(R.drawable.converter_check);
                ((ImageView) findViewById(R.id.progress_image2)).setImageResource(R.drawable.converter_check);
                ((ImageView) findViewById(R.id.progress_image3)).setImageResource(R.drawable.converter_check);
                uploadProgressBar.setIndeterminate(false);
                uploadProgressBar.setProgress(uploadProgressBar.getMax());
                convertProgressBar.setIndeterminate(false);
                convertProgressBar.setProgress(convertProgressBar.getMax());
                downloadProgressBar.setIndeterminate(false);
                downloadProgressBar.setProgress(downloadProgressBar.getMax());
                downloadProgressBar.setVisibility(View.VISIBLE);
                // The success toast shows now, and ConvertResultTask runs 1 s later with the final
                // state.
                Toast.makeText(AppContext.get(), R.string.fc_convert_files_convert_success_2, Toast.LENGTH_SHORT).show();
                AppContext.mainHandler.postDelayed(new ConvertResultTask(this, state), 1000);
                break;
            // Ordinal 1 closes the activity without drawing anything.
            case 1:
                finish();
                break;
            default:
                break;
        }

        progressContainer.invalidate();
    }

    /**
     * The layout is re-inflated and redrawn from the service snapshot.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        rebuildLayout();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A fresh receiver on each resume; onPause unregisters it.
        receiver = new BannerReceiver(this);
        receiver.register();
        // Balance and button mode are refreshed before the current phase is drawn.
        refreshBalanceState();

        ConverterStatus state = ConverterService.snapshotState();
        updateUiForState(state);

        paused = false;

        // With a valid license the ad frame is hidden and the progress view shown.
        if (LicenseManager.peekInstance().isLicenseValid()) {
            ViewUtils.hide((FrameLayout) findViewById(R.id.fl_adplaceholder));
            ViewUtils.show((ViewGroup) findViewById(R.id.convert_progress_view));
        }

        // pausedElapsed is the time from the last ad scheduling to the pause; after more than 30 s
        // lastAdTime is set 25 s back. Because loadNow is true below, the ad is posted with no
        // delay in both branches, and scheduleAdRefresh then resets lastAdTime to now.
        if (pausedElapsed > 30 * 1000) {
            // send ad request immediately
            lastAdTime = System.currentTimeMillis() - 30 * 1000 + 5 * 1000;
        } else if (pausedElapsed > 0) {
            // send ad request after the time passed in pause
            lastAdTime = System.currentTimeMillis() - pausedElapsed;
        }

        // forceNextAd is false only before the first pause, when pausedElapsed is 0; the schedule
        // made by initLayout in onCreate then makes this call drop when it comes within 5 s.
        scheduleAdRefresh(pausedElapsed > 0, true);
    }

    @Override
    public void onLicenseChanged(boolean firstRun, int newPricingPlan) {
        refreshBalanceState();
    }

    /**
     * Leaving while upload, convert or download is active and not cancelled shows the notice once
     * per instance.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        ConverterPhase phase = ConverterService.snapshotState().phase;
        if (!stopNotified && !ConverterService.cancelled &&
                (phase == ConverterPhase.UPLOADING || phase == ConverterPhase.CONVERTING || phase == ConverterPhase.DOWNLOADING)) {
            // Inform user that the conversion might still finish and download its output.
            AppContext.showError(R.string.fc_convert_files_download_location);
            stopNotified = true;
        }
    }

    /**
     * Without credits and without the convert feature the purchase flow starts instead; otherwise
     * ConvertOp runs with the negated interactive flag and this activity as its argument.
     */
    public final void startConvertOp(boolean interactive)
    {
        if (getConversionBalance() <= 0 && !FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES)) {
            startBuyConversions();
        } else {
            new ConvertOp(this, !interactive).execute(this);
        }
    }

    /**
     * Picks the complete-step background by theme: the dark drawable for a light theme and the
     * light drawable for a dark theme.
     */
    public final void setProgressImageComplete(int id)
    {
        findViewById(id).setBackgroundResource(!ThemeUtils.isDarkTheme(this) ? R.drawable.jalbenex_progress_shape_complete_dark : R.drawable.jalbenex_progress_shape_complete_light);
    }

    /**
     * Acts on the convert button's mode tag. Without login, login is required and the click is
     * replayed afterwards; the premium, personal and buy modes open their offers; convert mode
     * first checks the source folder for an earlier result.
     */
    public void onConvertButtonClick()
    {
        if (Debug.checkFalse(sourceUri == null))
            return;

        Object btnMode = convertButton.getTag(R.id.button_convert);

        if (btnMode == BtnMode.CONVERT && formatAdapter.getSelectedItem() == null)
            return; // User clicks before selecting a target

        // performClick replays this handler after login, so the mode tag is read again then.
        if (!DialogUtils.isLoggedIn()) {
            Runnable afterLogin = convertButton::performClick;
            ConvertStarter.Companion.requireLoginThen(this, afterLogin, null);
        } else {
            if (btnMode == BtnMode.GO_PREMIUM) {
                GoPremiumFC.start(this, "convert_files_screen_internal");
                return;
            } else if (btnMode == BtnMode.GO_PERSONAL) {
                GoPremiumFC.start(this, "convert_files_screen_upgrade_internal");
                return;
            } else if (btnMode == BtnMode.BUY_CONVERSIONS) {
                startBuyConversions();
                return;
            }

            // converting blocks repeat taps while the background check below runs.
            if (Debug.checkFalse(sourceName == null) || converting)
                return;

            converting = true;
            new BackgroundTask2() {
                Uri zipUri;
                Uri plainUri; // Target file with the plain target extension

                @Override
                public void doInBackground() {
                    // Example: name part report and target pdf give report_pdf.zip and report.pdf
                    // as the names to look for.
                    final String srcNamePart = FileExtUtils.getNameWithoutExtension(sourceName);
                    String target = formatAdapter.getSelectedItem();
                    // Check for existing archives of the same type, as the one we're requesting
                    String zipName = srcNamePart + '_' + target + ".zip";
                    FileEntry[] entries;
                    // A failed folder listing ends this step with both URIs null, so onPostExecute
                    // goes on to convert.
                    try {
                        entries = UriOps.listEntries(sourceEntry.getParentUri(), false, null);
                    } catch (Throwable t) {
                        return;
                    }
                    // One listing serves both lookups, so a non-local folder is read once.
                    zipUri = findTargetUri(ConverterActivity.this, zipName, entries);
                    plainUri = findTargetUri(ConverterActivity.this, srcNamePart + "." + target, entries);
                }

                @Override
                public void onPostExecute() {
                    // An existing zip takes precedence over a plain-named file; either one opens
                    // the file-exists dialog instead of converting.
                    if (zipUri != null) {
                        ConverterActivity.showFileExistsDialog(ConverterActivity.this, zipUri, sourceEntry.getParentUri());
                    } else if (plainUri != null) {
                        ConverterActivity.showFileExistsDialog(ConverterActivity.this, plainUri, sourceEntry.getParentUri());
                    } else {
                        startConvertOp(false);
                    }
                    // converting is cleared 250 ms later, whichever branch ran.
                    AppContext.mainHandler.postDelayed(() -> converting = false, 250);
                }
            }.start();
        }
    }

    /**
     * Looks for a file named plainName next to the source. A local FileListEntry is checked with
     * File.exists; other entries are matched case-insensitively against priorEntries, or a fresh
     * listing when that is null. Listing errors and no match both give null.
     */
    public static Uri findTargetUri(ConverterActivity converterActivity, String plainName, FileEntry[] priorEntries)
    {
        Uri result = null;
        if (converterActivity.sourceEntry instanceof FileListEntry) { // Local file
            File sourceFile = ((FileListEntry) converterActivity.sourceEntry)._file;
            File targetFile = new File(sourceFile.getParentFile(), plainName);
            if (targetFile.exists())
                result = Uri.fromFile(targetFile);
        } else {
            try {
                FileEntry[] entries = priorEntries == null ? UriOps.listEntries(converterActivity.sourceEntry.getParentUri(), false, null) : priorEntries;
                for (FileEntry entry : entries) {
                    if (entry.getName().equalsIgnoreCase(plainName)) {
                        result = entry.getUri();
                        break;
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        return result;
    }

    /**
     * One FileExistsListener serves the show, convert and cancel buttons, and the dialog cannot be
     * dismissed without choosing one.
     */
    public static void showFileExistsDialog(ConverterActivity converterActivity, Uri target, Uri parentForFM)
    {
        FileExistsListener listener = new FileExistsListener(converterActivity, parentForFM, target);

        new AlertDialog.Builder(converterActivity).setMessage(R.string.fc_convert_files_file_exists).
                setPositiveButton(R.string.fc_convert_files_file_exists_show, listener).
                setNegativeButton(R.string.fc_convert_files_file_exists_convert, listener).
                setNeutralButton(R.string.cancel, listener).
                setCancelable(false).
                show();
    }

    /**
     * The mode is kept as a view tag under R.id.button_convert, which onConvertButtonClick reads
     * to pick its action.
     */
    public final void setButtonMode(@NonNull BtnMode mode)
    {
        if (mode == BtnMode.GO_PREMIUM)
            convertButton.setText(GoPremiumHelper.getPopupTitleResId("convert_files_screen_internal"));
        else if (mode == BtnMode.GO_PERSONAL)
            convertButton.setText(GoPremiumHelper.getPopupTitleResId("convert_files_screen_upgrade_internal"));
        else if (mode == BtnMode.BUY_CONVERSIONS)
            convertButton.setText(R.string.fc_convert_files_buy_conversions);
        else if (mode == BtnMode.CONVERT)
            convertButton.setText(R.string.fc_convert_file_title);

        convertButton.setTag(R.id.button_convert, mode);
    }

    /**
     * Reads the static balance shared by every instance.
     */
    public final int getConversionBalance()
    {
        return ConversionBilling.balance;
    }

    /**
     * Rebinds every view field, the toolbar and title, the chooser adapter with its span lookup,
     * the convert and cancel buttons and the search box after setContentView. Runs from onCreate
     * and each rebuildLayout, and ends by scheduling an ad load.
     */
    public final void initLayout()
    {
        formatsProgressContainer = (ViewGroup) findViewById(R.id.jalbenex_formats_progress);
        emptyStateContainer = (ViewGroup) findViewById(R.id.empty_state_container);
        chooserContainer = (ViewGroup) findViewById(R.id.chooser_container);
        progressContainer = (ViewGroup) findViewById(R.id.progress_container);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progress_bar_download);
        uploadProgressBar = (ProgressBar) findViewById(R.id.progress_bar_upload);
        convertProgressBar = (ProgressBar) findViewById(R.id.progress_bar_convert);

        Toolbar actionBar = (Toolbar) findViewById(R.id.inner_action_bar);
        if (actionBar != null) {
            setSupportActionBar(actionBar);
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Before Lollipop, dark themes get a separate back icon, and the title text is made
            // white below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (ThemeUtils.isDarkTheme(this))
                    getSupportActionBar().setHomeAsUpIndicator(DialogUtils.getDrawableFor(this, R.drawable.ic_action_back));
            }
        }
        titleActionBar = (Toolbar) findViewById(R.id.title_action_bar);

        if (getIntent().hasExtra(EXTRA_FILE_NAME)) {
            sourceName = getIntent().getStringExtra(EXTRA_FILE_NAME);
            if (titleActionBar != null) {
                TextView textView = titleActionBar.findViewById(R.id.file_name_label);
                textView.setText(sourceName);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && ThemeUtils.isDarkTheme(this))
                    textView.setTextColor(Color.WHITE);
            }
        }

        RecyclerView formatChooser = (RecyclerView) findViewById(R.id.format_chooser);
        formatChooser.setAdapter(formatAdapter);
        // The chooser's layout manager must be a GridLayoutManager set in the layout, or this cast
        // throws.
        GridLayoutManager layoutManager = (GridLayoutManager) formatChooser.getLayoutManager();
        layoutManager.setSpanSizeLookup(new FormatSpanLookup(formatAdapter));

        convertButton = (Button) findViewById(R.id.button_convert);
        convertButton.setOnClickListener(view -> onConvertButtonClick());

        // Button state follows the adapter selection, which outlives rebuilds because the same
        // adapter is reattached.
        if (formatAdapter.getSelectedItem() != null)
            enableConvertButton();
        else
            disableConvertButton();

        // Each cancel button acts only in its own phase; this one checks the phase before sending
        // analytics, while the convert and download buttons send theirs first.
        findViewById(R.id.button_cancel_upload).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) // Cancel upload, by closing activity
            {
                ConverterStatus state = ConverterService.snapshotState();
                if (state.phase != ConverterPhase.UPLOADING)
                    return;

                // The activity closes right after asking the service to stop.
                ConverterService.Companion.cancelConversion();

                AnalyticsEvent event = AnalyticsFactory.create("convert_file_upload_aborted");
                event.putDouble("input_size", state.elapsed);
                event.set("input_ext", state.outputPath);
                event.set("output_ext", state.errorText);
                event.send();

                finish();
            }
        });

        findViewById(R.id.button_cancel_convert).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) // Cancel converting, by closing activity
            {
                ConverterStatus state = ConverterService.snapshotState();
                // Sent on every tap, even when the phase check below returns.
                AnalyticsFactory.create("convert_file_conversion_aborted").send();
                if (state.phase != ConverterPhase.CONVERTING)
                    return;
                ConverterService.Companion.cancelConversion();
                finish();
            }
        });

        findViewById(R.id.button_cancel_download).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ConverterStatus state = ConverterService.snapshotState();
                // Analytics goes out before the phase check, so taps outside DOWNLOADING are still
                // counted.
                AnalyticsEvent event = AnalyticsFactory.create("convert_file_download_aborted");
                event.putDouble("input_size", state.elapsed);
                event.set("input_ext", state.outputPath);
                event.set("output_ext", state.errorText);
                event.send();
                if (state.phase != ConverterPhase.DOWNLOADING)
                    return;
                ConverterService.Companion.cancelConversion();
                finish();
            }
        });

        SearchView searchField = (SearchView) findViewById(R.id.search_format_field);
        searchField.setOnQueryTextListener(this);
        searchField.clearFocus();

        // Not forced, so this schedule is dropped when another ran less than 5 s ago.
        final boolean immediateLoad = false;
        scheduleAdRefresh(immediateLoad, false);
    }

    /**
     * Starts a Play Billing purchase of conversion credits. The analytics source is video_player
     * or convert_from_list, credits per purchase come from remote config with a default of 20, and
     * the product is the test id in billing test mode or the remote id otherwise. With no product
     * id nothing happens after the analytics event.
     */
    public final void startBuyConversions()
    {
        ConversionBilling billing = conversionPurchase;
        String source = getIntent().getBooleanExtra("video_player", false) ? "video_player" : "convert_from_list";
        AnalyticsEvent event = AnalyticsFactory.create("convert_file_buy_conversion_pressed");
        event.set("source", source);
        event.send();
        RemoteConfig.fetch(false);
        ConversionBilling.creditsPerPurchase = RemoteConfig.getInt("fc_conversion_iap_credits", 20);
        String productId;
        if (IntentUtils.isBillingTestMode()) {
            productId = "android.test.purchased";
        } else {
            productId = RemoteConfig.getString("fc_conversion_iap_id");
        }
        if (productId != null && !productId.isEmpty()) {
            Activity billingActivity = billing.activity;
            // The client is built on the billing helper's activity with pending purchases enabled;
            // PurchaseCallback receives purchase updates and PurchaseStarter runs on connection.
            BillingClient.Builder builder = BillingClient.newBuilder(billingActivity);
            builder.enablePendingPurchases();
            builder.setListener(new PurchaseCallback(productId, billing));
            BillingClient client = builder.build();
            client.startConnection(new PurchaseStarter(billingActivity, productId, client));
            // The closer is stored on the billing helper, tied to this client.
            billing.closer = new BillingCloser(client, billing);
        }
    }

    /**
     * Reruns the pre-conversion gates: login, then the wifi-only setting. Each gate sets busy
     * while its prompt is up, so repeat calls such as the 50 ms reprompt after an error are
     * ignored until it is answered. When both pass the layout is rebuilt, and an auto-conversion
     * activity closes.
     */
    public final void startConversionFlow()
    {
        if (busy)
            return;

        if (!DialogUtils.isLoggedIn()) {
            busy = true;
            Runnable afterLogin = () -> {
                busy = false;
                startConversionFlow();
            };
            // Cancelling login ends the activity.
            Runnable onCancel = () -> {
                busy = false;
                finish();
            };
            ConvertStarter.Companion.requireLoginThen(this, afterLogin, onCancel);
            return;
        }

        if (ConvertNetworkSettings.isConvertOnWifiOnly()) {
            busy = true;
            // Any answer clears busy; only the positive button opens the network dialog, with
            // startConversionFlow as its callback.
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                busy = false;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ConvertNetworkSettings.showNetworkDialog(this, this::startConversionFlow);
                }
            };
            ConvertStarter.Companion.createUpdateDialog(this, listener);
            return;
        }

        rebuildLayout();
        if (autoConvert)
            finish();
    }

    /**
     * Shows the conversions balance and sets the mode of the convert button.
     * <p>
     * Without balance and without the convert feature, the user's features are checked in the background.
     */
    public final void refreshBalanceState()
    {

        TextView balanceLabel = (TextView) findViewById(R.id.balance_label);

        boolean premiumFeaturesCheck = FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES);
        boolean haveBalance = getConversionBalance() > 0;

        // Example: balance 0, no convert feature, a pro license and the remote hint on give
        // GO_PERSONAL as the default until the feature check answers.
        if (!haveBalance && !premiumFeaturesCheck) {
            balanceLabel.setVisibility(View.GONE);

            ILogin.Session login = AppContext.getILogin().getLoginCallbacks();

            final boolean personal = LicenseManager.getInstance().pricingPlan.licenseLevel == LicenseLevel.pro;

            final boolean gotProHint = RemoteConfig.getBoolean("buyPremiumForConversionsFromPro", false);

            BtnMode defaultMode = BtnMode.BUY_CONVERSIONS;
            // Remote config hint is just a suggestion. Needs to be verified with more accurate info after.
            if (personal && gotProHint)
                defaultMode = BtnMode.GO_PERSONAL;

            // Without a login session the default mode applies at once; otherwise FeatureCheckTask
            // checks features on the thread pool and enables the button when it reports.
            if (login == null) {
                setButtonMode(defaultMode);
                enableConvertButton();
            } else {
                new FeatureCheckTask(this, login, personal, defaultMode)
                        .executeOnExecutor(AppUtils.THREAD_POOL);
            }
        } else {
            // With the convert feature the balance label keeps its current visibility and the
            // button converts.
            if (!premiumFeaturesCheck) {
                balanceLabel.setVisibility(View.VISIBLE);
                balanceLabel.setText(getString(R.string.fc_convert_files_balance_label_format, getConversionBalance()));
            }
            setButtonMode(BtnMode.CONVERT);
        }
    }

    /**
     * Publishes the resolved targets on the UI thread, sets hasTargets for rebuildLayout, and
     * redraws the current phase.
     */
    public void showTargets(List<String> finalTargets)
    {
        hasTargets = !finalTargets.isEmpty();
        if (!finalTargets.isEmpty()) {
            ConverterFormatAdapter adapter = formatAdapter;
            // The unfiltered list is kept in pendingItems so search can restore it.
            adapter.pendingItems = new ArrayList<>(finalTargets);
            adapter.items = new ArrayList<>(finalTargets);
            RecyclerView formatChooser = (RecyclerView) adapter.activity.findViewById(R.id.format_chooser);
            formatChooser.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // A preset EXTRA_TARGET keeps the chooser hidden.
            boolean noPresetTarget = getIntent().getStringExtra(EXTRA_TARGET) == null;
            if (noPresetTarget) {
                ViewUtils.show(chooserContainer);
            }
            ViewUtils.hide(formatsProgressContainer);
        } else { // The format is not supported
            ViewUtils.show(emptyStateContainer);
            ViewUtils.hide(formatsProgressContainer);
        }

        ConverterStatus state = ConverterService.snapshotState();
        updateUiForState(state);
    }

    public void disableConvertButton()
    {
        convertButton.setFocusable(false);
        convertButton.setBackgroundResource(R.color.fc_converter_gray);
        convertButton.setEnabled(false);
    }

    /**
     * The enabled colour is the theme's colorConverter; the focus listener switches between it and
     * gray as focus comes and goes.
     */
    public void enableConvertButton()
    {
        convertButton.setFocusable(true);
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorConverter, value, true);
        convertButton.setBackgroundColor(value.data);
        convertButton.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                if (hasFocus)
                    view.setBackgroundColor(value.data);
                else
                    view.setBackgroundResource(R.color.fc_converter_gray);
            }
        });
        convertButton.setEnabled(true);
    }

    /**
     * Submit is consumed; filtering happens in onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return true;
    }

    /**
     * Rebuilds the visible list from pendingItems with a case-sensitive substring match and keeps
     * the selection if it is still present. Example: pendingItems pdf, png, docx and query p leave
     * pdf and png; a docx selection is dropped and the convert button is disabled.
     */
    @Override
    public boolean onQueryTextChange(String newText)
    {
        ConverterFormatAdapter adapter = this.formatAdapter;
        String selectedTarget = adapter.getSelectedItem();
        adapter.selectedPosition = -1;
        adapter.items.clear();
        if (newText != null && newText.length() != 0) {
            for (String target : adapter.pendingItems) {
                if (target.contains(newText)) {
                    adapter.items.add(target);
                }
            }
        } else {
            adapter.items.addAll(adapter.pendingItems);
        }
        int index = adapter.items.indexOf(selectedTarget);
        if (index != -1) {
            adapter.selectedPosition = index;
            adapter.activity.enableConvertButton();
        } else {
            adapter.activity.disableConvertButton();
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Time of the last ad scheduling, not of the last load; scheduleAdRefresh overwrites it on
     * every call it does not drop.
     */
    public long lastAdTime = 0;
    /**
     * Milliseconds from lastAdTime to the last onPause; 0 until the first pause.
     */
    public long pausedElapsed = 0;
    /**
     * Ad callbacks reschedule only while progress is visible.
     */
    public AdListener adListener = new AdListener()
    {
        @Override
        public void onAdLoaded()
        {
            if ((progressContainer.getVisibility() == View.VISIBLE)) {
                // A loaded ad sets the clock to now, so the forced reschedule waits the full 30 s.
                lastAdTime = System.currentTimeMillis();
                scheduleAdRefresh(true, false);
            }
        }

        @Override
        public void onAdFailedToLoad(int errCode)
        {
            if ((progressContainer.getVisibility() == View.VISIBLE)) {
                // A failure backdates the clock by 25 s, so the forced reschedule retries 5 s
                // later.
                lastAdTime = System.currentTimeMillis() - 30 * 1000 + 5 * 1000;
                scheduleAdRefresh(true, false);
            }
        }
    };

    /**
     * removeAllViews runs first, so only the newest ad stays in the frame.
     */
    public final void showAdView(ViewGroup adView)
    {
        // The ad frame is shown in place of the progress view.
        FrameLayout flAdplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        flAdplaceholder.setVisibility(View.VISIBLE);
        ViewGroup convertProgressView = (ViewGroup) findViewById(R.id.convert_progress_view);
        convertProgressView.setVisibility(View.GONE);
        flAdplaceholder.removeAllViews();
        flAdplaceholder.addView(adView);
    }

    /**
     * Inflation or population failures go to Debug.checkThrowable and leave the progress view in
     * place.
     */
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd)
    {
        try {
            LayoutInflater inflater = this.getLayoutInflater();
            ViewGroup adView = (ViewGroup) inflater.inflate(R.layout.jalbenex_native_ad_install, null);
            NativeAppInstallAdView installAdView = (NativeAppInstallAdView) adView.findViewById(R.id.ad_install_native);
            populateInstallAd(nativeAppInstallAd, installAdView);
            showAdView(adView);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    /**
     * Fills the install ad layout and registers each view with the ad view; setNativeAd is called
     * last, after every asset view is registered.
     */
    public final void populateInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView)
    {
        TextView headline = (TextView) adView.findViewById(R.id.ad_install_text_headline);
        TextView body = (TextView) adView.findViewById(R.id.ad_install_text_body);
        ImageView image = (ImageView) adView.findViewById(R.id.ad_install_image_icon);
        Button ctaButton = (Button) adView.findViewById(R.id.ad_install_button);
        TextView price = (TextView) adView.findViewById(R.id.ad_install_text_price);
        RatingBar starRating = (RatingBar) adView.findViewById(R.id.ad_install_rating);

        // Dark themes get a light ad background with dark text.
        if (ThemeUtils.isDarkTheme(this)) {
            adView.setBackgroundColor(0xFFF5F5F5);
            headline.setTextColor(0xCC000000);
            body.setTextColor(0xCC000000);
            price.setTextColor(0xCC000000);
        }

        headline.setText(nativeAppInstallAd.getHeadline());
        body.setText(nativeAppInstallAd.getBody());
        image.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        ctaButton.setText(nativeAppInstallAd.getCallToAction());

        // A null price leaves the field untouched; an empty one shows the localized free label in
        // upper case.
        CharSequence adPrice = nativeAppInstallAd.getPrice();
        if (adPrice != null) {
            if (adPrice.length() > 0) {
                price.setText(adPrice);
            } else {
                price.setText(getString(R.string.free).toUpperCase());
            }
        }

        if (nativeAppInstallAd.getStarRating() != null) {
            starRating.setVisibility(View.VISIBLE);
            // The rating is converted through its string form into a float.
            starRating.setRating(Float.valueOf(nativeAppInstallAd.getStarRating().toString()));
        } else {
            starRating.setVisibility(View.INVISIBLE);
        }

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setIconView(image);
        adView.setCallToActionView(ctaButton);
        adView.setPriceView(price);
        adView.setStarRatingView(starRating);

        adView.setNativeAd(nativeAppInstallAd);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd)
    {
        try {
            LayoutInflater inflater = this.getLayoutInflater();
            ViewGroup adView = (ViewGroup) inflater.inflate(R.layout.jalbenex_native_ad_content, null);
            NativeContentAdView adView1 = (NativeContentAdView) adView.findViewById(R.id.ad_content_native);
            populateContentAd(nativeContentAd, adView1);
            showAdView(adView);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    public final void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView)
    {
        TextView headline = (TextView) adView.findViewById(R.id.ad_content_text_headline);
        TextView body = (TextView) adView.findViewById(R.id.ad_content_text_body);
        Button ctaButton = (Button) adView.findViewById(R.id.ad_content_button);

        TextView advertiser = (TextView) adView.findViewById(R.id.ad_content_text_advertiser);

        if (ThemeUtils.isDarkTheme(this)) {
            adView.setBackgroundColor(0xFFF5F5F5);
            headline.setTextColor(0xCC000000);
            body.setTextColor(0xCC000000);
            advertiser.setTextColor(0xCC000000);
        }

        headline.setText(nativeContentAd.getHeadline());
        body.setText(nativeContentAd.getBody());
        ctaButton.setText(nativeContentAd.getCallToAction());
        advertiser.setText(nativeContentAd.getAdvertiser());

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(ctaButton);
        adView.setAdvertiserView(advertiser);

        ImageView imageView = (ImageView) adView.findViewById(R.id.ad_content_image_primary);
        // Falls back to the first image when there is no logo; with neither, the image view stays
        // unregistered and keeps its layout visibility.
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images.size() > 0)
                logoImage = images.get(0);
        }

        if (logoImage != null) {
            imageView.setImageDrawable(logoImage.getDrawable());
            adView.setImageView(imageView);
            adView.getImageView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Posted by scheduleAdRefresh; returns when paused, for licensed users, or when the remote ad
     * unit id is empty.
     */
    public Runnable adLoadRunnable = () -> {
        if (paused) // check if we are still on the resumed activity
            return;
        if (!LicenseManager.peekInstance().isLicenseValid()) { // Do not load ads for premium users
            String adUnitId = RemoteConfig.getString("adFileConversionGoogleId");
            Logger.log(Log.DEBUG, "ConverterActivity", "AdMobId = " + adUnitId);
            if (!TextUtils.isEmpty(adUnitId))
                loadAd(adUnitId);
        }
    };

    /**
     * Schedules the next ad load. Calls within 5 seconds of the last one are dropped unless forceNextAd is set;
     * with loadNow the ad is loaded at once, otherwise 30 seconds after the last one.
     */
    public final void scheduleAdRefresh(boolean forceNextAd, boolean loadNow)
    {
        long now = System.currentTimeMillis();
        long timeSinceAd = now - lastAdTime;

        // Example: a call 3 s after the last schedule returns here unless forced.
        if (timeSinceAd < 5 * 1000 && !forceNextAd)
            return;

        long nextAdTimeout;

        // Example: 12 s since the last schedule gives an 18 s wait; the first call, with
        // lastAdTime 0, gives no wait.
        if (loadNow)
            nextAdTimeout = 0;
        else if (timeSinceAd < 30 * 1000) // wait for the rest of the 30 seconds
            nextAdTimeout = 30 * 1000 - timeSinceAd;
        else {
            if (lastAdTime != 0) {
                nextAdTimeout = 30 * 1000;
            } else // no ad loaded so far
                nextAdTimeout = 0;
        }

        // The clock is set at scheduling time, before any ad loads.
        lastAdTime = System.currentTimeMillis();

        // Any pending load is replaced, so at most one is queued.
        AppContext.mainHandler.removeCallbacks(adLoadRunnable);
        AppContext.mainHandler.postDelayed(adLoadRunnable, nextAdTimeout);
    }

    /**
     * Builds an AdLoader for content ads, plus app-install ads when enabled, with adListener
     * driving the pacing.
     */
    public final void loadAd(String adUnitId)
    {

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(AppContext.get(), adUnitId);

        builder.forContentAd(this)
                .withNativeAdOptions(adOptions);

        if (AppUtils.isAppInstallAdEnabled()) {
            builder.forAppInstallAd(this);
        }

        builder.withAdListener(adListener)
                .build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.build();
        PinkiePie.DianePie();
    }

    /**
     * Removes pending ad loads and records pausedElapsed for onResume; paused also makes any
     * adLoadRunnable posted later by the ad callbacks return.
     */
    @Override
    public void onPause()
    {
        paused = true;
        AppContext.mainHandler.removeCallbacks(adLoadRunnable);
        pausedElapsed = System.currentTimeMillis() - lastAdTime;
        BroadcastHelper.localBroadcastManager.unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar up arrow closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the convert feature against active purchases in the background, used when
     * refreshBalanceState finds no balance and a login session exists; personal and mode carry the
     * license level and fallback mode to the callback.
     */
    public static class FeatureCheckTask extends BackgroundTask2
    {
        private final ConverterActivity activity;
        private final ILogin.Session login;
        private final boolean personal;
        private final BtnMode mode;

        FeatureCheckTask(ConverterActivity activity, ILogin.Session login, boolean personal, BtnMode mode)
        {
            this.activity = activity;
            this.login = login;
            this.personal = personal;
            this.mode = mode;
        }

        @Override
        public void doInBackground()
        {
            // Purchases are loaded and ad settings refreshed before the bulk feature query.
            PurchaseList purchases = PurchaseList.load(true);
            ArrayList<String> activePurchases = purchases.getItems();
            AdSettings2.refresh();
            ((ConnectLogin) login).queryBulkFeatures("FILECOMMANDER_NOW", activePurchases, new FeatureCheckCallback(this), false);
        }


        public static class FeatureCheckCallback implements ILogin.Session.FeaturesCallback
        {
            private final FeatureCheckTask task;

            FeatureCheckCallback(FeatureCheckTask task)
            {
                this.task = task;
            }

            /**
             * Each inapp result posts its own mode update; the main handler runs them in posting
             * order, so the last entry decides. An entry granting the feature posts an upgrade
             * offer only when the feature is not already allowed locally, and posts nothing
             * otherwise.
             */
            @Override
            public long onResult(Payments.BulkFeatureResult result)
            {
                for (Map.Entry<String, Payments.FeaturesResult> entry : result.getInapps().entrySet()) {
                    if ("yes".equalsIgnoreCase(entry.getValue().getFeatures().get("FCP-A-CONVERT"))) {
                        if (!FeaturesCheck.isFeatureAllowed(FeaturesCheck.CONVERT_FILES)) {
                            AppContext.mainHandler.post(new ModeSwitchRunnable(this));
                        }
                    } else {
                        AppContext.mainHandler.post(() -> task.activity.setButtonMode(task.mode));
                    }
                }

                // Posted after the mode updates, so the button is enabled once they have run; with
                // no inapp entries only this runs and the mode stays as it was.
                AppContext.mainHandler.post(task.activity::enableConvertButton);

                return -1;
            }

            /**
             * On error the fallback mode is applied and the button enabled.
             */
            @Override
            public void onError(final ApiException ex)
            {
                AppContext.mainHandler.post(() -> {
                    task.activity.setButtonMode(task.mode);
                    task.activity.enableConvertButton();
                });
            }

            /**
             * Chooses GO_PERSONAL for a pro license and GO_PREMIUM otherwise.
             */
            public static class ModeSwitchRunnable implements Runnable
            {
                private final FeatureCheckCallback callback;

                ModeSwitchRunnable(FeatureCheckCallback callback)
                {
                    this.callback = callback;
                }

                @Override
                public void run()
                {
                    ConverterActivity activity = callback.task.activity;
                    activity.setButtonMode(
                            callback.task.personal ? BtnMode.GO_PERSONAL : BtnMode.GO_PREMIUM
                    );
                }
            }
        }
    }

    /**
     * Stored as the convert button's tag; each value maps to a label in setButtonMode and an
     * action in onConvertButtonClick.
     */
    public enum BtnMode
    {
        CONVERT,
        BUY_CONVERSIONS,
        GO_PREMIUM,
        GO_PERSONAL
    }
}
