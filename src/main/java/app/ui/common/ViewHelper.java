/*
 * Holds only abstract methods, so each implementer decides the behavior. Callers get title,
 * subtitle and label texts, mode values from a configuration or the display, and visibility,
 * offset and scale queries. Implementers also handle activity attachment and reset, sizing, and
 * permission checks and requests.
 */
package app.ui.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewHelper {

    public String getTitleText();

    public String getSubtitleText();

    public String getLabelText();

    public int getConfigurationMode(Configuration newConfig);

    public int getDisplayMode();

    /**
     * Callers must pass a non-null TextView, while any of the four side drawables may be null.
     */
    public void applyCompoundDrawables(@NonNull TextView textView,
                                       @Nullable Drawable left,
                                       @Nullable Drawable top,
                                       @Nullable Drawable right,
                                       @Nullable Drawable bottom);

    public boolean isViewVisible(View view);

    public double getScaleFactor();

    public void attachActivity(Activity activity);

    public void reset();

    public void setSize(int width, int height);

    public boolean isEnabledState();

    public int getViewOffset(View view);

    public boolean isSupported(String permission);

    public void requestPermissions(Activity activity, String[] permissions, int requestCode);

}
