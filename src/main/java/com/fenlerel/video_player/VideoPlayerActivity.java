/*
 * Hosts VideoPlayerFragment and holds back showing it until any pending step is done: the
 * onboarding activity (request 4), the storage permission for local files (request 1) or a premium
 * trial offer (request 9001). Files private to the app are refused before any layout is set.
 * Permission and onboarding popups go through permissionHandler, and onActivityResult or the
 * permission callback shows the fragment. Back presses and key events are forwarded to the
 * fragment once it is added.
 */
package com.fenlerel.video_player;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.core.AdPromo;
import app.resources2.PendingOpActivity;
import app.resources2.PopupHost;
import app.resources2.PopupQueue;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.navigation.PremiumDialog;
import app.inapp.googleplay.IntentUtils;
import app.about.ResumeDismisser;
import app.eula.UsageStats;
import app.premium.PremiumUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.files.onboarding.OnBoardingActivity;
import com.fenlerel.monetization.MonetizationUtils;

public class VideoPlayerActivity extends PendingOpActivity implements PremiumDialog.Listener, PopupHost.PopupFactory {
    /**
     * Set to false when the trial offer is shown, but onActivityResult shows the fragment with
     * autoplay anyway.
     */
    public boolean autoPlay = true;
    public boolean permissionRequested = false;
    public final VideoPlayerFragment videoFragment = new VideoPlayerFragment();
    /**
     * When a queued popup is cancelled, the request flag is cleared, and the activity closes if
     * the usage terms are still not accepted.
     */
    public final PopupHost permissionHandler = new PopupQueue(this , (handler, canceled) -> {
        permissionRequested = false;
        if (!UsageStats.isAccepted()) {
            finish();
        }
        return false;
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeUtils.setFileBrowserTheme(this);
        // Passing 0 for both animations makes the activity open without a transition.
        overridePendingTransition(0,0);
        super.onCreate(savedInstanceState);

        // The check runs before any layout is set, so a refused file never inflates the player.
        if (UriOps.isAppPrivateFile(getIntent().getData(), true)) {
            Log.e("VideoPlayerActivity", "cannot open " + getIntent().getData());
            Debug.reportNonFatal("cannot open " + getIntent().getData());

            finish();
            return;
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.video_player_activity);
        boolean allowFragmentLoad = true;
        // When shouldShowOnboarding() returns true, OnBoardingActivity starts with request code 4.
        // The fragment waits for onActivityResult.
        if (OnBoardingActivity.shouldShowOnboarding()) {
            allowFragmentLoad = false;
            if (!permissionRequested) {
                permissionRequested = true;
                permissionHandler.attachPopup(new ResumeDismisser(handler -> {
                    Intent intent = new Intent(this, OnBoardingActivity.class);
                    intent.putExtra("EXTRA_RESULT_ACTION", getIntent().getAction());
                    startActivityForResult(intent, 4);
                },this));
            }
        }
        // A local file without read permission defers the fragment to the permission callback,
        // even when onboarding was not queued.
        if (isLocalVideoIntent()) {
            allowFragmentLoad = false;
            // Request code 1. The callback finishes the activity if permission is denied, and
            // otherwise shows the fragment with autoplay.
            AdPromo callback = (granted) -> {
                if (!granted) {
                    finish();
                    return;
                }
                autoPlay = true;
                showVideoFragment(true);
            };
            permissionHandler.attachPopup(new ResumeDismisser(handler -> {
                IntentUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 1, callback);
            },this));
        }

        // The trial offer appears only when neither onboarding nor the permission request is
        // pending.
        if (allowFragmentLoad) {
            if (MonetizationUtils.shouldOfferTrial(true, "AdditionalTrialFromVideo")) {
                autoPlay = false;
                PremiumUtils.startGoPremiumFCActivity(this, "AdditionalTrialFromVideo", 9001);
            } else {
                showVideoFragment(autoPlay);
            }
        }
    }

    /**
     * True only for a file URI, or a content URI with the media authority, when read-storage
     * permission is missing. Because && binds tighter than ||, any file URI qualifies. Content
     * URIs are resolved first, so one that resolves to a file URI also counts. isDorleRiaUri URIs
     * and unresolvable ones give false.
     */
    public final boolean isLocalVideoIntent() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            if ("content".equals(uri.getScheme())) {
                uri = UriOps.resolveUri(uri, false, false);
            }
            if (UriOps.isDorleRiaUri(uri))
                return false;
            if (uri != null) {
                if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
                    return !AppContext.hasReadStoragePermission();
                }
            }
        }
        return false;
    }

    /**
     * The same fragment instance is reused with fresh arguments. commitAllowingStateLoss lets this
     * run from result callbacks that may arrive after state was saved.
     */
    public final void showVideoFragment(boolean autoplay) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putBoolean("video_auto_play", autoplay);
        videoFragment.setArguments(args);
        ft.replace(R.id.video_activity_container, videoFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onRecreate() {
        //nop
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After onboarding or the trial screen, the fragment is shown with autoplay whatever the
        // result code. The exception is when the permission is still missing, because the
        // permission callback shows it then.
        if (requestCode == 9001 || requestCode == 4) {
            if (isLocalVideoIntent())
                return;
            showVideoFragment(true);
        }
    }

    @Override
    public void onBackPressed() {
        boolean performSuper = true;
        // While onboarding is visible, back dismisses it for good and is consumed instead of
        // leaving the screen.
        if (videoFragment.isAdded() && videoFragment.videoPlayer.isOnboardingVisible()) {
            videoFragment.videoPlayer.dismissOnboarding(true);
            performSuper = false;
        }

        if (performSuper) {
            super.onBackPressed();
        }
    }

    @Override
    public void onGoPremium(@NonNull String featureId, @Nullable String discountType) {
        GoPremiumFC.start(this, featureId);
    }

    @Override
    public PopupHost create() {
        // Every request gets the same queue, so popups share the one cancellation handler.
        return permissionHandler;
    }

    @Override
    public void onDismissed() {
        //nop
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees every key, but the activity's own handling still runs and its result
        // is returned, whatever the fragment did.
        if (videoFragment.isAdded()) {
            videoFragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
