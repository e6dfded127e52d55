/*
 * Makes a showcase visible as soon as its show animation starts, so the view is on screen for the
 * whole animation.
 */
package app.showcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowAnimStartListener extends AnimatorListenerAdapter {
    public final ShowcaseCallbacks.StartCallback target;

    public ShowAnimStartListener( ShowcaseAnimConfig config, ShowcaseCallbacks.StartCallback target ){
        this.target = target;
    }


    @Override
    public void onAnimationStart( Animator animation ){
        // Only a ShowcaseStartHolder target works; other StartCallback types fail this cast.
        final ShowcaseStartHolder holder = (ShowcaseStartHolder)target;
        holder.showcaseView.setVisibility( View.VISIBLE );
    }
}
