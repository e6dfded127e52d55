/*
 * Describes what a showcase points at: a screen point, which may be null, plus cancel and shown
 * notifications. EMPTY ignores both notifications and returns a fixed point instead of null.
 */
package app.showcase;

import android.graphics.Point;

import androidx.annotation.Nullable;

import com.fenlerel.showcase.ShowcaseView;

public interface ShowcaseTarget {
    ShowcaseTarget EMPTY = new ShowcaseTarget(){
        @Override
        public void onCancel(){
        }

        @Override
        public void onShowcaseShown( ShowcaseView showcaseView ){
        }

        @Nullable
        @Override
        public Point getPoint(){
            return new Point( 1000000, 1000000 );
        }
    };

    void onCancel();

    void onShowcaseShown( ShowcaseView showcaseView );

    @Nullable Point getPoint();
}
