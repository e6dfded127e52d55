/*
 * Drives the music player's mini controller bar and, on devices that are not low-RAM, a fullscreen
 * player overlay, reading and changing playback through the static state of MusicService. The
 * constructor finds the fullscreen views next to the gesture view and wires their listeners, then
 * bindViews hooks up the transport buttons and the seek bar; the fullscreen fields stay null when
 * fullscreen is unsupported. A Handler loop started by showController calls updateProgress about
 * every 250 ms while the controller is visible, playback runs and the user is not dragging the
 * seek bar. Opening the overlay (tap, upward scroll, first play or a pending request) and closing
 * it (chevron, downward scroll, navigation actions) also refresh the title, artwork, bookmark
 * state, "playing from" location and status bar color. Premium-locked users are sent to the
 * upgrade screen instead of reaching several playback and queue actions.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;

import app.inapp.googleplay.IntentUtils;
import app.resources2.AnimRes;
import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.browser.grid.ItemSelectionSetter;
import app.navigation.PlayerHost;
import app.navigation.LocationFragment;
import app.resources2.ViewIds;
import app.resources2.MenuRes;
import app.resources2.ResourceIds;
import app.resources2.RawRes;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.async.AsyncTaskBase;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;
import app.premium.PremiumUtils;
import app.dorbenix.PopupMenu;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.bookmarks.BookmarkUtils;
import app.media.session.AnalyticsHelper;
import archive.ArchiveUtils;
import app.serial.util.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlerel.android.ui.ImageViewThemed;
import com.fenlerel.libfilemng.FileBrowserActivity;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.TransactionDialogFragment;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.library.LibraryFragment;
import com.fenlerel.libfilemng.musicplayer.MusicControllerGestureView;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerFullscreenGestureView;
import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;
import com.fenlerel.libfilemng.musicplayer.MusicQueueEntry;
import com.fenlerel.libfilemng.musicplayer.MusicQueueFragment;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;
import com.fenlerel.monetization.MonetizationUtils;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * One GestureDetectorCompat built in the constructor feeds this listener from both the mini
 * controller and the fullscreen overlay. Of the gesture callbacks, only onScroll acts: it opens or
 * closes the fullscreen player.
 */
public class MusicControllerView extends FrameLayout implements GestureDetector.OnGestureListener
{
    /**
     * Static initializers run on first use of the class, so AppContext.get() must already return a
     * context by then. The only key used here is the "first song played" flag that showController
     * persists.
     */
    public static final SharedPreferences prefs = AppContext.get().getSharedPreferences("music_player_prefs", Context.MODE_PRIVATE);

    /**
     * Loaded once and shared by every instance; updatePlayPauseIcon swaps between the two on the
     * play/pause button.
     */
    public static final Drawable playIcon =
            AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_play);
    public static final Drawable pauseIcon =
            AppCompatDrawableManager.get().getDrawable(AppContext.get(), DrawableIds.ic_pause);
    /**
     * Shared by the bottom bar slide in showController and the fullscreen slide in openFullscreen.
     * closeFullscreen refuses to start its close animation until this one has ended.
     */
    public Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.slide_up);
    public int savedStatusBarColor = -1; // -1 until the original status bar color is saved
    /**
     * Set only when the original color was actually read (API 21+). updateStatusBar checks it
     * before restoring, so the -1 placeholder is never written to the window.
     */
    private boolean statusBarColorSaved;

    /**
     * Set by showController and cleared by hideController. The progress loop stops rescheduling
     * and gesture-view taps are ignored while it is false.
     */
    public boolean controllerVisible;

    public PopupMenu popupMenu;

    public FileBrowserActivity activity;
    public MusicPlayerLogic playerLogic;
    public View bottomBar;
    public View anchorView;

    public MusicControllerGestureView gestureView;

    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public TextView titleView;

    public ImageViewThemed playPauseButton;
    public ImageViewThemed nextButton;
    public ImageViewThemed prevButton;
    public ImageViewThemed shuffleButton;
    public ImageViewThemed repeatButton;

    /**
     * True between a raw ACTION_DOWN and ACTION_UP/CANCEL on the seek bar. Together with
     * seekTracking it makes onScroll ignore the gesture, so dragging the bar cannot open or close
     * the fullscreen player.
     */
    public boolean seekTouched;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While set, updateProgress returns
     * 0 without touching the views, so the thumb is not pulled back to the player's position
     * mid-drag.
     */
    public boolean seekTracking;

    /**
     * Only takes effect together with the persisted "music_player_first_song_played" preference,
     * so the automatic open happens once per install, not once per launch.
     */
    public boolean openFullscreenOnFirstPlay = false;

    public Resources resources = getResources();

    public MusicPlayerFullscreenGestureView fullscreenView;

    // Fullscreen views.
    public ImageView artworkView;
    public LottieAnimationView artworkAnimation;
    public View upperFade;
    public View lowerFade;
    public ImageView chevronView;
    public ImageView contextButton;
    public ImageView queueButton;
    public View fullscreenToolbar;
    public TextView fullscreenTitle;
    public TextView fullscreenArtist;
    public ImageView bookmarkButton;
    /**
     * Decoded once per instance when the view is built; updateShuffleButton and updateRepeatButton
     * only swap these bitmaps in and never decode again.
     */
    public Bitmap repeatBitmap = AppUtils.getBitmap(DrawableIds.ic_repeat);
    public Bitmap repeatOneBitmap = AppUtils.getBitmap(DrawableIds.ic_repeat_one);
    public Bitmap shuffleBitmap = AppUtils.getBitmap(DrawableIds.ic_shuffle);
    public Bitmap shuffleOffBitmap = AppUtils.getBitmap(DrawableIds.ic_shuffle_off);
    public Bitmap loopOffBitmap = AppUtils.getBitmap(DrawableIds.ic_loop_off);


    /**
     * Does nothing with an empty playlist. When premium is locked, it opens the upgrade screen and
     * then tears playback down instead of toggling; otherwise it passes null to togglePlayback,
     * which toggles unconditionally.
     */
    public OnClickListener  playPauseClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            AnalyticsFactory.logEvent("music_button", "play_pause", "source", "controller");
            if( MusicService.playlist.songs.size() == 0 )
                return;

            if(MonetizationUtils.isPremiumLocked())
            {
                PremiumUtils.startGoPremiumFCActivity(getContext(), "MUSIC_PLAYER");

                // togglePlayback(true) goes ahead only if MusicService.playing is currently true,
                // so a playing track is paused and a paused one is left alone before stopAndClear
                // and resetPlaybackState run.
                togglePlayback(true);
                MusicService.stopAndClear();
                MusicService.resetPlaybackState();
                // Shows the controller again after the state reset so its views reflect the
                // cleared playback.
                playerLogic.showController();
            }
            else
                togglePlayback(null);
        }
    };

    /**
     * False on low-RAM devices. In that case every fullscreen view field stays null, and methods
     * that touch them without checking this flag must not be reached.
     */
    public boolean fullscreenSupported;
    public GestureDetectorCompat gestureDetector;
    public View controllerBorder;
    /**
     * Requests that the next showController call open the fullscreen player. It is logged with
     * source "notification", consumed there, and dropped by hideController.
     */
    public boolean pendingFullscreen;
    /**
     * Replaced with MusicService.getCurrentSong() on every updateProgress tick. The async artwork
     * callbacks compare against it by identity to drop results that belong to a song that is no
     * longer playing.
     */
    public Song playingSong;

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStartTrackingTouch(final SeekBar bar)
        {
            // Showing the controller first makes sure the bar is visible for the drag; the pending
            // tick is removed so the loop does not run during the drag.
            showController();
            seekTracking = true;
            progressHandler.removeMessages(MSG_UPDATE_POSITION);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
        {
            if(!fromUser)
            {
                // We're not interested in programmatically generated changes to
                //  the progress bar's position.
                return;
            }

            // Progress is treated as per-mille of the duration. Example: a 1-hour track (3,600,000
            // ms) at progress 250 gives 3,600,000 * 250 / 1000 = 900,000 ms. The long cast matters
            // because 3,600,000 * 1000 overflows an int.
            int newPos = (int)((long)MusicService.getDuration() * progress / 1000L);

            // With no active player only the saved progress changes, so a later resume starts from
            // the dragged position. The current-time label follows the thumb either way, since
            // updateProgress is paused during the drag.
            if(MusicService.playerActive)
            {
                MusicService.mediaPlayer.seekTo(newPos);
            }

            if( MusicService.savedProgress != null )
            {
                MusicService.savedProgress.currentPosition = newPos;
            }

            if(currentTimeView != null)
            {
                currentTimeView.setText(formatTime(newPos));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar)
        {
            // seekTracking must be cleared before updateProgress runs, because updateProgress
            // returns early while it is set. The empty message then restarts the tick loop that
            // onStartTrackingTouch stopped.
            seekTracking = false;
            updateProgress();
            updatePlayPauseIcon();
            showController();
            progressHandler.sendEmptyMessage(MSG_UPDATE_POSITION);
        }
    };

    /**
     * The only message this handler processes; removeMessages in the seek listener and in
     * hideController target it to stop the loop.
     */
    private static final int MSG_UPDATE_POSITION = 2;
    /**
     * Tracks whether the overlay is logically open. It is set in openFullscreen and cleared in
     * closeFullscreen and hideController, and is read by showController and onLandscape instead of
     * the view's visibility.
     */
    public boolean fullscreenShown;

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the view, where the view updates in updateProgress must run.
     */
    public Handler progressHandler = new Handler()
    {
        public void handleMessage(@NonNull Message msg)
        {
            switch (msg.what)
            {
                case MSG_UPDATE_POSITION:
                    int pos = updateProgress();
                    // The loop keeps itself alive by re-posting only while no drag is in progress,
                    // the controller is visible and music is playing. Once any of these stops,
                    // showController or onStopTrackingTouch must restart it.
                    if (!seekTracking && controllerVisible && MusicService.playing)
                    {
                        msg = obtainMessage(MSG_UPDATE_POSITION);
                        // Aligns the next tick to the next 250 ms boundary of the playback
                        // position. Example: pos 1730 gives 1730 % 250 = 230, so the next update
                        // comes after 20 ms, and from then on about every 250 ms.
                        sendMessageDelayed(msg, 250 - (pos % 250));
                    }
                    break;
            }
        }
    };

    public OnClickListener shuffleClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            onShuffleClicked(v);
        }
    };

    public OnClickListener repeatClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            onLoopClicked(v);
        }
    };


    /**
     * Builds two throwaway Lottie views with composition caching on, so both theme animations are
     * parsed and cached before refreshArtwork first needs one. The views themselves are not kept.
     */
    public static void preloadAnimations()
    {
        LottieAnimationView lottieView = new LottieAnimationView(AppContext.get());
        lottieView.setCacheComposition(true);
        lottieView.setAnimation(RawRes.music_player_default_light_theme);

        LottieAnimationView lottieDarkView = new LottieAnimationView(AppContext.get());
        lottieDarkView.setCacheComposition(true);
        lottieDarkView.setAnimation(RawRes.music_player_default_dark_theme);
    }

    /**
     * All fullscreen lookups and listeners are skipped on low-RAM devices. bindViews then wires
     * the transport controls inside gestureView in both cases.
     */
    public MusicControllerView(@NonNull FileBrowserActivity fileBrowserActivity, MusicPlayerLogic playerLogic, MusicControllerGestureView gestureView, View bottomBar, View playerAnchorView)
    {
        super(fileBrowserActivity);

        this.playerLogic = playerLogic;
        this.activity = fileBrowserActivity;
        this.gestureView = gestureView;
        this.bottomBar = bottomBar;
        this.anchorView = playerAnchorView;

        gestureDetector = new GestureDetectorCompat(fileBrowserActivity, this);

        // isLowRamDevice decides, once per instance, whether the fullscreen player exists at all.
        fullscreenSupported = !((android.app.ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();

        if (fullscreenSupported)
        {
            controllerBorder = gestureView.findViewById(ViewIds.music_controller_border);
            // The fullscreen view is found from gestureView's parent on API 21+ and from its
            // grandparent on older versions. The same detector is handed to both views so their
            // gestures reach onScroll.
            fullscreenView = (MusicPlayerFullscreenGestureView) ((View) ((Build.VERSION.SDK_INT >= 21) ? gestureView.getParent() : gestureView.getParent().getParent())).findViewById(ViewIds.music_player_fullscreen);
            fullscreenView.setGestureDetector(gestureDetector);
            gestureView.setGestureDetector(gestureDetector);
            artworkView = (ImageView) fullscreenView.findViewById(ViewIds.music_album_artwork_fullscreen);
            artworkAnimation = (LottieAnimationView) fullscreenView.findViewById(ViewIds.music_animation_fullscreen);
            upperFade = fullscreenView.findViewById(ViewIds.music_player_art_upper_fade);
            lowerFade = fullscreenView.findViewById(ViewIds.music_player_art_lower_fade);
            chevronView = (ImageView) fullscreenView.findViewById(ViewIds.music_player_fullscreen_chevron);
            contextButton = (ImageView) fullscreenView.findViewById(ViewIds.music_player_fullscreen_context);
            queueButton = (ImageView) fullscreenView.findViewById(ViewIds.music_player_open_queue);
            fullscreenToolbar = fullscreenView.findViewById(ViewIds.music_player_fullscreen_toolbar);
            fullscreenTitle = (TextView) fullscreenView.findViewById(ViewIds.music_player_fullscreen_title);
            fullscreenTitle.setSelected(true);
            fullscreenArtist = (TextView) fullscreenView.findViewById(ViewIds.music_player_fullscreen_artist);
            bookmarkButton = (ImageView) fullscreenView.findViewById(ViewIds.music_player_fullscreen_bookmark);
            fullscreenShown = false;

            int osVersion = Build.VERSION.SDK_INT;
            if( osVersion >= Build.VERSION_CODES.LOLLIPOP )
            {
                // The status bar color before any fullscreen tinting is captured here so
                // updateStatusBar(true, ...) can put it back.
                savedStatusBarColor = activity.getWindow().getStatusBarColor();
                statusBarColorSaved = true;
            }

            // While the overlay is visible it consumes every touch, so nothing under it reacts.
            // When it is GONE, the event goes to this FrameLayout's own onTouchEvent.
            fullscreenView.setOnTouchListener((v, event) -> {
                if (fullscreenView.getVisibility() == View.GONE)
                {
                    return (MusicControllerView.super.onTouchEvent(event));
                }
                return true;
            });
            gestureView.setOnClickListener(view -> {
                if (gestureView != null && fullscreenView != null)
                {
                    // Taps only toggle fullscreen while the controller is shown, and phones in
                    // landscape never open it; tablets in any orientation do.
                    if (!controllerVisible)
                    {
                        return;
                    }
                    if (!fullscreenSupported)
                    {
                        return;
                    }

                    boolean tablet = DialogUtils.isTablet(activity == null ? AppContext.get() : activity, false);

                    AppCompatActivity c = activity;
                    Resources res = c != null ? c.getResources() : AppContext.get().getResources();
                    Configuration conf = res.getConfiguration();
                    boolean landscape = conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
                    if (!tablet && landscape)
                    {
                        return;
                    }

                    // A tap on the bar toggles between the two states: GONE opens without the
                    // animation flag, VISIBLE closes.
                    if (fullscreenView.getVisibility() == View.GONE)
                    {
                        openFullscreen(false);
                        AnalyticsFactory.logSource("open_fullscreen_controller", "controller");
                    }
                    else if (fullscreenView.getVisibility() == View.VISIBLE)
                    {
                        closeFullscreen();
                    }
                }
            });
            chevronView.setOnClickListener(view -> {
                closeFullscreen();
            });
            contextButton.setOnClickListener(view -> {
                // The popup menu's callback receives this view and reaches onPlayerMenuItem
                // through the static handleMenuItem wrapper; the negative measured height is
                // passed as the vertical offset from the anchor.
                popupMenu = DirFragment.createActionPopup(activity
                    , MenuRes.music_player_fullscreen_menu, null, contextButton, new SongActionMenuCallback(MusicControllerView.this));
                popupMenu.showAtAnchor(DirFragment.getPopupGravity(contextButton), 0, -contextButton.getMeasuredHeight());
            });
            queueButton.setOnClickListener(view -> {
                openQueue(fileBrowserActivity);
            });

            // The queue button gets the queue screen's title as its tooltip text.
            String libName = AppContext.get().getResources().getString(StringResources.music_player_queue_title_v2);
            TooltipCompat.setTooltipText(queueButton, libName);

            bookmarkButton.setOnClickListener(view -> {
                onBookmarkClicked(fileBrowserActivity, view);
            });
        }

        // Also called again from onFinishInflate when gestureView is already set.
        bindViews(gestureView);
    }



    /**
     * Light theme uses blue for a bookmarked song and grey when not; dark theme uses yellow and
     * white.
     */
    private void setBookmarkColor(boolean on)
    {
        if (on)
        {
            int onBookmarkColor;
            if (ThemeUtils.isLightTheme(activity))
            {
                onBookmarkColor = AppContext.get().getResources().getColor(ColorResources.fb_blue);
            }
            else
            {
                onBookmarkColor = AppContext.get().getResources().getColor(ColorResources.fb_yellow);
            }

            bookmarkButton.setColorFilter(onBookmarkColor);
        }
        else
        {
            int offBookmarkColor;
            if (ThemeUtils.isLightTheme(activity))
            {
                offBookmarkColor = AppContext.get().getResources().getColor(ColorResources.grey_757575);
            }
            else
            {
                offBookmarkColor = AppContext.get().getResources().getColor(ColorResources.white);
            }
            bookmarkButton.setColorFilter(offBookmarkColor);
        }
    }


    /**
     * A null bitmap returns with no changes, which refreshArtwork relies on to fall back to the
     * default animation. Phones show the artwork as is with the top and bottom fades; tablets draw
     * it with a faded reflection below.
     */
    private void setHQArtwork(Bitmap art)
    {
        if( art == null )
            return;

        artworkView.setVisibility(View.VISIBLE);
        artworkAnimation.setVisibility(View.GONE);

        if( !DialogUtils.isTablet(activity, false))
        {
            upperFade.setVisibility(View.VISIBLE);
            lowerFade.setVisibility(View.VISIBLE);
            artworkView.setImageBitmap(art);
        }
        else
        {
            // Example with 400x400 art: the lower 200 rows are flipped, and the output is 400x480
            // (400 + 400/5). The reflection starts at y=404, leaving a 4-pixel transparent gap,
            // and only its first 76 rows fit in the bitmap.
            int width = art.getWidth();
            int height = art.getHeight();

            Matrix matrix = new Matrix();
            matrix.preScale(1F, -1F);
            Bitmap reflectionBitmap = Bitmap.createBitmap(art, 0, height / 2, width, height / 2, matrix, false);
            Bitmap bitmapWithReflection = Bitmap.createBitmap(width, height / 5 + height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapWithReflection);
            canvas.drawBitmap(art, 0, 0, null);

            canvas.drawBitmap(reflectionBitmap, 0, height + 4, null);

            Paint paint = new Paint();
            // first color is partly transparent white, second is fully transparent
            int gradColor = 0x70ffffff;
            int shortGradColor = 0x00ffffff;
            LinearGradient shader =
                new LinearGradient(0, art.getHeight(), 0, bitmapWithReflection.getHeight() + 4,
                    gradColor, shortGradColor, Shader.TileMode.CLAMP);
            // With DST_IN the rectangle keeps the pixels already drawn but scales their alpha by
            // the gradient, which runs from 0x70 at the art's bottom edge to 0 at the bottom, so
            // the reflection fades out downward.
            paint.setShader(shader);
            PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            paint.setXfermode(mode);
            canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() +
                4, paint);

            artworkView.setImageBitmap(bitmapWithReflection);
        }

        Context c = activity == null ? AppContext.get() : activity;
        // On phones the artwork sits behind the toolbar, so toolbar icons and labels are forced
        // white; on tablets the theme colors remain.
        boolean shouldHideStatusTextColor = !DialogUtils.isTablet(c, false);
        updateFullscreenInfo(shouldHideStatusTextColor);
        updateStatusBar(false, true);
    }

    /**
     * Negative input returns an empty string. Example: 3,725,000 ms is 3725 s, giving h=1, m=2,
     * s=5, so "1:02:05"; 65,000 ms has no hours and gives "01:05". Locale.ENGLISH keeps the digits
     * ASCII whatever the device locale.
     */
    public static String formatTime(final long millis)
    {
        if (millis < 0)
        {
            return "";
        }

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.ENGLISH);

        final long seconds = millis / 1000;

        final long s = seconds % 60;
        final long m = seconds / 60 % 60;
        final long h = seconds / 3600;
        formatBuilder.setLength(0);
        return h > 0 ? formatter.format("%d:%02d:%02d", h, m, s).toString() : formatter.format("%02d:%02d", m, s).toString();
    }

    /**
     * These static wrappers give outside callers, such as the song action menu callback and the
     * artwork task below, access to the private setters and the menu handler.
     */
    public static void applyBookmarkColor(MusicControllerView view, boolean on)
    {
        view.setBookmarkColor(on);
    }

    /**
     * The anchor view is not used; only the menu item is forwarded.
     */
    public static void handleMenuItem(MusicControllerView view, MenuItem item, View anchor)
    {
        view.onPlayerMenuItem(item);
    }

    public static void applyHQArtwork(MusicControllerView view, Bitmap art)
    {
        view.setHQArtwork(art);
    }

    /**
     * For an "account" URI, it tries to open the folder that holds the current song instead. Each
     * failure along the way (no song, no song URI, unresolved URI, no parent) falls back to
     * opening the given URI. The fragment must be a DirFragment or the cast fails.
     */
    public void openMusicUri(Uri uri, final Fragment fragment, final Bundle b)
    {
        if ("account".equals(uri.getScheme()))
        {
            Song song = MusicService.getCurrentSong();

            if( song != null )
            {
                Uri parentUri = song.entryUriHolder.uri;
                if( parentUri == null )
                {
                    navigateTo((DirFragment)fragment, uri, b);
                    return;
                }

                // The callback runs later, so navigateTo may fire after the fullscreen player has
                // closed and the user has moved on.
                UriOps.resolveUriAsync(parentUri, (final Uri uri2) -> {

                    if( uri2 == null )
                    {
                        navigateTo((DirFragment)fragment, uri, b);
                        return;
                    }

                    Uri parentUri2 = UriOps.getParentPathUri(uri2);

                    if( parentUri2 == null )
                    {
                        navigateTo((DirFragment)fragment, uri, b);
                        return;
                    }

                    navigateTo((DirFragment)fragment, parentUri2, b);

                });

            }
            else
            {
                navigateTo((DirFragment)fragment, uri, b);
            }
        }
        else
        {
            navigateTo((DirFragment)fragment, uri, b);
        }
    }


    /**
     * Sends the "start_playback" event with the screen kind as its category: the library root, a
     * directory flagged MUSIC_DIR, or plain storage for everything else, including a null current
     * fragment.
     */
    public static void logPlaybackStart(FileBrowserActivity fb, String section)
    {
        if( fb == null )
            return;

        Fragment f = fb.getCurrentFragment();
        String category = "storage";
        if (f instanceof LibraryFragment)
        {
            category = "music_category_root";
        }
        else if (f instanceof DirFragment && ((DirFragment) f).getArgs().getBoolean("MUSIC_DIR", false))
        {
            category = "music_category_dir";
        }

        AnalyticsFactory.logEvent("start_playback", section, "source", category);
    }

    /**
     * Leaves the fullscreen labels unchanged when there is no song. An empty artist hides the
     * artist line instead of showing a blank one.
     */
    public void updateTitle()
    {
        if (playingSong != null)
        {
            fullscreenTitle.setText(playingSong.title);
            String artist = playingSong.artist;
            if (!TextUtils.isEmpty(artist))
            {
                fullscreenArtist.setText(artist);
                fullscreenArtist.setVisibility(View.VISIBLE);
            }
            else
            {
                fullscreenArtist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows any cached artwork at once and starts a background job to improve on it. If there is
     * no song entry yet, the job resolves the entry and then calls this method again; otherwise it
     * loads the full-size bitmap. With no cached image, it shows the theme's default Lottie
     * animation until something better arrives.
     */
    public void refreshArtwork()
    {
        if (!fullscreenSupported)
        {
            return;
        }

        // 500 dp in pixels for this screen; at density 3.0 that is 1500 px, used as both the width
        // and height of the thumbnail request.
        final int FULLSCREEN_THUMB_SIZE = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500f, resources.getDisplayMetrics()));

        Bitmap artworkHQ = null;

        // Falls back to the service's current song so artwork can show before the first progress
        // tick has set playingSong.
        if (playingSong == null )
        {
            playingSong = MusicService.getCurrentSong();
        }

        if( playingSong != null )
        {
            final Song song = playingSong;
            final FileEntry entry = playingSong.sourceEntry;
            // Without a resolved entry, only a cache lookup by URI is possible; the task resolves
            // the entry so the next pass can load full artwork.
            if( entry == null )
            {
                artworkHQ = ItemSelectionSetter.thumbnails.getCachedForUri(
                        FULLSCREEN_THUMB_SIZE, FULLSCREEN_THUMB_SIZE, null, playingSong.entryUriHolder.uri);

                new AsyncTaskBase()
                {
                    @Override
                    public Object compute()
                    {
                        Uri uri = song.entryUriHolder.uri;
                        Object output = null;
                        if (uri != null)
                        {
                            FileEntry entry = null;
                            entry = UriOps.getEntry(uri, null);
                            output = entry;
                        }
                        return output;
                    }

                    @Override
                    public void onPostExecute(Object output)
                    {
                        FileEntry entry = (FileEntry)output;
                        if (entry != null)
                        {
                            song.sourceEntry = entry;
                            // Identity comparison: if another song started while resolving, the
                            // entry is still stored on its song but the display is not refreshed
                            // for it.
                            if (song == playingSong)
                                refreshArtwork();
                        }
                    }

                }.executeOnExecutor(DialogUtils.BACKGROUND_EXECUTOR, new Void[0]);
            }
            else
            {
                // A cache hit is shown immediately, but the full load below still runs and
                // replaces it when done.
                artworkHQ = ItemSelectionSetter.thumbnails.getCached(
                    FULLSCREEN_THUMB_SIZE, FULLSCREEN_THUMB_SIZE, entry);


                new AsyncTaskBase()
                {
                    @Override
                    public Object compute()
                    {
                        return entry == null ? null : ItemSelectionSetter.thumbnails.loadFull(FULLSCREEN_THUMB_SIZE, FULLSCREEN_THUMB_SIZE, entry);
                    }

                    @Override
                    public void onPostExecute(Object output)
                    {
                        Bitmap artwork = (Bitmap) output;

                        // Results for a song that is no longer playing are dropped, so a slow load
                        // cannot overwrite newer artwork.
                        if (artwork != null && song == playingSong)
                        {
                            applyHQArtwork(MusicControllerView.this, artwork);
                        }
                    }

                }.executeOnExecutor(DialogUtils.BACKGROUND_EXECUTOR, new Void[0]);
            }
        }

        setHQArtwork(artworkHQ);
        // setHQArtwork has already shown the cached bitmap; the default animation below is only
        // for a cache miss.
        if( artworkHQ != null )
            return;

        // no artwork available: show the default animation

        artworkView.setVisibility(View.GONE);
        artworkAnimation.setVisibility(View.VISIBLE);
        upperFade.setVisibility(View.GONE);
        lowerFade.setVisibility(View.GONE);

        updateFullscreenInfo(false);

        Context c = getContext();
        // False picks the light status bar color in updateStatusBar, since no dark artwork sits
        // behind it.
        boolean shouldHideStatusTextColor = false;
        if (ThemeUtils.isLightTheme(c))
        {
            artworkAnimation.setAnimation(RawRes.music_player_default_light_theme);
        }
        else
        {
            artworkAnimation.setAnimation(RawRes.music_player_default_dark_theme);
        }

        // The animation only plays while music is playing; updatePlayPauseIcon pauses and resumes
        // it later.
        if(MusicService.playing)
        {
            artworkAnimation.playAnimation();
        }

        updateStatusBar(false, shouldHideStatusTextColor);
    }

    /**
     * Handles the fullscreen context menu. Sharing works from any screen, but the other actions
     * need the current fragment to be a DirFragment and do nothing otherwise. Queue actions go to
     * the upgrade screen when premium is locked.
     */
    public final void onPlayerMenuItem(final MenuItem item)
    {
        if (activity == null || playingSong == null)
        {
            return;
        }

        FileEntry songEntry = playingSong.sourceEntry;
        if (songEntry == null)
        {
            // the user pressed a context menu item, before the entry was resolved
            return;
        }
        final int id = item.getItemId();
        // The entry each action works on comes from the song's entry for the chosen item id rather
        // than the song entry itself.
        final FileEntry target = songEntry.getEntryFor(id);

        if (id == ViewIds.share)
        {
            DirFragment.shareEntries(activity, target);
        }
        else
        {

            if (!(activity.getCurrentFragment() instanceof DirFragment))
            {
                return;
            }

            final DirFragment fragment = (DirFragment) activity.getCurrentFragment();

            if (id == ViewIds.open_containing_folder)
            {
                // The fullscreen player closes first; the 300 ms delay equals the close
                // animation's duration in closeFullscreen, so the folder opens after the
                // slide-down.
                closeFullscreen();
                AppContext.handler.postDelayed(() -> UriOps.resolveUriAsync(target.getUri(),
                        uri -> fragment.openContainingFolder(target, uri)), 300);
            }
            else if (id == ViewIds.create_shortcut)
            {
                fragment.createShortcut(target);
            }
            else if (id == ViewIds.properties)
            {
                // Entries with their own properties dialog (cloud files) show it; the others get
                // the transaction dialog.
                if (!fragment.showEntryDialog(target))
                {
                    // Used only when the fragment did not show a dialog of its own for this entry.
                    TransactionDialogFragment dlg = DirFragment.createTransactionDialog(target, id);
                    dlg.getArguments().putBoolean("FakeSearchUri", true);
                    dlg.showFromFragment(fragment);
                }
            }
            else if (id == ViewIds.music_add_to_queue)
            {
                if (MonetizationUtils.isPremiumLocked())
                {
                    PremiumUtils.startGoPremiumFCActivity(getContext(), "MUSIC_PLAYER");
                }
                else
                {
                    // Index -1 is passed to the playlist's add call, and the toast uses the
                    // one-track quantity of the "tracks added" message.
                    MusicService.playlist.add(new Song(new MusicQueueEntry(target)), -1);
                    String message = AppContext.get().getResources().getQuantityString(ResourceIds.music_player_tracks_added_message, 1, 1);
                    Toast.makeText(AppContext.get(), message, Toast.LENGTH_SHORT).show();
                }
            }
            else if (id == ViewIds.music_play_next)
            {
                if (MonetizationUtils.isPremiumLocked())
                {
                    PremiumUtils.startGoPremiumFCActivity(getContext(), "MUSIC_PLAYER");
                }
                else
                {
                    // Queued right after the current song.
                    MusicQueue.addToQueue(java.util.Collections.singletonList(target), null, false);
                }
            }
        }
    }

    /**
     * If the queue screen is already current, this only closes the fullscreen player; otherwise it
     * opens a new queue fragment without clearing the back stack. The current DirFragment is
     * flagged to ignore its location prefix before the switch.
     */
    public void openQueue(FileBrowserActivity host)
    {
        if (MonetizationUtils.isPremiumLocked())
        {
            PremiumUtils.startGoPremiumFCActivity(getContext(), "MUSIC_PLAYER");
        }
        else
        {
            closeFullscreen();
            Bundle bundle = new Bundle();
            bundle.putBoolean("clearBackStack", false);

            Fragment currentFragment = host.getCurrentFragment();

            if (currentFragment instanceof DirFragment)
            {
                DirFragment df = ((DirFragment) currentFragment);
                df.getArgs().putBoolean("ignore_location_prefix", true);
            }
            // Reached after the closeFullscreen above, so this second call finds the overlay GONE
            // and only invalidates the options menu.
            if (currentFragment instanceof MusicQueueFragment)
            {
                closeFullscreen();
            }
            else
            {
                MusicQueueFragment fragment = new MusicQueueFragment();
                fragment.setArguments(bundle);

                host.showFragment(fragment);
            }
        }
    }

    /**
     * The selected state follows shuffle. Only the off state clears the color filter and calls
     * updateColorFilter.
     */
    public void updateShuffleButton()
    {
        shuffleButton.setSelected(MusicService.isShuffleOn());

        if (MusicService.isShuffleOn())
        {
            shuffleButton.setImageBitmap(shuffleBitmap);
        }
        else
        {
            shuffleButton.setImageBitmap(shuffleOffBitmap);
            shuffleButton.setColorFilter(null);
            shuffleButton.updateColorFilter();
        }
    }

    /**
     * The loop states map to three icons: SECOND shows the repeat icon, REPEAT the repeat-one
     * icon, and INITIAL the loop-off icon.
     */
    public void updateRepeatButton()
    {
        if (MusicService.getLoopState() == MusicService.StateMusicPlayer.SECOND)
        {
            repeatButton.setImageBitmap(repeatBitmap);
        }
        else if (MusicService.getLoopState() == MusicService.StateMusicPlayer.REPEAT)
        {
            repeatButton.setImageBitmap(repeatOneBitmap);
        }
        else
        {
            repeatButton.setImageBitmap(loopOffBitmap);
        }
    }

    /**
     * Returns the playback position in ms that the handler uses for timing, or 0 while seeking or
     * with no current song. It also refreshes playingSong and the bar's title on each call.
     */
    public int updateProgress()
    {
        if (seekTracking)
        {
            // if the user is current seeking,
            //  do not overwrite their seek position with the media player's
            //  position.
            return 0;
        }

        // With no current song, the service's playback state is reset and the views keep their old
        // values.
        playingSong = MusicService.getCurrentSong();
        if (playingSong == null)
        {
            MusicService.resetPlaybackState();
            return 0;
        }

        titleView.setText(playingSong.title);

        // When the player is not active and progress was saved, the saved position is shown; in
        // every other case mediaPlayer is queried, so it must exist then.
        int position = MusicService.savedProgress != null && !MusicService.playerActive ?
                MusicService.savedProgress.currentPosition : MusicService.mediaPlayer.getCurrentPosition();
        int duration = MusicService.getDuration();

        if (seekBar != null)
        {
            if (duration > 0)
            {
                // use long to avoid overflow
                totalTimeView.setText(formatTime(duration));
                // Per-mille again, in long to avoid int overflow. Example: position 90,000 of
                // 360,000 ms gives 1000 * 90,000 / 360,000 = 250.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            else
            {
                totalTimeView.setText("00:00");
            }

            int percent = 0;

            seekBar.setSecondaryProgress(percent);
        }


        // With an unknown duration the current-time label keeps its last text while the total
        // shows "00:00".
        if (currentTimeView != null && duration > 0)
        {
            currentTimeView.setText(formatTime(position));
        }

        return position;
    }

    /**
     * Only phones on API 21+ are affected. hide restores the color saved in the constructor.
     * Otherwise, with a light theme and the overlay visible, true picks the dark status color,
     * meant for over artwork, and false picks the light background color; dark themes leave the
     * color as it is.
     */
    public final void updateStatusBar(boolean hide, boolean shouldHideStatusTextColor)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Activity c = activity;
            if (!DialogUtils.isTablet(c == null ? AppContext.get() : c, false))
            {
                if (hide)
                {
                    Activity act = activity;
                    if( act != null && statusBarColorSaved )
                    {
                        act.getWindow().setStatusBarColor(savedStatusBarColor);
                    }
                }
                else if (ThemeUtils.isLightTheme(activity))
                {
                    boolean isFullscreen = fullscreenView.getVisibility() == View.VISIBLE;
                    if (isFullscreen)
                    {
                        if( !shouldHideStatusTextColor )
                        {
                            activity.getWindow().setStatusBarColor(ContextCompat.getColor(AppContext.get(), ColorResources.chat_background_light));
                        }
                        else
                        {
                            activity.getWindow().setStatusBarColor(ContextCompat.getColor(AppContext.get(), ColorResources.status_bar_color_dark_theme));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns early while the activity is closing. The first call after hiding refreshes progress
     * and makes the bar visible. Every call restarts the progress loop and applies a pending
     * fullscreen request.
     */
    public void showController()
    {
        if (activity.isClosing())
            return;

        if (!controllerVisible)
        {
            // refresh the progress before showing the controller
            updateProgress();
            playPauseButton.requestFocus();
            gestureView.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);

            controllerVisible = true;

            // With fullscreen open, the mini title and bottom bar stay hidden and only the border
            // is hidden.
            if (!fullscreenShown)
            {
                titleView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
            }
            else
            {
                controllerBorder.setVisibility(View.INVISIBLE);
            }

            // The preference is written before opening so the automatic fullscreen open can happen
            // only once across launches.
            if (fullscreenSupported && !prefs.getBoolean("music_player_first_song_played", false) && openFullscreenOnFirstPlay)
            {
                prefs.edit().putBoolean("music_player_first_song_played", true).apply();
                openFullscreen(false);
            }
        }

        if (fullscreenSupported && pendingFullscreen)
        {
            openFullscreen(false);
            pendingFullscreen = false;
            AnalyticsFactory.logSource("open_fullscreen_controller", "notification");
        }

        playPauseButton.updateColorFilter();
        updatePlayPauseIcon();

        // Restarts the tick loop, which stops itself when hidden, paused or dragging.
        progressHandler.sendEmptyMessage(MSG_UPDATE_POSITION);

        // The bottom bar slides in only when it was GONE, for example after hideController.
        if (bottomBar.getVisibility() == View.GONE)
        {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    bottomBar.animate();
                }
            });
            bottomBar.startAnimation(slideUpAnimation);
        }
    }

    /**
     * Shows the overlay with the slide-up, sets the bookmark button state and, after delays, the
     * title and status bar. animate does not change the animation here; it only logs the open as
     * coming from the controller.
     */
    public void openFullscreen(boolean animate)
    {
        // Invalidated before the early return, so the options menu is rebuilt even when the
        // overlay is already open.
        activity.invalidateOptionsMenu();

        if (fullscreenView.getVisibility() == View.VISIBLE)
        {
            return;
        }

        if (animate)
        {
            AnalyticsFactory.logSource("open_fullscreen_controller", "controller");
        }

        fullscreenView.setVisibility(View.VISIBLE);
        chevronView.setClickable(true);
        contextButton.setClickable(true);
        queueButton.setClickable(true);

        // Invisible rather than GONE, so the bar's layout does not shift while the overlay covers
        // it.
        titleView.setVisibility(View.INVISIBLE);

        fullscreenView.setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener()
        {
            @Override
            public void onSystemUiVisibilityChange(int visibility)
            {
                fullscreenView.animate();
            }
        });

        // The fullscreen title is filled 150 ms after the slide-up starts.
        AppContext.handler.postDelayed(() -> {
            updateTitle();
        }, 150);

        fullscreenView.startAnimation(slideUpAnimation);

        fullscreenShown = true;

        if (playingSong != null)
        {
            final Uri playUri = playingSong.entryUriHolder.uri;

            // The bookmark button is hidden for songs without a URI, for "content" URIs and when
            // the bookmarks feature is not allowed. Its color is refreshed whenever a URI exists,
            // even while hidden.
            if (playUri == null || UriOps.getScheme(playUri).equals("content") || !FeaturesCheck.isFeatureAllowed(FeaturesCheck.BOOKMARKS))
            {
                bookmarkButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                bookmarkButton.setVisibility(View.VISIBLE);
            }

            if( playUri != null )
                setBookmarkColor(BookmarkUtils.isBookmarked(playingSong.entryUriHolder.uri));
        }

        // Waits 300 ms so the artwork view's visibility, possibly set by a pending refreshArtwork,
        // decides the status bar color.
        AppContext.handler.postDelayed(() -> {
            boolean shouldHideStatusTextColor = artworkView.getVisibility() == View.VISIBLE;
            updateStatusBar(false, shouldHideStatusTextColor);
        }, 300);
    }

    /**
     * Refreshes the fullscreen labels, toolbar click target and tint. The "playing from" label and
     * the toolbar click action are only rebuilt when the current fragment is a DirFragment;
     * otherwise they keep what an earlier call set. True forces white icons and text for display
     * over artwork.
     */
    public final void updateFullscreenInfo(final boolean shouldHideStatusTextColor)
    {
        TextView playingFrom = (TextView) fullscreenView.findViewById(ViewIds.music_player_fullscreen_playing_from);
        TextView artist = (TextView) fullscreenView.findViewById(ViewIds.music_player_fullscreen_subtitle);
        if (playingSong != null)
        {

            final Uri playUri = playingSong.entryUriHolder.uri;
            // The context menu needs the song's URI, so its button is hidden for songs without
            // one.
            if( playUri != null )
            {
                setBookmarkColor(BookmarkUtils.isBookmarked(playingSong.entryUriHolder.uri));
                contextButton.setVisibility(View.VISIBLE);
            }
            else
            {
                contextButton.setVisibility(View.GONE);
            }

            String title = playingSong.title;
            // Title and artist are only rewritten when the title text actually changed.
            if (title != null && !title.contentEquals(fullscreenTitle.getText()))
            {
                fullscreenTitle.setText(title);
                String fullscreenArtistText = playingSong.artist;
                if (!TextUtils.isEmpty(fullscreenArtistText))
                {
                    fullscreenArtist.setText(fullscreenArtistText);
                    fullscreenArtist.setVisibility(View.VISIBLE);
                }
                else
                {
                    fullscreenArtist.setVisibility(View.GONE);
                }
            }
        }

        final FileBrowserActivity fileBrowserActivity = activity;
        if( fileBrowserActivity == null )
            return;

        Fragment f = fileBrowserActivity.getCurrentFragment();
        // The location shown is the service's resume URI, not the folder the user is browsing now.
        if (f instanceof DirFragment)
        {
            Uri currentUri = MusicService.resumeUri;

            if( currentUri != null )
            {
                FileEntry currentEntry = playingSong != null ? playingSong.sourceEntry : null;
                if (currentEntry != null)
                {
                    // A "deepsearch" resume URI is replaced with the parent folder of the song's
                    // own entry, so the toolbar points to a real folder.
                    if ("deepsearch".equals(currentUri.getScheme()))
                    {
                        currentUri = UriOps.getParentUri(currentEntry.getUri());
                    }
                }
            }

            // With no location, both labels are blanked and tapping the toolbar just closes the
            // fullscreen player.
            if( currentUri == null )
            {
                playingFrom.setText("");
                artist.setText("");

                fullscreenToolbar.setOnClickListener(view -> {
                    closeFullscreen();
                });
            }
            else
            {
                // These flags go with every location opened from the toolbar; the other branch
                // also merges the entry's extras into them.
                Bundle b = new Bundle();
                b.putBoolean("xargs-shortcut", true);
                b.putBoolean("xargs-dialogs-dismissmed-later", true);

                // Favorites and recents get fixed labels and open their special URIs after the 300
                // ms close animation.
                if (currentUri.equals(FileEntry.FAVORITES_URI))
                {
                    playingFrom.setText(AppContext.get().getResources().getString(StringResources.music_player_fullscreen_location, AppContext.get().getResources().getString(StringResources.favorites)));
                    String libName = AppContext.get().getResources().getString(StringResources.music_folder);
                    artist.setText(libName);

                    fullscreenToolbar.setOnClickListener(view -> {
                        closeFullscreen();
                        final Uri finalCurrentUri = FileEntry.FAVORITES_URI;
                        AppContext.handler.postDelayed(() -> {
                            fileBrowserActivity.openLocation(finalCurrentUri, null, b);
                        }, 300);
                    });
                }
                else if (currentUri.equals(FileEntry.RECENTS_URI))
                {
                    playingFrom.setText(AppContext.get().getResources().getString(StringResources.music_player_fullscreen_location, AppContext.get().getResources().getString(StringResources.recent_files)));
                    String libName = AppContext.get().getResources().getString(StringResources.music_folder);
                    artist.setText(libName);

                    fullscreenToolbar.setOnClickListener(view -> {
                        closeFullscreen();
                        final Uri finalCurrentUri = FileEntry.RECENTS_URI;
                        AppContext.handler.postDelayed(() -> {
                            fileBrowserActivity.openLocation(finalCurrentUri, null, b);
                        }, 300);
                    });
                }
                else if (UriOps.getScheme(currentUri).equals("lib"))
                {
                    playingFrom.setText(AppContext.get().getResources().getString(StringResources.music_player_fullscreen_location, AppContext.get().getResources().getString(StringResources.music_folder)));
                    List<LocationInfo> la = UriOps.getLocationInfos(currentUri);
                    LocationInfo li = (LocationInfo) StringUtils.getFromEnd(la, 1);
                    // A library URI with one location entry is labelled as internal storage;
                    // longer paths show the name of the location taken from the end of the list.
                    if (la.size() == 1)
                    {
                        artist.setText(AppContext.get().getResources().getString(StringResources.internal_storage));
                    }
                    else
                    {
                        artist.setText(li.name);
                    }


                    final Uri finalCurrentUri = currentUri;
                    fullscreenToolbar.setOnClickListener(view -> {
                        closeFullscreen();
                        AppContext.handler.postDelayed(() -> {
                            fileBrowserActivity.openLocation(finalCurrentUri, null, b);
                        }, 300);
                    });
                }
                else
                {
                    // The default label is the folder string, switched to the archive label when
                    // the song's entry, after resolving RAR or ZIP URIs, is inside an archive.
                    String currentFragmentIdentifier = AppContext.get().getResources().getString(StringResources.new_folder);
                    FileEntry clickedEntry = playingSong != null ? playingSong.sourceEntry : null;

                    if (clickedEntry != null)
                    {
                        Bundle an = clickedEntry.getExtras();
                        if (an != null)
                        {
                            b.putAll(an);
                        }

                        Uri searchUri = clickedEntry.getUri();
                        if ("rar".equals(UriOps.getScheme(searchUri)))
                        {
                            searchUri = ArchiveUtils.resolveRarUri(searchUri);
                        }
                        else if ("zip".equals(UriOps.getScheme(searchUri)))
                        {
                            searchUri = ArchiveUtils.resolveZipUri(searchUri);
                        }
                        if (searchUri != null && UriOps.isArchiveUri(searchUri))
                        {
                            currentFragmentIdentifier = AppContext.get().getResources().getString(StringResources.archive_label);
                        }
                    }

                    playingFrom.setText(AppContext.get().getResources().getString(StringResources.music_player_fullscreen_location, currentFragmentIdentifier));

                    LocationInfo location = (LocationInfo) StringUtils.getFromEnd(UriOps.getLocationInfos(currentUri), 1);

                    artist.setText(location.name);


                    Bundle finalB = b;
                    final Uri finalCurrentUri = currentUri;
                    final DirFragment finalD = (DirFragment) f;
                    // This branch goes through openMusicUri instead of openLocation, so account
                    // URIs can be redirected to the song's parent folder.
                    fullscreenToolbar.setOnClickListener(view -> {
                        closeFullscreen();

                        AppContext.handler.postDelayed(() -> {
                                openMusicUri(finalCurrentUri, finalD, finalB);
                        }, 300);
                    });
                }
            }
        }

        Context c = activity == null ? AppContext.get() : activity;
        // On tablets the location text is underlined; the underline covers whatever text the
        // branches above left.
        if( DialogUtils.isTablet(c, false) )
        {
            SpannableString spantext = new SpannableString(artist.getText());
            spantext.setSpan(new UnderlineSpan(), 0, spantext.length(), 0);
            artist.setText(spantext);
        }

        // White icons and labels are used over artwork or in a dark theme; otherwise the themed
        // button and text colors apply.
        if( shouldHideStatusTextColor || !ThemeUtils.isLightTheme(activity) )
        {
            chevronView.setColorFilter(ContextCompat.getColor(AppContext.get(), ColorResources.white));
            contextButton.setColorFilter(ContextCompat.getColor(AppContext.get(), ColorResources.white));
            queueButton.setColorFilter(ContextCompat.getColor(AppContext.get(), ColorResources.white));
            playingFrom.setTextColor(ContextCompat.getColor(AppContext.get(), ColorResources.white));
            artist.setTextColor(ContextCompat.getColor(AppContext.get(), ColorResources.white));
        }
        else
        {
            contextButton.setColorFilter(ContextCompat.getColor(AppContext.get(), ColorResources.fb_button_state_on));
            chevronView.setColorFilter(ContextCompat.getColor(AppContext.get(), ColorResources.fb_button_state_on));
            queueButton.setColorFilter(ContextCompat.getColor(AppContext.get(), ColorResources.fb_button_state_on));
            playingFrom.setTextColor(ContextCompat.getColor(AppContext.get(), ColorResources.fc_theme_dark));
            artist.setTextColor(ContextCompat.getColor(AppContext.get(), ColorResources.fc_theme_dark));
        }

    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. When fullscreen is
     * supported, the default artwork animation follows the same state.
     */
    public void updatePlayPauseIcon()
    {
        if (MusicService.playing)
        {
            playPauseButton.setImageDrawable(pauseIcon);
            if (fullscreenSupported)
            {
                artworkAnimation.resumeAnimation();
            }
        }
        else
        {
            playPauseButton.setImageDrawable(playIcon);
            if( fullscreenSupported )
                artworkAnimation.pauseAnimation();
        }

        // In a dark theme the icon is tinted solid white with SRC_IN; in a light theme the
        // drawable's filter is cleared.
        if (!ThemeUtils.isLightTheme(getContext()))
        {
            playPauseButton.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        }
        else
        {
            playPauseButton.getDrawable().setColorFilter(null);
        }
    }

    /**
     * null toggles unconditionally; a value only proceeds when MusicService.playing equals it, so
     * true means "pause if playing" and false means "start if paused". Without a session, playback
     * starts from the first song.
     */
    public void togglePlayback(Boolean explicitPlayState)
    {
        Boolean toPlaybackStartedState = Boolean.FALSE;

        // Example: togglePlayback(true) while paused returns here without doing anything.
        if( explicitPlayState != null && MusicService.playing != explicitPlayState.booleanValue() )
            return;

        if (!MusicService.sessionActive)
        {
            // Playback restarts at index 0 after the resume URI is resolved from the service's
            // saved state.
            MusicService.currentSongIndex = 0;
            MusicService.resolveResumeUri();

            MusicService.playSong(null, -1);

            MusicService.updateNotification(true);

            toPlaybackStartedState = false;

            showController();

            if (AnalyticsHelper.isSupported())
            {
                AnalyticsHelper instance = AnalyticsHelper.InstanceHolder.INSTANCE;
                Song song = MusicService.getCurrentSong();
                instance.updateMetadata(song, toPlaybackStartedState);
            }
            logPlaybackStart(activity, "controller");

        }
        else
        {
            if( MusicService.playing )
            {
                MusicService.pausePlayback(true);

                // Below API 24 the notification is refreshed in its playing form; from API 24 on
                // it is refreshed as not playing and the service leaves the foreground.
                if( Build.VERSION.SDK_INT < 24 ) // android n
                {
                    MusicService.updateNotification(true);
                }
                else
                {
                    MusicService.updateNotification(false);
                    MusicService.removeForeground();
                }

                // This flag is passed to the metadata update and is true only on the pause path.
                toPlaybackStartedState = true;
            }
            else
            {
                MusicService.playSong(null, -1);
                MusicService.updateNotification(true);
            }

            // Progress is saved after every pause or resume while a player exists.
            if( MusicService.mediaPlayer != null )
            {
                MusicService.saveProgress();
            }

            updatePlayPauseIcon();

            if( AnalyticsHelper.isSupported() )
            {
                AnalyticsHelper instance = AnalyticsHelper.InstanceHolder.INSTANCE;
                instance.start();

                Song song = MusicService.getCurrentSong();
                instance.updateMetadata(song, toPlaybackStartedState);
            }
        }
    }

    /**
     * Media keys are handled and consumed here; volume keys pass through untouched; Back and Menu
     * are swallowed. Any other key shows the controller before normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press counts, so holding a key or its ACTION_UP does not
        // toggle again.
        final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            // The toggle needs a non-empty playlist, but the key is consumed either way.
            if (uniqueDown && MusicService.playlist.songs.size() != 0)
            {
                togglePlayback(null);
                showController();
                if (playPauseButton != null)
                {
                    playPauseButton.requestFocus();
                }
            }
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Play only starts playback when paused, and pause/stop only pause when playing;
            // repeated presses change nothing.
            if (uniqueDown && !MusicService.playing) {
                MusicService.playSong(null, -1);
                showController();
                updatePlayPauseIcon();
                showController();
            }
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && MusicService.playing) {
                MusicService.pausePlayback(true);
                updatePlayPauseIcon();
                showController();
            }
            return true;
        }
        // Volume keys are dispatched without showing the controller.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and Menu are consumed without any action and do not show the controller.
            return true;
        }
        showController();

        return super.dispatchKeyEvent(event);
    }

    /**
     * If the target is the location the fragment already shows, only the fullscreen player closes;
     * otherwise the activity opens the target with the given arguments.
     */
    public final void navigateTo(final DirFragment fragment, Uri currentUri, final Bundle b)
    {
        Uri rootLocation = fragment.getCurrentUri();
        boolean isRoot = IntentUtils.isSameLocation(rootLocation, currentUri);

        if( !isRoot )
        {
            activity.openLocation(currentUri, null, b);
        }
        else
        {
            closeFullscreen();
        }
    }

    /**
     * Hides the bar, stops the progress loop and drops any pending fullscreen request. On devices
     * with fullscreen, it also hides the overlay at once, without the close animation, and
     * restores the status bar color.
     */
    public void hideController()
    {
        bottomBar.setVisibility(View.GONE);

        gestureView.setVisibility(View.GONE);

        fullscreenShown = false;
        pendingFullscreen = false;
        // removeMessages is wrapped so an IllegalArgumentException only logs a warning instead of
        // interrupting the hide.
        try
        {
            progressHandler.removeMessages(MSG_UPDATE_POSITION);
        }
        catch (IllegalArgumentException e)
        {
            Log.w("MediaController", "already removed");
        }
        controllerVisible = false;
        // Without fullscreen there is no overlay to hide and no status bar color was changed.
        if (!fullscreenSupported)
        {
            return;
        }

        fullscreenView.setVisibility(View.GONE);
        activity.invalidateOptionsMenu();

        updateStatusBar(true, false);
    }

    /** Phones show no fullscreen player in landscape, so an open one closes when the screen turns. */
    public void onLandscape()
    {
        // The check uses the fullscreenShown flag, not the overlay's visibility.
        if (fullscreenShown && !DialogUtils.isTablet(activity == null ? AppContext.get() : activity, false))
        {
            closeFullscreen();
        }
    }

    /**
     * Slides the overlay down over 300 ms, hides it and restores the status bar color. It returns
     * early when fullscreen is unsupported, when the overlay is already GONE, or while the
     * slide-up is still running, so a quick second gesture cannot interrupt the open.
     */
    public void closeFullscreen()
    {
        // Invalidated before every early return, so the menu refreshes even when nothing closes.
        activity.invalidateOptionsMenu();

        if (!fullscreenSupported)
        {
            return;
        }

        if (fullscreenView.getVisibility() == View.GONE)
        {
            return;
        }

        if (!slideUpAnimation.hasEnded())
        {
            return;
        }

        // Moves from 0 to the view's full height; fillAfter keeps the final offset until
        // onAnimationEnd clears the animation, so the next open starts from the normal position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, fullscreenView.getHeight());
        animation.setDuration(300);
        animation.setFillAfter(true);
        titleView.setVisibility(View.VISIBLE);

        fullscreenView.startAnimation(animation);


        // Lets the parent intercept touches again once the overlay is gone.
        fullscreenView.getParent().requestDisallowInterceptTouchEvent(false);
        fullscreenView.setVisibility(View.GONE);

        Fragment f = activity.getCurrentFragment();

        // The ACTION_OPEN_FULLSCREEN flag is dropped the first time the overlay closes, so it does
        // not apply again later.
        boolean fromLibrary = f instanceof DirFragment && ((DirFragment)f).getArgs().getBoolean("ACTION_OPEN_FULLSCREEN", false);
        // The flag of a fullscreen opened from the library is removed so this happens only once
        // (this build has no tablet side panel to close with it).
        if( fromLibrary )
        {
            ((DirFragment) f).getArgs().remove("ACTION_OPEN_FULLSCREEN");
        }

        fullscreenShown = false;

        // Set after startAnimation; when the animation starts, the listener makes the toolbar
        // buttons unclickable until openFullscreen enables them again.
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                fullscreenView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationStart(Animation animation)
            {
                chevronView.setClickable(false);
                contextButton.setClickable(false);
                queueButton.setClickable(false);
            }
        });

        // Passing true restores the color saved in the constructor on phones.
        updateStatusBar(true, false);
    }

    /**
     * Looks up the transport controls and seek bar inside the given view and wires their
     * listeners. It then syncs the shuffle and repeat icons with the service state.
     */
    public final void bindViews(View v)
    {
        playPauseButton = v.findViewById(ViewIds.pause);
        nextButton = v.findViewById(ViewIds.next);
        prevButton = v.findViewById(ViewIds.prev);
        shuffleButton = v.findViewById(ViewIds.shuffle_but);
        repeatButton = v.findViewById(ViewIds.repeat_button);
        seekBar = v.findViewById(ViewIds.mediaController);

        // Gives the play/pause button focus as the default target for key events.
        playPauseButton.requestFocus();
        prevButton.setOnClickListener((view) -> {
            AnalyticsFactory.logEvent("music_button", "prev", "source", "controller");

            playerLogic.skipToPrevious();
        });
        nextButton.setOnClickListener((view) -> {
            AnalyticsFactory.logEvent("music_button", "next", "source", "controller");
            playerLogic.skipToNext();
        });

        // Zero padding is applied after the listener is set.
        seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        seekBar.setPadding(0, 0, 0, 0);
        // Only records whether a finger is on the bar, for onScroll; the return value comes from
        // this FrameLayout's own onTouchEvent, because super inside the lambda refers to the
        // enclosing class.
        seekBar.setOnTouchListener((view, event) -> {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:

                    seekTouched = true;

                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    seekTouched = false;

                    break;

                default:
                    break;
            }

            return super.onTouchEvent(event);
        });

        totalTimeView = v.findViewById(ViewIds.time);
        currentTimeView = v.findViewById(ViewIds.time_current);
        titleView = v.findViewById(ViewIds.title_controller);
        titleView.setSelected(true);

        playPauseButton.setOnClickListener(this.playPauseClickListener);

        shuffleButton.setOnClickListener(this.shuffleClickListener);

        repeatButton.setOnClickListener(this.repeatClickListener);

        updateShuffleButton();
        updateRepeatButton();
    }

    /**
     * Returning false here does not block onScroll; the gesture views own the detector and decide
     * what to do with its results.
     */
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    /**
     * Repeats the binding if the view is inflated after gestureView was set, so the transport
     * controls get their listeners again.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        if (gestureView != null)
        {
            bindViews(gestureView);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    /**
     * Does nothing without a song or while the seek bar is being touched or dragged. A scroll
     * toward the bottom (distanceY <= 0) closes the fullscreen player; a scroll up opens it with
     * the animation flag, except on phones in landscape.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (playingSong != null)
        {

            if( seekTracking )
            {
                return true;
            }

            if (seekTouched)
            {
                return true;
            }

            // distanceY is the previous Y minus the current Y, so a finger moving down gives a
            // negative value. Example: from y=300 to y=320 gives -20, which closes the overlay.
            if (distanceY <= 0)
            {
                closeFullscreen();
            }
            else
            {
                boolean tablet = DialogUtils.isTablet(activity == null ? AppContext.get() : activity, false);

                AppCompatActivity c = activity;
                Resources res = c != null ? c.getResources() : AppContext.get().getResources();
                Configuration conf = res.getConfiguration();
                boolean landscape = conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (!tablet && landscape)
                {
                    return true;
                }

                openFullscreen(true);
            }
        }

        // Every scroll is reported as consumed, including ignored ones.
        return true;
    }

    public void onShowPress(MotionEvent e)
    {

    }

    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    /**
     * Cycles INITIAL, then SECOND, then REPEAT, then back to INITIAL. The notification is
     * refreshed only while a session is active, and the new state's label is logged after the icon
     * updates.
     */
    public void onLoopClicked(View v)
    {
        AnalyticsFactory.logEvent("music_button", "loop", "source", "controller");
        switch (MusicService.getLoopState())
        {
            case INITIAL:
                MusicService.setLoopState(MusicService.StateMusicPlayer.SECOND);
                break;
            case SECOND:
                MusicService.setLoopState(MusicService.StateMusicPlayer.REPEAT);
                break;
            case REPEAT:
                MusicService.setLoopState(MusicService.StateMusicPlayer.INITIAL);
                break;
        }

        if (MusicService.sessionActive)
        {
            MusicService.updateNotification(MusicService.playing);
        }

        updateRepeatButton();

        AnalyticsFactory.logState("music_loop", "state", MusicService.getLoopState().label);
    }

    public void setPlayingSong(Song song)
    {
        this.playingSong = song;
    }

    public void setShouldOpenFullsreenOnFirstPlay(boolean v)
    {
        openFullscreenOnFirstPlay = v;
    }

    /**
     * Needs a current song with a URI, and the bookmarks feature check may show the upgrade screen
     * and stop here. The bookmark state then decides which background task runs: the enable task
     * when not bookmarked, the disable task when it is.
     */
    public void onBookmarkClicked(FileBrowserActivity activity, View view)
    {
        if (playingSong == null || playingSong.entryUriHolder.uri == null)
        {
            return;
        }

        boolean bookmarksEnabled = FeaturesCheck.checkAndShowPremium(activity, FeaturesCheck.BOOKMARKS);
        if (!bookmarksEnabled)
        {
            return;
        }

        final Uri uri = playingSong.entryUriHolder.uri;
        boolean bookmarked = BookmarkUtils.isBookmarked(uri);
        if (!bookmarked)
        {
            new EnableMusicModeTask(this, uri, activity).executeOnExecutor(DialogUtils.BACKGROUND_EXECUTOR, new Void[0]);
        }
        else
        {
            new DisableMusicModeTask(this, uri, activity).executeOnExecutor(DialogUtils.BACKGROUND_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Toggles shuffle in the service and then refreshes the icon from the new state. The
     * notification is only refreshed while a session is active, and the logged state is read after
     * the toggle.
     */
    public void onShuffleClicked(View v)
    {
        AnalyticsFactory.logEvent("music_button", "shuffle", "source", "controller");

        MusicService.toggleShuffle();
        updateShuffleButton();

        if (MusicService.sessionActive)
        {
            MusicService.updateNotification(MusicService.playing);
        }

        AnalyticsFactory.logState("music_shuffle", "state", MusicService.isShuffleOn());
    }

}
