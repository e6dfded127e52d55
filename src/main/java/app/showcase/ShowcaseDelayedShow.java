/*
 * Runnable that shows a showcase later, with or without animation, but skips it when its shot
 * tracker reports the hint as already shown.
 */
package app.showcase;

import com.fenlerel.showcase.ShowcaseView;

public class ShowcaseDelayedShow implements Runnable {
    public final ShowcaseView showcaseView;
    public final boolean animate;

    public ShowcaseDelayedShow( ShowcaseView showcaseView, boolean animate ){
        this.showcaseView = showcaseView;
        this.animate = animate;
    }

    @Override
    public void run(){
        if( !showcaseView.shotTracker.hasShot() ){
            showcaseView.show( animate );
        }
    }
}
