package app.jalbenex;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

/** Sets the "please wait" image once the view has a real size, then removes itself. */
public class ThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final JalbenexConverterActivity activity;
    public final ImageView imageView;

    public ThumbnailLayoutListener(JalbenexConverterActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.showWaitIcon(imageView);
        }
    }
}
