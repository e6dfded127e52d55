/*
 * Callbacks for a showcase's touch, show start, show end and dismissal. EMPTY ignores all four, so
 * a caller can hold a non-null listener when nothing needs to react.
 */
package app.showcase;

import android.view.MotionEvent;

import com.fenlerel.showcase.ShowcaseView;

public interface ShowcaseEventListener {

    ShowcaseEventListener EMPTY = new ShowcaseEventListener(){
        @Override
        public void onTouch( MotionEvent event ){
        }

        @Override
        public void onShowStart( ShowcaseView showcaseView ){
        }

        @Override
        public void onShowEnd( ShowcaseView showcaseView ){
        }

        @Override
        public void onDismiss( ShowcaseView showcaseView ){
        }
    };

    void onTouch( MotionEvent event );

    void onShowStart( ShowcaseView showcaseView );

    void onShowEnd( ShowcaseView showcaseView );

    void onDismiss( ShowcaseView showcaseView );
}
