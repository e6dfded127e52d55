package app.resources.strings2;

import com.fenlerel.filemao.R;

/**
 * Styleable attribute arrays and indexes under the names the code uses; each is R's value for the same name.
 */
public final class StyleableResources {
    public static final int[] AlertDialog = R.styleable.AlertDialog;
    public static final int[] CompatDrawableTextView = R.styleable.CompatDrawableTextView;
    public static final int CompatDrawableTextView_drawableBottomCompat = R.styleable.CompatDrawableTextView_drawableBottomCompat;
    public static final int CompatDrawableTextView_drawableLeftCompat = R.styleable.CompatDrawableTextView_drawableLeftCompat;
    public static final int CompatDrawableTextView_drawableRightCompat = R.styleable.CompatDrawableTextView_drawableRightCompat;
    public static final int CompatDrawableTextView_drawableTopCompat = R.styleable.CompatDrawableTextView_drawableTopCompat;
}
