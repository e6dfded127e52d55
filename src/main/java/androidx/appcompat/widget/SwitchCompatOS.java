/*
 * Subclasses SwitchCompat so that a callback runs once the thumb finishes moving after a change
 * the user made by touch or key. Two flags are shared between the methods. `setChecked` records
 * that the checked state really changed, and the touch and key handlers record that a press was
 * released. `setThumbPosition` fires the listener only when the thumb reaches the end that matches
 * the checked state while both flags are set, and it then clears both.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class SwitchCompatOS extends SwitchCompat {

    public interface AnimationEndListener {

        /**
         * Called when a {@link SwitchCompatOS} has completed its on/off animation.
         * User actions, such as toggling the switch, must lead to the SwitchCompatOS state changing
         * for  the listener to be triggered.
         *
         * @param sw The SwitchCompatOS for which the animation has just finished
         */
        void onSwitchCompatAnimationFinished(View sw);
    }

    /**
     * Armed by `setChecked` only when the state actually flips. Cleared whenever the thumb reaches
     * the end that matches the current state.
     */
    public boolean _callListener = false;
    /**
     * True after a key or touch release and false after a press, so a press that is never released
     * does not count.
     */
    public boolean _touchOrKeyPerformed = false;
    public AnimationEndListener _listener;

    public SwitchCompatOS(Context context) {
        super(context);
    }

    public SwitchCompatOS(Context context, AttributeSet set) {
        super(context, set);
    }

    public SwitchCompatOS(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        _touchOrKeyPerformed = false;
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Set before calling super, so any state change that super triggers already sees the
        // release.
        _touchOrKeyPerformed = true;
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            // Like the key path, this is set before super handles the release. For a tap from off
            // to on: ACTION_DOWN clears the flag, ACTION_UP sets it, `setChecked(true)` arms
            // `_callListener`, and reaching position 1.0 fires the listener.
            _touchOrKeyPerformed = true;
        } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            _touchOrKeyPerformed = false;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setChecked(boolean checked) {
        // A call that keeps the current state leaves the flag alone. For example,
        // `setChecked(true)` on an already checked switch does not arm the listener.
        if (checked != isChecked()) {
            _callListener = true;
        }
        super.setChecked(checked);
    }

    public void setOnAnimationEndListener(AnimationEndListener listener) {
        this._listener = listener;
    }

    @Override
    public void setThumbPosition(float position) {
        super.setThumbPosition(position);
        if (isChecked()) {
            // The comparison is exact, so positions partway through the movement are ignored and
            // only the end position 1.0 counts.
            if (position == 1.0f) {
                AnimationEndListener listener = this._listener;
                if (listener != null && this._callListener && this._touchOrKeyPerformed) {
                    listener.onSwitchCompatAnimationFinished(this);
                }
                // Both flags are cleared whether or not the listener ran. The next callback
                // therefore needs a fresh state change and a fresh release.
                this._callListener = false;
                this._touchOrKeyPerformed = false;
            }
        } else if (position == 0.0f) {
            AnimationEndListener listener = this._listener;
            if (listener != null && this._callListener && _touchOrKeyPerformed) {
                listener.onSwitchCompatAnimationFinished(this);
            }
            this._callListener = false;
            this._touchOrKeyPerformed = false;
        }
    }
}
