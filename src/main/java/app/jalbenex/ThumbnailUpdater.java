package app.jalbenex;

import android.widget.ImageView;

import com.fenlerel.jalbenex_converter.JalbenexConverterActivity;

/** Sets the "please wait" image once the rebuilt layout has been measured. */
public class ThumbnailUpdater implements Runnable {
    public final JalbenexConverterActivity activity;
    public final ImageView imageView;

    public ThumbnailUpdater(JalbenexConverterActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        activity.showWaitIcon(imageView);
    }
}
