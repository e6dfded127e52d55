/*
 * Shows one image, taken from the "uri" argument, in a zoomable PhotoView. onCreate reads the uri
 * and a texture-size cap. onCreateView inflates the layout and hides the host activity's progress
 * bar. It then looks up the entry's modification time on MyModule's single-thread executor and, if
 * the fragment is still added, passes that time to loadImage, which runs a Glide request into the
 * photo view. Taps on the image, or on the root while no placeholder text is shown, toggle the
 * activity's system UI.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.resources2.LayoutRes;
import app.resources2.UriOps;
import app.resources2.ViewIds;
import app.filemng.image.ImageFragmentTarget;
import app.filemng.image.ObbDataKey;
import app.async.BackgroundTask2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;

import java.io.InputStream;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends BasicDirFragment {

    public Uri imageUri;

    public RelativeLayout rootLayout;

    public PhotoView photoView;

    public TextView noImageText;

    public ProgressBar progressBar;

    /**
     * Set once in onCreate and kept for the life of the fragment.
     */
    public int maxTextureSize;

    @Override
    public List<LocationInfo> getLocations() {
        return null;
    }

    @Override
    public void reloadOnResume() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // imageUri is read once here; loadImage later wraps it in an ObbDataKey.
        imageUri = args.getParcelable("uri");

        // Use 95% of the maximum GL texture size, or of 4096 when none is reported
        int[] textureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, textureSize, 0);
        // The array starts at 0, so a query that writes nothing also takes the fallback; the cast
        // truncates, e.g. 4096 × 0.95 = 3891.2 gives 3891, and 8192 gives 7782.
        if (textureSize[0] <= 0) {
            this.maxTextureSize = (int) (4096 * 0.95);
        } else {
            this.maxTextureSize = (int) (textureSize[0] * 0.95);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Other hosts are left alone, and the same instanceof check guards both tap listeners
        // below.
        if (activity instanceof ImageViewActivity) {
            ((ImageViewActivity) activity).progressBar.setVisibility(View.GONE);
        }
        View root = inflater.inflate(LayoutRes.image_viewer_fragment, container, false);

        this.rootLayout = root.findViewById(ViewIds.image_viewer_fragment_relative);
        this.photoView = root.findViewById(ViewIds.image_fragment_view);
        // Zoom runs from 1x to 16x, with 4x as the middle step; PhotoView expects the three levels
        // in ascending order.
        this.photoView.setScaleLevels(1.0F, 4.0F, 16.0F);
        this.noImageText = root.findViewById(ViewIds.text_view_no_image_fragment);
        this.progressBar = root.findViewById(ViewIds.progress_bar_image_view);

        // Running on MyModule's single-thread executor makes these lookups run one at a time, in
        // the order they were submitted.
        new BackgroundTask2() {
            public long timestamp = -1L;

            @Override
            public void doInBackground() {
                // Any failure, including a null entry, leaves timestamp at -1, which onPostExecute
                // treats as unknown.
                try {
                    timestamp = UriOps.getEntry(imageUri, null).getTimestamp();
                } catch (Throwable e) {
                }
            }

            @Override
            public void onPostExecute() {
                // The fragment may have been detached while the lookup ran, and Glide would then
                // get no context.
                if (!isAdded()) {
                    return;
                }

                // Falling back to the current time gives a new signature on every such load, so a
                // disk copy cached under an older key is not reused.
                if (timestamp == -1L) {
                    timestamp = System.currentTimeMillis();
                }
                ImageFragment.loadImage(ImageFragment.this, timestamp);
            }
        }.executeOnExecutor(MyModule.DISK_CACHE_SERVICE);

        View.OnClickListener noImageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the no-image text is visible, the tap is ignored and the system UI stays as
                // it is.
                boolean noImageTextVisible = (noImageText.getVisibility() == View.VISIBLE);
                if (noImageTextVisible ||
                        !(getActivity() instanceof ImageViewActivity)) {
                    return;
                }

                ImageViewActivity imageViewActivity = (ImageViewActivity) getActivity();
                imageViewActivity.toggleSystemUi();
            }
        };

        this.rootLayout.setOnClickListener(noImageClickListener);
        this.noImageText.setOnClickListener(noImageClickListener);

        // Taps on the image itself go through PhotoView's own tap listener, which skips the
        // no-image check above.
        this.photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (!(getActivity() instanceof ImageViewActivity)) {
                    return;
                }
                ImageViewActivity imageViewActivity = (ImageViewActivity) getActivity();
                imageViewActivity.toggleSystemUi();
            }
        });

        return root;
    }

    /**
     * The only shown caller checks isAdded first, so getContext() is available; photoView must
     * already be set by onCreateView. ImageFragmentTarget receives the load result.
     */
    public static void loadImage(final ImageFragment imageFragment, final long timestamp) {
        final Context context = imageFragment.getContext();
        ObbDataKey dataKey = new ObbDataKey(imageFragment.imageUri);

        // MyModule registers the ObbDataKey loader. The source data is cached on disk, the memory
        // cache is skipped and no transformation is applied, whatever the view's scale type.
        // The timestamp is passed in as a string, so a different modification time gives a
        // different signature here.
        Glide.with(context)
                .load(dataKey)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .dontTransform()
                .signature(new ObjectKey("" + timestamp))
                .listener(new ImageFragmentTarget(imageFragment))
                .into(imageFragment.photoView);
    }
}
