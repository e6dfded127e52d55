/*
 * Wraps a ShowcaseView as the start callback that ShowAnimStartListener casts back to make that
 * view visible.
 */
package app.showcase;

import com.fenlerel.showcase.ShowcaseView;

public class ShowcaseStartHolder implements ShowcaseCallbacks.StartCallback {
    public final ShowcaseView showcaseView;

    public ShowcaseStartHolder( ShowcaseView showcaseView ){
        this.showcaseView = showcaseView;
    }
}
