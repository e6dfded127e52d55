/*
 * Plays a video on a TextureView and pans the view onto timed focus points during playback.
 * Playback needs a data source, finished asynchronous preparation and an available surface
 * texture. play() records the request, and whichever of onPrepared or onSurfaceTextureAvailable
 * completes the set starts it. When a size listener is set, the first size report builds two focus
 * points, deferred until preparation if the duration is not yet known. Each new frame calls
 * advancePoint, which applies the next point once the playback position reaches its time.
 */
package com.fenlerel.connect.client.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import app.ui.AppHooks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Created once by reset() and reused afterwards; later resets only call MediaPlayer.reset().
     */
    public MediaPlayer mediaPlayer;
    public float videoHeight;
    public float videoWidth;
    /**
     * Set only by a successful setDataSource, and left as is by reset().
     */
    public boolean dataSet;
    public boolean prepared;
    /**
     * Remembers a play() call made before preparation or the surface was ready, so a later
     * callback can start playback.
     */
    public boolean playRequested;
    public State state;
    /**
     * Index into points of the next focus point to apply; it only increases.
     */
    public int pointIndex;
    /**
     * A focus point in video pixels, applied once the playback position in milliseconds reaches
     * time.
     */
    public static class TimedPoint {
        public TimedPoint(int time, PointF point) {
            this.time = time;
            this.point = point;
        }

        public int time;
        public PointF point;
    }
    public List<TimedPoint> points = new ArrayList<>();
    public boolean surfaceReady;
    private Surface videoSurface;
    /**
     * Set when the size arrives before preparation, so that onPrepared replays the size callback
     * once getDuration is valid.
     */
    private boolean pointsPending;

    public float getVideoHeight() {
        return videoHeight;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public MediaPlayerListener mediaListener;

    public interface MediaPlayerListener {
        void onPrepared2();
        void onVideoEnd();
    }

    /**
     * Empty marker; only its presence matters, because it enables focus-point creation in the size
     * callback.
     */
    public interface VideoSizeListener {

    }
    
    public enum State {
        UNINITIALIZED,
        PLAY,
        STOP,
        PAUSE,
        END
    }

    public void setMediaPlayerListener(MediaPlayerListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public VideoSizeListener sizeListener;

    public void setVideoSizeListener(VideoSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * Meaningful only after preparation; the second focus point depends on it.
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void setLooping(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    /**
     * Resets the player, sets the path and starts asynchronous preparation; on IOException,
     * prepare() is not called.
     */
    public void setDataSource(String path) {
        reset();
        try {
            mediaPlayer.setDataSource(path);
            dataSet = true;
            prepare();
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * Same as the path overload, but plays only the descriptor's range from its start offset for
     * its length.
     */
    public void setDataSource(AssetFileDescriptor fileDescriptor) {
        reset();
        try {
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            dataSet = true;
            prepare();
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * reset() runs before the listener is registered, so mediaPlayer exists before any surface
     * callback uses it.
     */
    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
        setSurfaceTextureListener(this);
    }

    /**
     * Returns the player to idle and clears the preparation and request flags; surfaceReady is
     * kept because it follows the view's texture, not the player.
     */
    public final void reset() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        prepared = false;
        pointsPending = false;
        playRequested = false;
        state = State.UNINITIALIZED;
    }

    /**
     * The request is recorded before the readiness checks, so an early return is retried later;
     * for example, play() before preparation starts from UNINITIALIZED once onPrepared sees
     * surfaceReady.
     */
    public void play() {
        if (!dataSet) {
            return;
        }
        playRequested = true;
        if (!prepared) {
            return;
        }
        if (!surfaceReady) {
            return;
        }
        if (state == State.PLAY) {
            return;
        }
        if (state == State.PAUSE) {
            state = State.PLAY;
            mediaPlayer.start();
            return;
        }
        // After completion the clip restarts from position 0 instead of resuming.
        if (state == State.END || state == State.STOP) {
            state = State.PLAY;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            return;
        }
        state = State.PLAY;
        mediaPlayer.start();
    }

    /**
     * Registers the size, completion and prepared callbacks around prepareAsync; the runtime
     * exceptions caught below leave prepared false.
     */
    public final void prepare() {
        try {
            final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    if (sizeListener != null && !prepared) {
                        // The duration is known only after preparation; onPrepared repeats this call.
                        pointsPending = true;
                    } else if (sizeListener != null) {
                        // schedule two focus points on this video
                        // Example: 1920x1080 gives points at (872.7, 540) at 0 ms and (640, 540)
                        // at duration*160/1200, e.g. 1333 ms for a 10000 ms clip.
                        float centerY = height / 2.0F;
                        TextureVideoView.this.points.add(new TimedPoint(0, new PointF(5.0F * width / 11.0F, centerY)));
                        // Uses the player duration, which must already be prepared.
                        int secondTime = (int) (TextureVideoView.this.getDuration() * 160 / 1200.0F);
                        TextureVideoView.this.points.add(new TimedPoint(secondTime, new PointF(width * 1.0F / 3.0F, centerY)));
                    }
                    // The first point has time 0, so it applies as soon as both the video and view
                    // sizes are known.
                    advancePoint();
                }
            };
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                 @Override
                 public void onCompletion(MediaPlayer mp) {
                     state = State.END;
                     if (mediaListener != null) {
                         mediaListener.onVideoEnd();
                     }
                 }
             });
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // The flag is cleared first so the replayed call, now with prepared true,
                    // takes the point-building branch.
                    if (pointsPending) {
                        pointsPending = false;
                        sizeChangedListener.onVideoSizeChanged(mp, (int) videoWidth, (int) videoHeight);
                    }
                    // Covers a play() that arrived early; if the surface is not ready yet,
                    // onSurfaceTextureAvailable starts playback instead.
                    if (playRequested && surfaceReady) {
                        play();
                    }
                    if (mediaListener != null) {
                        mediaListener.onPrepared2();
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.getMessage();
        } catch (SecurityException e) {
            e.getMessage();
        } catch (IllegalStateException e) {
            e.toString();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each texture gets a new Surface; the previous one is released only after the player has
        // switched to the new one.
        Surface s = new Surface(surface);
        mediaPlayer.setSurface(s);
        if (videoSurface != null) {
            videoSurface.release();
        }
        videoSurface = s;
        surfaceReady = true;
        // Starts a play() request that was waiting only for the surface.
        if (dataSet && playRequested && prepared) {
            play();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached before returning true, which tells TextureView the SurfaceTexture
        // may be released.
        surfaceReady = false;
        mediaPlayer.setSurface(null);
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Each new frame checks whether playback has reached the next focus point.
        advancePoint();
    }

    /**
     * Maps a point in video pixels to view coordinates, then shifts the transform so that point
     * lands at the view centre.
     */
    private void setCenter(PointF point) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());

        // scale to fit (center inside)
        float width = getVideoWidth();
        float height = getVideoHeight();
        // A wider video matches the view height and overflows its width; for example, a 1920x1080
        // video in a 1080x1920 view gives a 3413x1920 rect centred on the view.
        if (width / height > bounds.width() / bounds.height()) {
            height = bounds.height();
            width = height * getVideoWidth() / getVideoHeight();
        } else {
            width = bounds.width();
            height = width * getVideoHeight() / getVideoWidth();
        }

        RectF positionRect = new RectF(bounds.centerX() - width / 2, bounds.centerY() - height / 2, bounds.centerX() + width / 2, bounds.centerY() + height / 2);

        Matrix viewToView = AppHooks.createPolyMatrix(AppHooks.rectToPoints(bounds), AppHooks.rectToPoints(positionRect));

        RectF paintDimensionRect = new RectF(0, 0, getVideoWidth(), getVideoHeight());
        // Chains the video-pixel-to-bounds mapping with viewToView, so the point is placed where
        // it is actually drawn.
        Matrix scaledMatrix = AppHooks.concatMatrices(AppHooks.createPolyMatrix(AppHooks.rectToPoints(paintDimensionRect), AppHooks.rectToPoints(bounds)), viewToView);

        float[] pointArray = new float[]{point.x, point.y};
        scaledMatrix.mapPoints(pointArray);

        PointF imageCenter = new PointF(pointArray[0], pointArray[1]);

        // The first pair is the mapped point and the second is the view centre; a matrix between
        // them pans the content.
        float[] src = {imageCenter.x, imageCenter.y, getWidth() / 2, getHeight() / 2};

        float[] src1 = new float[2];
        float[] src2 = new float[2];
        for (int i = 0; i < 2; i++) {
            src1[i] = src[i + 0];
            src2[i] = src[i + 2];
        }

        setTransform(AppHooks.concatMatrices(viewToView, AppHooks.createPolyMatrix(src1, src2)));
    }

    /**
     * Applies at most one point per call, and only when the video and view sizes are positive. A
     * call before layout or before the size callback does nothing, and a later frame retries it.
     * For example, with points at 0 ms and 1333 ms, the first frame applies the first point, and
     * frames before 1333 ms return early.
     */
    public final void advancePoint() {
        if (pointIndex >= points.size()) {
            return;
        }
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        TimedPoint focusTimedPoint = points.get(pointIndex);
        if (focusTimedPoint.time > getPosition()) {
            return;
        }
        pointIndex++;
        setCenter(focusTimedPoint.point);
    }
}
