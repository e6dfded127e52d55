/*
 * Finishes hiding a showcase when its hide animation ends. The view is set to GONE, and its bitmap
 * buffer is recycled and cleared if it is still live. The view is then marked as not showing, and
 * its event listener gets onShowEnd.
 */
package app.showcase;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenlerel.showcase.ShowcaseView;

public class HideAnimEndListener extends AnimatorListenerAdapter {
    public final ShowcaseCallbacks.EndCallback target;

    public HideAnimEndListener( ShowcaseAnimConfig config, ShowcaseCallbacks.EndCallback target ){
        this.target = target;
    }

    @Override
    public void onAnimationEnd( Animator animation ){
        // The target must be a ShowcaseEndHolder; any other EndCallback throws ClassCastException
        // here.
        final ShowcaseEndHolder holder = (ShowcaseEndHolder)target;

        holder.showcaseView.setVisibility( View.GONE );
        final ShowcaseView showcaseView = holder.showcaseView;
        if( showcaseView.bitmapBuffer != null && !showcaseView.bitmapBuffer.isRecycled() ){
            showcaseView.bitmapBuffer.recycle();
            showcaseView.bitmapBuffer = null;
        }

        showcaseView.showing = false;
        showcaseView.eventListener.onShowEnd( showcaseView );
    }
}
