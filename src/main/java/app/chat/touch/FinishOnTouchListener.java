/*
 * Closes the hosting activity as soon as a touch starts and returns false, so the event still
 * reaches the view's other handling. The fragment must be attached at that moment.
 */
package app.chat.touch;

import android.view.MotionEvent;
import android.view.View;

import com.fenlerel.office.chat.fragment.ContactSearchFragment;

public class FinishOnTouchListener implements View.OnTouchListener {

    public final ContactSearchFragment fragment;

    public FinishOnTouchListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            fragment.getActivity().finish();

            return false;
        }
        return false;
    }
}
