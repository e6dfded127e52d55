/*
 * Dialog whose window resizes with the screen. On screens under 720dp wide it fills the full
 * height beside the activity's content; on wider screens it is a centred 548dp-wide panel that
 * dims what lies behind. The constructor inflates the layout from getLayoutResId, wires the
 * optional toolbar and listens to layout changes of the activity's content view so updateLayout
 * reruns; dismiss removes that listener. When pendingAction is set, the back key opens a
 * confirmation alert, and its positive button runs the action's cancel step after
 * resetPendingAction. Static helpers build the AlertDialogs.
 */
package b.a.verify.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;

import app.res.AttrIds;
import com.fenlerel.filemao.R;
import app.resources2.DrawableIds;
import app.res.StringRes;
import app.resources2.ViewIds;
import app.util.DialogUtils;

import com.fenlerel.office.ui.ConfigurationHandlingLinearLayout;

import archive.ArchiveUtils;

public class ResponsiveDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {

    /**
     * Child of the inflated layout with id container; it is null if the layout lacks that id.
     */
    public final ViewGroup container;
    public Toolbar toolbar;
    /**
     * The activity's android.R.id.content view, not this dialog's own layout; its width and insets
     * drive the narrow-screen size.
     */
    public final View contentView;
    /**
     * Dim level used on wide screens, and on narrow ones when shouldDimBackground returns false;
     * the constructor sets it to 0.6.
     */
    public float dimAmount;
    public String title;

    public PendingDialogAction pendingAction;
    public final View.OnLayoutChangeListener layoutListener;

    /**
     * Holds what a back press must confirm: the message and button resources of the confirmation
     * alert, plus the confirm and cancel runnables.
     */
    public class PendingDialogAction {
        public int title;
        public Runnable onConfirm, onCancel;
        public int messageRes, buttonRes;

        public PendingDialogAction(int title, Runnable onConfirm, Runnable onCancel, int messageRes, int buttonRes) {
            this.title = title;
            this.onConfirm = onConfirm;
            this.onCancel = onCancel;
            this.messageRes = messageRes;
            this.buttonRes = buttonRes;
        }
    }

    /**
     * context must be an Activity, because its content view is reached through a cast; any other
     * context throws ClassCastException.
     */
    public ResponsiveDialog(Context context, int titleId, boolean showKeyboard) {
        super(context, ArchiveUtils.resolveThemeAttr(context, AttrIds.mscDialog));

        String title = context.getString(titleId);
        contentView = ((Activity)context).findViewById(android.R.id.content);
        this.title = title;
        setCanceledOnTouchOutside(false);

        // getLayoutResId is called from this constructor, before a subclass's own fields are
        // assigned, so an override must not depend on them.
        int layoutId = getLayoutResId();
        // This local shadows the contentView field: it is the inflated dialog layout, while the
        // field holds the activity's view.
        ViewGroup contentView = (ViewGroup) getLayoutInflater().inflate(layoutId, null);
        super.setContentView(contentView);

        if (contentView instanceof ConfigurationHandlingLinearLayout) {
            ConfigurationHandlingLinearLayout wrapper = (ConfigurationHandlingLinearLayout) contentView;
            ConfigurationHandlingLinearLayout.ConfigurationChangedListener listener = new ConfigurationHandlingLinearLayout.ConfigurationChangedListener(getContext(), new PostLayoutRunnable(this, contentView));
            wrapper.setOnConfigurationChangedListener(listener);
        }
        // Every layout change of the activity's view resizes this window again, for example after
        // a rotation.
        layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateLayout(contentView);
        this.contentView.addOnLayoutChangeListener(layoutListener);

        toolbar = contentView.findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new CancelClickListener(this));
            toolbar.setNavigationIcon(DrawableIds.abc_ic_ab_back_material);
            toolbar.setTitle(title);
        }
        container = contentView.findViewById(ViewIds.container);
        // Must be set before the first updateLayout below, which reads it.
        dimAmount = .6f;

        updateLayout(contentView);

        // Asks the window to show the soft keyboard when it opens.
        if (showKeyboard) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        setOnDismissListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void dismiss() {
        // Detaches from the activity's view first; otherwise later layout passes there would keep
        // resizing this dismissed dialog's window and keep it referenced.
        contentView.removeOnLayoutChangeListener(layoutListener);
        super.dismiss();
    }

    public int getLayoutResId() {
        return R.layout.connect_dialog_wrapper;
    }

    /**
     * Consulted only on screens under 720dp wide: true removes the dim there, and false sets
     * dimAmount.
     */
    public boolean shouldDimBackground() {
        return true;
    }


    /**
     * Requires a pending action. The confirm runnable is read before resetPendingAction clears the
     * field, and it runs only after the toolbar is restored.
     */
    public void confirmPending() {
        Runnable onConfirm = pendingAction.onConfirm;
        resetPendingAction();
        onConfirm.run();
    }

    /**
     * Final because the constructor calls it. With density 2.0, a wide portrait screen gets a 1096
     * x 1160 px window, and a wide landscape one is 1096 px wide at full height.
     */
    public final void updateLayout(ViewGroup contentView) {
        int width;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int inset = 0;

        Configuration configuration = getContext().getResources().getConfiguration();
        float dp = getContext().getResources().getDisplayMetrics().density;
        // Narrow case: the width is the activity content width less any immersive side insets,
        // capped at the display width; content of 1080 px, insets of 0 and a 1080 px display give
        // 1080 px.
        if (configuration.screenWidthDp < 720) {
            getWindow().setGravity(Gravity.START);
            // In immersive mode the side insets are taken off the available width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (this.contentView.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE) == View.SYSTEM_UI_FLAG_IMMERSIVE) {
                // getRootWindowInsets needs API 23, which the version check ensures; it returns
                // null when the view is not attached, leaving the inset at 0.
                WindowInsets rootWindowInsets = this.contentView.getRootWindowInsets();
                if (rootWindowInsets != null) {
                    inset = rootWindowInsets.getSystemWindowInsetRight();
                    inset += rootWindowInsets.getSystemWindowInsetLeft();
                }
            }
            width = Math.min(this.contentView.getWidth() - inset, contentView.getContext().getResources().getDisplayMetrics().widthPixels);
            getWindow().setLayout(width, height);
            DialogUtils.configureWindow(getWindow());
            if (shouldDimBackground()) {
                getWindow().setDimAmount(0);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            } else {
                getWindow().setDimAmount(dimAmount);
            }
        } else {
            getWindow().setGravity(Gravity.CENTER);
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = Math.round(548 * dp);
            } else {
                width = Math.round(548 * dp);
                height = Math.round(580 * dp);
            }
            getWindow().setLayout(width, height);
            getWindow().setDimAmount(dimAmount);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            DialogUtils.configureWindow(getWindow());
        }
        // Only this layout type has its own params resized to match the window and centred; the
        // cast expects FrameLayout params from its parent.
        if (contentView instanceof ConfigurationHandlingLinearLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            layoutParams.gravity = Gravity.CENTER;
            contentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        // A pending action consumes the back press and asks for confirmation instead; without one,
        // the default back handling runs.
        if (!cancelPendingAction()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns the toolbar to its default state: navigation cancels the dialog again and shows the
     * back icon and original title. It also clears the pending action and hides the keyboard.
     */
    public void resetPendingAction() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        toolbar.setNavigationIcon(DrawableIds.abc_ic_ab_back_material);
        toolbar.setTitle(title);
        pendingAction = null;
        ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    }

    public boolean cancelPendingAction() {
        if (pendingAction != null) {
            Runnable cancelConfirmation = new Runnable() {
                @Override
                public void run() {
                    // Checked again because the action may have been cleared between showing the
                    // alert and the tap.
                    if (pendingAction != null) {
                        Runnable onCancel = pendingAction.onCancel;
                        resetPendingAction();
                        onCancel.run();
                    }
                }
            };
            // Returns true as soon as the alert is requested, although the cancel step runs only
            // if the user confirms.
            showMessageDialog(getContext(), 0, getContext().getString(pendingAction.messageRes), pendingAction.buttonRes, cancelConfirmation, StringRes.cancel);
            return true;
        }
        return false;
    }

    @Nullable
    public static Dialog showDialog(Context context, int title, int message, int positiveButton, Runnable onPositiveAction, int negativeButton) {
        String messageString = context.getString(message);
        return showMessageDialog(context, title, messageString, positiveButton, onPositiveAction, negativeButton);
    }

    @Nullable
    public static Dialog showMessageDialog(Context context, int title, String message, int positiveButton, Runnable onPositiveAction, int negativeButton) {
        String negative = context.getString(negativeButton);
        return createAlertDialog(context, title, message, positiveButton, onPositiveAction, 0, null, negative);
    }

    @Nullable
    public static Dialog showDialogWithNeutral(Context context, int title, String message, int positiveButton, Runnable onPositiveAction, int neutralButton, Runnable onNeutralAction, int negativeButton) {
        String negative = context.getString(negativeButton);
        return createAlertDialog(context, title, message, positiveButton, onPositiveAction, neutralButton, onNeutralAction, negative);
    }

    @Nullable
    public static Dialog createAlertDialog(Context context, int title, String message, int positiveButton, Runnable onPositiveAction, int neutralButton, Runnable onNeutralAction, String negative) {
        AlertDialog alertDialog = null;
        String positive = positiveButton != 0 ? context.getString(positiveButton) : null;
        String neutral = neutralButton != 0 ? context.getString(neutralButton) : null;

        int style = ArchiveUtils.resolveThemeAttr(context, AttrIds.mscAlertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, style);

        if (title != 0) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setNegativeButton(negative, null);
        if (positive != null && onPositiveAction != null) {
            builder.setPositiveButton(positive, new PositiveClickListener(onPositiveAction));
        }
        if (neutral != null && onNeutralAction != null) {
            builder.setNeutralButton(neutral, new NeutralClickListener(onNeutralAction));
        }

        // Any exception from show is swallowed and null is returned, hence the @Nullable results
        // of these helpers.
        try {
            alertDialog = builder.show();
        } catch (Throwable e) {
        }
        return alertDialog;
    }
}
