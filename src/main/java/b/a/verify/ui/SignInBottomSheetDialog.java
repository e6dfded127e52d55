/*
 * Sign-in dialog shown as a bottom sheet: the content slides in when built and slides out before
 * the real dismiss. Tapping outside the content, or dragging the sheet to hidden, goes through
 * onBackPressed. The drag path first clears animateDismiss, since the sheet is already off screen,
 * so dismiss skips the slide-out. The overrides supply the bottom-sheet layouts and turn off
 * background dimming.
 */
package b.a.verify.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.fenlerel.filemao.R;
import b.a.d0.a.account.ConnectLogin;
import app.login.DialogCallbacks;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlerel.login.ILogin;

public class SignInBottomSheetDialog extends SignInDialog {
    /**
     * When true, dismiss plays the slide-out animation and only dismisses when it ends. The
     * hidden-state callback sets it to false.
     */
    public boolean animateDismiss = true;
    public View viewGroupLayout;
    public View viewGroupWrapper;

    public SignInBottomSheetDialog(ConnectLogin host, boolean upgradeLogin,
                                   int version, boolean useClickWrap,
                                   String email, String facebookToken,
                                   String googleToken,
                                   ILogin.LoginStateListener loginStateListener, DialogCallbacks dialogListener) {
        super(host, upgradeLogin, version, useClickWrap, email, facebookToken, googleToken, loginStateListener, dialogListener);
        final View outX = findViewById(R.id.out_content_view);
        outX.setOnClickListener(v1 -> {
            // The outside-tap listener removes itself first, so repeated taps during the closing
            // animation don't call onBackPressed again.
            v1.setOnClickListener(null);
            onBackPressed();
        });
        final View inX = findViewById(R.id.in_content_view);
        // Setting even a null listener makes the view clickable. Taps inside the content are
        // consumed and never reach the outer close handler.
        inX.setOnClickListener(null);

        viewGroupLayout = findViewById(R.id.view_group_layout);
        viewGroupWrapper = findViewById(R.id.view_group_wrapper);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(viewGroupWrapper);

        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the hidden state closes the dialog; dragging and settling states are
                // ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    animateDismiss = false;
                    onBackPressed();
                }
            }
        });


        Animation slideUp = AnimationUtils.loadAnimation(getContext(),
                R.anim.fly_in_bottom);
        viewGroupLayout.startAnimation(slideUp);
    }

    @Override
    public void dismiss() {
        if (animateDismiss) {
            Animation slideDown = AnimationUtils.loadAnimation(getContext(),
                    R.anim.fly_out_bottom);
            slideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls the parent's dismiss directly, because calling this override again
                    // would restart the slide-out animation.
                    SignInBottomSheetDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            viewGroupLayout.startAnimation(slideDown);
        } else {
            super.dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.connect_dialog_wrapper_sign_in_bottom_sheet;
    }

    @Override
    public boolean shouldDimBackground() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.connect_dialog_signin_bottom_sheet;
    }

    public boolean isFullHeight() {
        return false;
    }
}
