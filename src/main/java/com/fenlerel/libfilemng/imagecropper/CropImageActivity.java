package com.fenlerel.libfilemng.imagecropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.fenlerel.android.ui.Debug;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picture (the intent's data) to the aspect ratio of the "aspect_x"/"aspect_y" extras,
 * centred, scales it down to at most "max_x" x "max_y" and writes it as PNG to the "output" uri.
 * There is no interactive frame: the centre of the picture is kept. Results: RESULT_OK, or
 * RESULT_TOO_SMALL when the cropped picture is under a quarter of the requested size, or
 * RESULT_CANCELED when the picture cannot be read or written. Callers start it for result 6709.
 */
public class CropImageActivity extends Activity {
    public static final int RESULT_TOO_SMALL = 5234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri output = intent.getParcelableExtra("output");
        int aspectX = Math.max(1, intent.getIntExtra("aspect_x", 1));
        int aspectY = Math.max(1, intent.getIntExtra("aspect_y", 1));
        int maxX = intent.getIntExtra("max_x", 0);
        int maxY = intent.getIntExtra("max_y", 0);

        int result = RESULT_CANCELED;
        try {
            if (source != null && output != null)
                result = crop(source, output, aspectX, aspectY, maxX, maxY);
        } catch (Throwable t) {
            Debug.logThrowable(t);
        }
        setResult(result);
        finish();
    }

    private int crop(Uri source, Uri output, int aspectX, int aspectY, int maxX, int maxY) throws Exception {
        // Bounds first, so a large photo is decoded subsampled (about twice the largest target).
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(is, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
            return RESULT_CANCELED;
        int target = Math.max(maxX, maxY);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        if (target > 0) {
            while (bounds.outWidth / (opts.inSampleSize * 2) >= target * 2
                    && bounds.outHeight / (opts.inSampleSize * 2) >= target * 2)
                opts.inSampleSize *= 2;
        }
        Bitmap picture;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(is, null, opts);
        }
        if (picture == null)
            return RESULT_CANCELED;

        // The largest centred rectangle with the requested aspect ratio.
        int w = picture.getWidth(), h = picture.getHeight();
        int cropW = w, cropH = w * aspectY / aspectX;
        if (cropH > h) {
            cropH = h;
            cropW = h * aspectX / aspectY;
        }
        if ((maxX > 0 && cropW * opts.inSampleSize < maxX / 4) || (maxY > 0 && cropH * opts.inSampleSize < maxY / 4))
            return RESULT_TOO_SMALL;
        Bitmap cropped = Bitmap.createBitmap(picture, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);

        // Scaled down (never up) to fit max_x x max_y.
        float scale = 1f;
        if (maxX > 0 && cropW > maxX)
            scale = Math.min(scale, maxX / (float) cropW);
        if (maxY > 0 && cropH > maxY)
            scale = Math.min(scale, maxY / (float) cropH);
        if (scale < 1f)
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropW * scale)), Math.max(1, Math.round(cropH * scale)), true);

        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            if (os == null || !cropped.compress(Bitmap.CompressFormat.PNG, 100, os))
                return RESULT_CANCELED;
        }
        return RESULT_OK;
    }
}
