/*
 * When the finger lifts, shows the keyboard for the fragment's search field and expands its bottom
 * sheet if it is collapsed. It always returns false, so the touch is not consumed and the view's
 * own handling still runs.
 */
package app.chat.touch;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlerel.office.chat.fragment.ContactSearchFragment;

public class BottomSheetTouchListener implements View.OnTouchListener {

    public final ContactSearchFragment fragment;

    public BottomSheetTouchListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ContactSearchFragment.Keyboard.show(fragment.searchField, true);

            // expand the bottom sheet if it is collapsed
            BottomSheetBehavior bsFrom = BottomSheetBehavior.from(fragment.bottomSheet);

            // Only a collapsed sheet is changed; any other state is left as it is.
            if (bsFrom.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                bsFrom.setState(BottomSheetBehavior.STATE_EXPANDED);

            return false;
        }
        return false;
    }
}
