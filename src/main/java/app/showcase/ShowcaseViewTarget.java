/*
 * Targets the center of a view supplied on demand by a ViewProvider; the cancel and shown
 * notifications do nothing.
 */
package app.showcase;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenlerel.showcase.ShowcaseView;

public class ShowcaseViewTarget implements ShowcaseTarget {
    public interface ViewProvider {
        View getView();
    }

    public ViewProvider provider;

    public ShowcaseViewTarget( ViewProvider provider ){
        this.provider = provider;
    }

    @Override
    public void onCancel(){
    }

    @Override
    public void onShowcaseShown( ShowcaseView showcaseView ){
    }

    @Nullable
    @Override
    public Point getPoint(){
        // A null provider, a null view or a view not attached to a window all give null, because
        // window coordinates need an attached view.
        final View view = provider != null ? provider.getView() : null;
        if( view == null || !view.isAttachedToWindow() )
            return null;

        int[] locationInWindow = new int[2];
        view.getLocationInWindow( locationInWindow );
        // Halves use integer division: at (40, 300) with size 101 by 60 the point is (90, 330).
        int viewCenterX = locationInWindow[0] + view.getWidth() / 2;
        int viewCenterY = locationInWindow[1] + view.getHeight() / 2;

        return new Point( viewCenterX, viewCenterY );
    }
}
