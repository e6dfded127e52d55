/*
 * A dialog that sizes its window from the current screen configuration. On screens at least 720dp
 * wide it is a centred, dimmed window of fixed dp size; on narrower screens it is full height and
 * as wide as the host activity's content view. The constructor inflates a container layout, finds
 * its toolbar and content container, and registers relayout triggers: a layout listener on the
 * activity's content view and, when the root is a ConfigurationHandlingLinearLayout, a
 * configuration-change handler. Both call updateLayout, and dismiss removes the layout listener.
 * The context passed in must be an Activity.
 */
package app.dorbenix;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;

import app.util.DialogUtils;
import app.ui.AppContext;
import app.web.BackPressListener;
import app.resources4.Drawables;
import app.resources2.ViewIds;
import app.resources4.Layouts;

import com.fenlerel.filemao.R;
import com.fenlerel.office.ui.ConfigurationHandlingLinearLayout;

public class FullscreenDialog extends AppCompatDialog
{
    /**
     * The inflated container layout, installed as the dialog's real content; page content goes
     * into contentContainer inside it.
     */
    final public ViewGroup rootView;
    public Refreshable configHandler;

    public ViewGroup contentContainer;
    public String name;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; gates the extra back handling in
     * dispatchKeyEvent.
     */
    public boolean attached = false;
    /**
     * The activity's android.R.id.content view: its width sets the narrow-screen window width, and
     * its layout changes trigger relayout.
     */
    final public View contentView;
    public final View.OnLayoutChangeListener layoutListener;
    /**
     * Applied only on large screens; the narrow-screen path sets the dim to 0.
     */
    public float dimAmount;
    public int navigationIcon = Drawables.abc_ic_ab_back_material;
    public Toolbar toolbar;
    public boolean fullHeight = false;
    /** The title bar (the toolbar), under the name some screens use. */
    public Toolbar titleBar;
    /**
     * ConfirmMenuListener casts this to DebugPaymentsDialog before using it.
     */
    public ConfirmCallback callback;
    public View.OnClickListener navClickListener;

    /** On large screens, use the tall (landscape-style) size in every orientation. */
    public void setFullscreen(boolean fullscreen)
    {
        fullHeight = fullscreen;
    }

    /**
     * Multiplied by display density in updateLayout: at density 2, 600dp becomes 1200px, then
     * capped to the screen width.
     */
    public int getHeightDp()
    {
        return 600;
    }

    public int getWidthDp()
    {
        return 600;
    }

    private static int resolveDialogTheme(Context context)
    {
        TypedValue outValue = new TypedValue();
        // Used only when the constructor is given theme id 0.
        context.getTheme().resolveAttribute(R.attr.msFullscreenDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    public FullscreenDialog(Context context)
    {
        this(context, 0, Layouts.msoffice_fullscreen_dialog, false);
    }

    public FullscreenDialog(Context context, int themeResourceId, int containerId, boolean largeHeight)
    {
        super(context, themeResourceId != 0 ? themeResourceId : resolveDialogTheme(context));

        // The cast throws ClassCastException unless the dialog is built with an Activity context.
        contentView = ((Activity) context).findViewById(android.R.id.content);

        setCanceledOnTouchOutside(false);

        rootView = (ViewGroup) getLayoutInflater().inflate(containerId, null);

        if (rootView instanceof ConfigurationHandlingLinearLayout) {
            // updateLayout is posted to the root view, so it runs on a later pass rather than
            // inside the configuration callback.
            configHandler = new ConfigurationHandlingLinearLayout.ConfigChangeHandler(getContext(), () -> rootView.post(() -> {
                updateLayout(rootView);
            }));
            ((ConfigurationHandlingLinearLayout) rootView).setOnConfigurationChangedListener((ConfigurationHandlingLinearLayout.ConfigChangeHandler) configHandler);
        }

        layoutListener = new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                int width = right - left;
                int oldWidth = oldRight - oldLeft;
                // Only width changes relayout the window; a change in height alone does nothing.
                if (width != oldWidth) {
                    rootView.post(() -> {
                        updateLayout(rootView);
                    });
                }
            }
        };

        contentView.addOnLayoutChangeListener(layoutListener);

        navClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancel();
            }
        };

        // Calls the superclass method because this class's own override writes into
        // contentContainer, which is not found until after this line.
        super.setContentView(rootView);

        toolbar = rootView.findViewById(ViewIds.toolbar);
        titleBar = toolbar;
        if (toolbar != null)
            toolbar.setNavigationOnClickListener(navClickListener);

        contentContainer = rootView.findViewById(ViewIds.container);

        dimAmount = 0.6f;
        fullHeight = largeHeight;

        // Initial sizing; if contentView has not been laid out yet, its width is 0 and the narrow
        // path falls back to the screen width.
        updateLayout(rootView);
    }

    @Override
    public void dismiss()
    {
        // Removes the listener added in the constructor; otherwise the activity's content view
        // would keep calling updateLayout on this dialog after it is dismissed.
        contentView.removeOnLayoutChangeListener(layoutListener);
        super.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // a canceled back key release still triggers back handling
        if (Build.VERSION.SDK_INT >= 28)
            if (attached && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.isCanceled())
                AppContext.handler.post(this::onBackPressed);

        // The key event still goes through normal dispatch; the posted onBackPressed runs
        // afterwards on AppContext.handler.
        return super.dispatchKeyEvent(event);
    }

    /**
     * The default -1 equals WindowManager.LayoutParams.MATCH_PARENT, so the landscape path fills
     * the screen height unless a subclass returns a pixel height.
     */
    public int computeLandscapeHeight(float density)
    {
        return -1;
    }

    public Menu getMenu()
    {
        return toolbar.getMenu();
    }

    /**
     * Large means at least 720dp wide in the current orientation, so a tablet can switch paths on
     * rotation.
     */
    public boolean isLargeScreen(Configuration config)
    {
        return !isSmallWidth(config);
    }

    public static boolean isSmallScreen(Configuration config)
    {
        return Math.max(config.screenWidthDp, config.screenHeightDp) < 720;
    }

    public static boolean isSmallWidth(Configuration config)
    {
        return config.screenWidthDp < 720;
    }

    @Override
    public void onAttachedToWindow()
    {
        attached = true;
        super.onAttachedToWindow();
    }

    public BackPressListener backHandler;

    @Override
    public void onBackPressed()
    {
        // A backHandler that returns true consumes the press, and the dialog stays open.
        if (backHandler != null) {
            if (backHandler.onBackPressed())
                return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow()
    {
        attached = false;
        super.onDetachedFromWindow();
    }

    public void updateWindowBackground()
    {
        // Large screens drop the window background; narrow screens get a white background built by
        // DialogUtils.
        if (isLargeScreen(AppContext.get().getResources().getConfiguration())) {
            getWindow().setBackgroundDrawable((Drawable) null);
        } else {
            Drawable d = DialogUtils.createWindowBackground(new ColorDrawable(0xffffffff));
            getWindow().setBackgroundDrawable(d);
            DialogUtils.applyWindowStyle(getWindow());
        }
    }

    public void setNavigationIconRes(int resourceId)
    {
        navigationIcon = resourceId;
        toolbar.setNavigationIcon(navigationIcon);
    }

    public void setNavigationIconTint(int resourceId, int tintColor)
    {
        navigationIcon = resourceId;
        toolbar.setNavigationIcon(navigationIcon);
        // The tint is applied by MULTIPLY to the icon just set, so it relies on resourceId naming
        // a valid drawable.
        toolbar.getNavigationIcon().setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
    }

    public void setMenuItemVisible(int itemId, boolean visible)
    {
        MenuItem item = toolbar.getMenu().findItem(itemId);
        if (item != null)
            item.setVisible(visible);
    }

    /**
     * Delegates to setMenuItemVisible; a missing item id is ignored there.
     */
    public void setMenuItemState(int itemId, boolean visible)
    {
        setMenuItemVisible(itemId, visible);
    }

    public void setNavigationIcon(int resourceId)
    {
        setNavigationIconRes(resourceId);
    }

    public void setNavigationIconResource(int resourceId)
    {
        setNavigationIconRes(resourceId);
    }

    public Menu getToolbarMenu()
    {
        return getMenu();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Clearing first makes repeated calls replace the content rather than stack it.
        contentContainer.removeAllViews();

        getLayoutInflater().inflate(layoutResID, contentContainer);
    }

    @Override
    public void setContentView(View view)
    {
        contentContainer.removeAllViews();
        // A null view just leaves the container empty.
        if (view != null)
            contentContainer.addView(view);
    }

    @Override
    public void setTitle(int titleId)
    {
        super.setTitle(titleId);
        // Also sets the toolbar title, so the container layout must contain a toolbar.
        toolbar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
        toolbar.setTitle(title);
    }

    /**
     * Picks window gravity, size and dim from isLargeScreen, then resizes innerView to match when
     * it is a ConfigurationHandlingLinearLayout.
     */
    public void updateLayout(ViewGroup innerView)
    {
        Resources res = getContext().getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float density = metrics.density;

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        boolean largeScreen = isLargeScreen(config);
        int windowCxPx = WindowManager.LayoutParams.MATCH_PARENT, windowCyPx = WindowManager.LayoutParams.MATCH_PARENT;

        if (largeScreen) {
            getWindow().setGravity(Gravity.CENTER);
            // Landscape, or fullHeight in any orientation, takes its height from
            // computeLandscapeHeight; portrait uses getHeightDp, 600dp by default.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE || fullHeight) {
                windowCxPx = Math.round(density * getWidthDp());
                windowCyPx = computeLandscapeHeight(density);
            } else {
                windowCxPx = Math.round(density * getWidthDp());
                windowCyPx = Math.round(density * getHeightDp());
            }
            // Only a positive width is capped: at density 2, 1200px on a 1080px-wide screen
            // becomes 1080.
            if (windowCxPx > 0)
                windowCxPx = Math.min(screenWidth, windowCxPx);
            // A height taller than the screen becomes MATCH_PARENT, for example 1200px on a
            // 1000px-tall screen; -1 from computeLandscapeHeight passes through unchanged.
            if (windowCyPx > screenHeight)
                windowCyPx = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setLayout(windowCxPx, windowCyPx);

            getWindow().setDimAmount(dimAmount);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            DialogUtils.applyWindowStyle(getWindow());
        } else {
            getWindow().setGravity(Gravity.START);
            // Override window insets for Docked Multi-Screen
            int windowKludge = 0;
            if (Build.VERSION.SDK_INT >= 23) {
                int visibility = contentView.getWindowVisibility();
                int WINDOW_VISIBILITY_MASK_DOCK_STACK_CREATED = 0x00000800;
                if ((visibility & WINDOW_VISIBILITY_MASK_DOCK_STACK_CREATED) == WINDOW_VISIBILITY_MASK_DOCK_STACK_CREATED) {
                    WindowInsets insets = contentView.getRootWindowInsets();
                    if (insets != null) {
                        windowKludge = windowKludge + insets.getSystemWindowInsetRight() + insets.getSystemWindowInsetLeft();
                    }
                }
            }

            windowCxPx = (contentView.getWidth() - windowKludge);
            // If contentView has no width yet, the screen width is used; if the screen width reads
            // 0, the content width is kept; otherwise the smaller of the two applies.
            if (windowCxPx == 0 || screenWidth == 0) {
                if (windowCxPx == 0) {
                    windowCxPx = screenWidth;
                }
                // (otherwise screenWidth == 0)
            } else {
                windowCxPx = Math.min(windowCxPx, screenWidth);
            }

            // Narrow screens turn off dimming entirely: the flag is cleared and the amount is set
            // to 0.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setLayout(windowCxPx, WindowManager.LayoutParams.MATCH_PARENT);
            DialogUtils.applyWindowStyle(getWindow());
            getWindow().setDimAmount(0);
        }

        if (Build.VERSION.SDK_INT >= 22)
            getWindow().setElevation(0);

        // Only a ConfigurationHandlingLinearLayout root is resized to the window size and centred;
        // on narrow screens its height stays MATCH_PARENT.
        if (innerView instanceof ConfigurationHandlingLinearLayout) {
            ViewGroup.LayoutParams params = innerView.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(windowCxPx, windowCyPx);
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            } else {
                params.width = windowCxPx;
                params.height = windowCyPx;
                if (params instanceof FrameLayout.LayoutParams)
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            }
            innerView.setLayoutParams(params);
        }
    }

    /**
     * A marker with no methods; ConfirmMenuListener casts the callback to DebugPaymentsDialog
     * before use.
     */
    public interface ConfirmCallback
    {
    }
}
