/*
 * Shows one image whose Uri comes from the "uri" argument. onCreate derives maxTextureSize from
 * the GL limit. onCreateView inflates the layout, sets three scale values on the view and
 * registers this fragment to hear drawing failures, then queues DecodeEntryAsyncTask on MyModule's
 * single-thread executor. That task looks up the entry timestamp in the background; on the main
 * thread it builds the Glide request keyed on that timestamp and loads it into photoView.
 * showError turns a failure into one of several messages, and taps toggle fullscreen while no
 * message is shown.
 */
package com.fenlerel.fc_common.imageviewer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.f_2;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.filemao.R;
import com.fenlerel.util.UriUtils;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;

import imageloading.ImageLoadListener;
import imageloading.RuntimeExceptionListener;
import imageloading.UriImageModel;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Objects;

import core.app.tasks.VoidTask;

import w0.k_2;

public class ImageFragment extends BasicDirFragment implements RuntimeExceptionListener {
    /**
     * The resource id CustomPhotoView passes to setImageResource when drawing fails.
     */
    public static final int ZERO_VALUE = 0;

    public Uri imageUri;

    public CustomPhotoView photoView;
    public RelativeLayout rootLayout;
    public ProgressBar progressBar;
    public TextView messageView;

    public int maxTextureSize;
    /**
     * CustomPhotoView sets this after its first fallback, and onCreateView resets it, so each new
     * view can show the error once.
     */
    public boolean errorShown;

    @Override
    public void refreshViews() {
    }

    @Override
    public void reloadContent() {
    }

    @Nullable
    @Override
    public List<LocationInfo> getLocationInfos() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments must be set; with none, getArguments returns null and this line throws.
        imageUri = arguments.getParcelable("uri");

        int[] textureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, textureSize, 0);
        // When the query leaves the slot at zero or below, 4096 is used instead.
        if(textureSize[0] <= 0)
            textureSize[0] = 4096;
        double threshold = 0.95;
        // Example: a reported 8192 gives 7782 (7782.4 truncated), and the 4096 fallback gives
        // 3891.
        maxTextureSize = (int)(textureSize[0] * (threshold));
    }

    private class DecodeEntryAsyncTask extends VoidTask {
        /**
         * -1 means no timestamp was found; any Throwable from the lookup leaves it there.
         */
        private long timestamp = -1;

        @Override
        public void doInBackground() {
            try {
                timestamp = UriUtils.createEntry(imageUri, null).getTimestamp();
            } catch (Throwable t) {
                boolean debugEnabled = Debug.enabled;
            }
        }

        @Override
        public void onPostExecute() {
            // A detached fragment returns before requireContext, which would throw.
            if (!isAdded())
                return;
            if(timestamp == -1) {
                // The current time stands in for a failed lookup, so the request still gets a key
                // value.
                timestamp = System.currentTimeMillis();
            }
            // the cache key is based on the entry timestamp
            com.bumptech.glide.i_2 requestBuilder = ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) ((com.bumptech.glide.i_2) com.bumptech.glide.c_2.d(requireContext())
                    .m(new UriImageModel(imageUri)).s(true)).e(c0.d_2.b)).f())
                    .r(new v0.b_2(androidx.core.widget.c_2.a("", timestamp)))).C(new ImageLoadListener(ImageFragment.this));
            xf.c_2 view = photoView;
            Objects.requireNonNull(requestBuilder);
            k_2.a();
            Objects.requireNonNull(view, "Argument must not be null");
            com.bumptech.glide.request.a_2 options;
            // The options are adapted to the view's scale type only when this guard passes.
            // CENTER_CROP uses j(), CENTER_INSIDE and FIT_XY use k(), and the three FIT_ variants
            // use l(), each on c_5(). Other scale types, or a failed guard, keep requestBuilder
            // itself.
            if (!com.bumptech.glide.request.a_2.h(requestBuilder.b, 2048) && requestBuilder.X && view.getScaleType() != null) {
                switch (view.getScaleType()) {
                    case CENTER_CROP:
                        options = ((com.bumptech.glide.request.a_2) requestBuilder).c_5().j();
                        break;
                    case CENTER_INSIDE:
                        options = ((com.bumptech.glide.request.a_2) requestBuilder).c_5().k();
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        options = ((com.bumptech.glide.request.a_2) requestBuilder).c_5().l();
                        break;
                    case FIT_XY:
                        options = ((com.bumptech.glide.request.a_2) requestBuilder).c_5().k();
                        break;
                    default:
                        options = requestBuilder;
                        break;
                }
            } else {
                options = requestBuilder;
            }
            f_2 glideContext = requestBuilder.n0;
            Class transcodeClass = requestBuilder.m0;
            // Throws NullPointerException when glideContext.c is null, before any target is built.
            Objects.requireNonNull(glideContext.c);
            t0.f_2 target;
            // An exact Bitmap transcode class gets t0.b_2, and any Drawable subtype gets t0.e_2.
            // Every other class throws IllegalArgumentException.
            if (Bitmap.class.equals(transcodeClass)) {
                target = new t0.b_2(view);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                            + ", try .as*(Class).transcode(ResourceTranscoder)");
                }
                target = new t0.e_2(view);
            }
            requestBuilder.B(target, null, options, w0.e_2.a);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)   {
        FragmentActivity activity = getActivity();
        // Only an ImageViewActivity host has its own progress bar hidden; other hosts are left as
        // they are.
        if (activity instanceof ImageViewActivity) {
            ImageViewActivity imageViewActivity = (ImageViewActivity) activity;
            imageViewActivity.progressBar.setVisibility(View.GONE);
        }
        View view = inflater.inflate(R.layout.image_viewer_fragment, container, false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.image_viewer_fragment_relative);
        // the custom photo view reports runtime exceptions thrown while drawing
        photoView = (CustomPhotoView) view.findViewById(R.id.image_fragment_view);
        xf.e_2 attacher = photoView.b;
        Objects.requireNonNull(attacher);
        // The values 1, 4 and 16 go first through the static xf.e_2.d and then into the attacher's
        // d, e and g fields.
        xf.e_2.d(1.0F, 4.0F, 16.0F);
        attacher.d = 1.0F;
        attacher.e = 4.0F;
        attacher.g = 16.0F;
        // Lets CustomPhotoView send drawing failures to this fragment's showError.
        photoView.setRuntimeExceptionListener(this);
        messageView = (TextView) view.findViewById(R.id.text_view_no_image_fragment);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_image_view);
        // Reset so that an error can be shown once more in this newly inflated view.
        errorShown = false;
        VoidTask task = new DecodeEntryAsyncTask();
        task.executeOnExecutor(MyModule.DISK_CACHE_SERVICE);
        View.OnClickListener screenClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an error message is visible, taps on either view do nothing.
                if (messageView.getVisibility() != View.VISIBLE) {
                    if (getActivity() instanceof ImageViewActivity){
                        ((ImageViewActivity) getActivity()).toggleFullscreen();
                    }
                }
            }
        };
        rootLayout.setOnClickListener(screenClickListener);
        messageView.setOnClickListener(screenClickListener);
        photoView.setOnViewTapListener(new xf.e_2.h_2() {
        });
        return view;
    }

    public final void showError(Throwable ex) {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        String exceptionMessage = ex != null?ex.getMessage():null;
        // UnknownHostException is checked first, whatever its message says. After that, the
        // message is searched for the toString() of two ApiErrorCode values, so a message
        // containing downloadQuotaExceeded shows the quota text.
        if (ex instanceof UnknownHostException) {
            messageView.setText(R.string.error_no_network);
        } else if (!TextUtils.isEmpty(exceptionMessage)) {
            if (exceptionMessage.contains(ApiErrorCode.faeNoReadAccess.toString())) {
                messageView.setText(R.string.box_net_err_access_denied);
            } else if (exceptionMessage.contains(ApiErrorCode.downloadQuotaExceeded.toString())) {
                messageView.setText(R.string.daily_download_quota_exceeded_error_message);
            } else {
                messageView.setText(R.string.image_not_loaded_text);
                Log.e("ImageFragment", exceptionMessage);
            }
        } else {
            // A null throwable, as passed by CustomPhotoView, lands here with the generic text.
            messageView.setText(R.string.image_not_loaded_text);
            if (!TextUtils.isEmpty(exceptionMessage)) {
                Log.e("ImageFragment", exceptionMessage);
            }
        }
    }
}
