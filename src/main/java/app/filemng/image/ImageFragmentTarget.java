package app.filemng.image;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlerel.libfilemng.fragment.imageviewer.ImageFragment;

/**
 * Holds the image fragment it was created for and hides its progress bar once the image is in or
 * has failed; Glide then shows the image (or the error) itself.
 */
public class ImageFragmentTarget implements RequestListener<Drawable> {
    public final ImageFragment imageFragment;

    public ImageFragmentTarget(ImageFragment imageFragment) {
        this.imageFragment = imageFragment;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        hideProgress();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        hideProgress();
        return false;
    }

    private void hideProgress() {
        if (imageFragment.progressBar != null)
            imageFragment.progressBar.setVisibility(View.GONE);
    }
}
