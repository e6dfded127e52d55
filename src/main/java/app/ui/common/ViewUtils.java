/*
 * Static view helpers shared across the UI: visibility toggles that report whether anything
 * changed, fade animations, selector drawables, text helpers and hierarchy checks. getContentRoot
 * finds the activity's content view, and isDescendantOf, isVisibleInHierarchy and isInteractable
 * walk a view's parents only up to that root. AutoWidthSpinner calls measureDropDownHeight to
 * decide whether its drop-down fits the visible window frame.
 */
package app.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.resources2.StringResources;
import com.fenlerel.filemao.R;
import app.serial.util.StringUtils;
import app.ui.AppContext;

import java.util.Arrays;

public class ViewUtils {

    /**
     * Acts only when the app-wide configuration is right-to-left, not the text view's own
     * direction. In that case it aligns the view to END and, if asked, prefixes the left-to-right
     * mark U+200E. Otherwise the text is returned unchanged.
     */
    public static String prependRtlMark(TextView textView, String text, boolean prepend) {
        if (AppContext.get().getResources().getConfiguration().getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL) {
            if (prepend) {
                text = StringUtils.concatStringPair("\u200e", text);
            }
            textView.setGravity(Gravity.END);
        }
        return text;
    }

    public static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Skips a view that is already visible. Otherwise alpha is set to 0 while the view is still
     * hidden, and VISIBLE is applied only once the animation starts, so the view fades up from 0
     * to 1.
     */
    public static void fadeIn(final View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.animate()
                    .alpha(1f)
                    .setDuration(view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Only a visible view is animated. It ends GONE with its alpha left at 0, which is why fadeIn
     * sets alpha before it starts.
     */
    public static void fadeOut(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.animate()
                    .alpha(0f)
                    .setDuration(view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setInterpolator(interpolator)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Compares on-screen rectangles. A null view gives false, and edges that only touch do
     * not count as overlapping.
     */
    public static boolean overlaps(@Nullable View view1, @Nullable View view2) {
        if (view1 == null || view2 == null) {
            return false;
        }

        int[] loc1 = new int[2];
        int[] loc2 = new int[2];

        view1.getLocationOnScreen(loc1);
        view2.getLocationOnScreen(loc2);

        Rect r1 = new Rect(loc1[0], loc1[1], loc1[0] + view1.getWidth(), loc1[1] + view1.getHeight());
        Rect r2 = new Rect(loc2[0], loc2[1], loc2[0] + view2.getWidth(), loc2[1] + view2.getHeight());
        // Rect.intersect shrinks r1 to the shared area and returns whether that area is non-empty.
        // r1 is local, so only the return value matters.
        return r1.intersect(r2);
    }

    /**
     * From API 21 it returns a ripple in highlightColor over a rounded rectangle in
     * backgroundColor, with a plain ColorDrawable as the ripple mask. Earlier versions get a state
     * list instead.
     */
    public static Drawable createSelectorDrawable(int backgroundColor, int highlightColor) {
        Drawable d;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ColorDrawable maskDrawable = new ColorDrawable(backgroundColor);
            ColorStateList pressedColorList = ColorStateList.valueOf(highlightColor);
            final float density = Resources.getSystem().getDisplayMetrics().density;
            // A 3 dp corner radius rounded to whole pixels: at density 2.75, 8.25 + 0.5 truncates
            // to 8.
            final int radius = (int) (density * 3f + 0.5f);
            float[] radii = new float[8];
            // Eight values give an x and a y radius for each of the four corners.
            Arrays.fill(radii, radius);
            RoundRectShape r = new RoundRectShape(radii, null, null);
            ShapeDrawable s = new ShapeDrawable(r);
            s.getPaint().setColor(backgroundColor);
            d = new RippleDrawable(pressedColorList, maskDrawable, s);
        } else {
            // A state list uses the first entry whose states match, so the empty state set must
            // come last as the fallback to backgroundColor.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected},
                    new ColorDrawable(highlightColor));
            drawable.addState(new int[]{android.R.attr.state_activated},
                    new ColorDrawable(highlightColor));
            drawable.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(highlightColor));
            drawable.addState(new int[]{android.R.attr.state_focused},
                    new ColorDrawable(highlightColor));
            drawable.addState(new int[]{},
                    new ColorDrawable(backgroundColor));
            d = drawable;
        }
        return d;
    }

    /**
     * Builds a debug string such as "Mode: EXACTLY Size: 320". An unrecognised mode leaves just
     * "Mode: Size: " followed by the size.
     */
    public static String describeMeasureSpec(int spec) {
        StringBuilder b = new StringBuilder();
        int mode = View.MeasureSpec.getMode(spec);
        int size = View.MeasureSpec.getSize(spec);
        b.append("Mode: ");
        if (mode == View.MeasureSpec.AT_MOST)
            b.append("AT_MOST ");
        else if (mode == View.MeasureSpec.UNSPECIFIED)
            b.append("UNSPECIFIED ");
        else if (mode == View.MeasureSpec.EXACTLY)
            b.append("EXACTLY ");
        b.append("Size: ");
        b.append(size);
        return b.toString();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears. It returns null on reaching a
     * context that is neither an Activity nor a wrapper.
     */
    public static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return (Activity) context;
    }

    /**
     * Returns the activity's android.R.id.content view, falls back to the decor view, and
     * otherwise returns null. Only a view whose own context is an Activity is looked up. A view
     * whose context merely wraps an activity gets null, which makes the hierarchy walks below run
     * to the top of the tree.
     */
    public static View getContentRoot(View v) {
        View root = null;
        Activity activity = null;
        Context context = v.getContext();
        if (context instanceof Activity) {
            activity = findActivity(context);
        }
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                root = decorView.findViewById(android.R.id.content);
                if (root == null) {
                    root = decorView;
                }
            }
        }
        return root;
    }

    /**
     * Inflates every drop-down row without recycling and sums their measured heights, so the cost
     * grows with the item count. A null adapter gives 0. Rows with a fixed positive layout height
     * are measured exactly at that height, and the others at their natural height, so three 48 px
     * rows give 144.
     */
    public static int measureDropDownHeight(Spinner spinner) {

        SpinnerAdapter adapter = spinner.getAdapter();
        if (adapter == null) {
            return 0;
        }

        int totalHeight = 0;

        int itemCnt = adapter.getCount();
        for (int i = 0; i < itemCnt; i++) {
            View v = adapter.getDropDownView(i, (View) null, spinner);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                v.setLayoutParams(lp);
            }
            int childHeight = lp.height;
            int wmsHeight = childHeight > 0
                    ? View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // MeasureSpec.UNSPECIFIED on its own is a valid spec: mode UNSPECIFIED with size 0.
            v.measure(View.MeasureSpec.UNSPECIFIED, wmsHeight);
            totalHeight += v.getMeasuredHeight();
        }

        return totalHeight;
    }

    /**
     * Replaces the whitespace character nearest the middle with the system line separator. At each
     * step outward it checks the right index before the left one. Text shorter than 3 characters
     * always gives null, as does text with no whitespace found before the left index reaches 0.
     * Example: "ab cd" has length 5, so both indices start at 2, the space there is found, and the
     * result is "ab", a line separator, then "cd".
     */
    public static CharSequence breakLineAtCenter(CharSequence s) {
        int orgLen = s.length();
        int len = s.length();
        if (len == 0) {
            return null;
        }

        int currentPos;
        int currentLeft = (len - 1) / 2;
        int currentRight = len / 2;
        TextWatcherSafeBuilder out = new TextWatcherSafeBuilder();
        while (currentLeft > 0 && currentRight < orgLen) {
            currentPos = currentRight;
            if (Character.isWhitespace(s.charAt(currentPos))) {
                out.append(s.subSequence(0, currentPos));
                out.append(System.getProperty("line.separator"));
                out.append(s.subSequence(currentPos + 1, len));
                out.suppressTextWatchers = true;
                return out;
            } else {
                currentPos = currentLeft;
                if (Character.isWhitespace(s.charAt(currentPos))) {
                    out.append(s.subSequence(0, currentPos));
                    out.append(System.getProperty("line.separator"));
                    out.append(s.subSequence(currentPos + 1, len));
                    out.suppressTextWatchers = true;
                    return out;
                } else {
                    currentLeft--;
                    currentRight++;
                }
            }
        }
        return null;
    }

    /**
     * Shows a long toast with the activation error and finishes the activity. A null activity is
     * ignored.
     */
    public static void showActivationErrorAndFinish(@Nullable Activity a) {
        if (a != null) {
            Toast.makeText(a, a.getString(StringResources.activation_error), Toast.LENGTH_LONG).show();
            a.finish();
        }
    }

    /**
     * No WebView provider could be created: tells the user and finishes the activity.
     */
    public static void handleMissingWebView(@Nullable Activity a) {
        if (a != null) {
            Toast.makeText(a, a.getString(R.string.webview_missing), Toast.LENGTH_LONG).show();
            a.finish();
        }
    }

    /**
     * Hides the keyboard for the window the view is attached to, identified by its window token.
     */
    public static void hideSoftKeyboard(@Nullable View view) {
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sets the text only when it differs, so an unchanged text causes no new layout.
     */
    public static void setText(@Nullable TextView view, @Nullable CharSequence text) {
        if (view != null && !TextUtils.equals(view.getText(), text))
            view.setText(text);
    }

    /**
     * Returns true only when the visibility actually changed. makeInvisible and show follow the
     * same rule.
     */
    public static boolean hide(@Nullable View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public static boolean makeInvisible(@Nullable View view) {
        if (view != null && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }


    /**
     * Divides the long side by the short side, so orientation does not matter: 411 x 891 dp gives
     * about 2.17, which is above 2.0. A zero short side gives infinity, which counts as above,
     * while two zero sides give NaN, which does not.
     */
    public static boolean isAspectRatioAbove(Configuration configuration, double aspectRatio) {
        double w = Math.max(configuration.screenWidthDp, configuration.screenHeightDp);
        double h = Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        return (w / h) > aspectRatio;
    }

    /**
     * Walks the parent chain and stops at the content root, so a parent above it, such as the
     * decor view, gives false. The root itself still matches, since equality is checked first.
     * When getContentRoot returns null, the walk runs to the top of the tree.
     */
    public static boolean isDescendantOf(View child, View parent) {
        if (child == parent) {
            return true;
        }
        View contentView = getContentRoot(child);
        ViewParent curParent = child.getParent();
        while (curParent != null) {
            if (curParent == parent) {
                return true;
            }
            if (curParent == contentView) {
                return false;
            }
            curParent = curParent.getParent();
        }
        return false;
    }

    /**
     * Requires the view and every ancestor below the content root to be VISIBLE, and the root's
     * own visibility is not checked. A chain that ends without meeting the root, as for a detached
     * view or when no root is found, returns true.
     */
    public static boolean isVisibleInHierarchy(@Nullable View view) {
        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        View contentView = getContentRoot(view);
        ViewParent curParent = view.getParent();
        while (curParent != null) {
            if (curParent == contentView) {
                return true;
            }
            if (curParent instanceof View) {
                View v = (View) curParent;
                if (v.getVisibility() != View.VISIBLE) {
                    return false;
                }
            }
            curParent = curParent.getParent();
        }

        return true; //safety for the parent-chaining end
    }

    /**
     * Same walk as isVisibleInHierarchy, but every view in the chain must also be enabled.
     */
    public static boolean isInteractable(View view) {
        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE || !view.isEnabled()) {
            return false;
        }

        View contentView = getContentRoot(view);
        ViewParent curParent = view.getParent();
        while (curParent != null) {
            if (curParent == contentView) {
                return true;
            }
            if (curParent instanceof View) {
                View v = (View) curParent;
                if (v.getVisibility() != View.VISIBLE || !v.isEnabled()) {
                    return false;
                }
            }
            curParent = curParent.getParent();
        }

        return true; //safety for the parent-chaining end
    }

    /**
     * Request focus for the passed view with some delay.
     *
     * @param view the view that will request focus
     */
    public static void requestFocusDelayed(final View view) {
        if (view == null) {
            return;
        }

        //delay request focus
        Handler handler = AppContext.HANDLER;
        // The runnable is posted on the shared app handler and not returned, so a pending request
        // cannot be removed by callers.
        final long delay = 200;
        handler.postDelayed(new Runnable() {
            public void run() {
                view.requestFocus();
            }
        }, delay);
    }

    /**
     * Null or empty text leaves the current text in place.
     */
    public static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space. The return value tells whether
     * the visibility changed.
     */
    public static boolean setShownOrHidden(@Nullable View view, boolean visible) {
        if (visible) {
            return ViewUtils.show(view);
        } else {
            return ViewUtils.hide(view);
        }
    }

    public static boolean show(@Nullable View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public static void setEnabledIfChanged(@Nullable View v, boolean enabled) {
        if (v != null && v.isEnabled() != enabled) {
            v.setEnabled(enabled);
        }
    }

    public static void applyAlpha(View view, float opacity) {
        view.setAlpha(opacity);
    }
}
