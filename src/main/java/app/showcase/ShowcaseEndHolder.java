/*
 * Wraps a ShowcaseView as the end callback that HideAnimEndListener casts back to reach that view.
 */
package app.showcase;

import com.fenlerel.showcase.ShowcaseView;

public class ShowcaseEndHolder implements ShowcaseCallbacks.EndCallback {
    public final ShowcaseView showcaseView;

    public ShowcaseEndHolder( ShowcaseView showcaseView ){
        this.showcaseView = showcaseView;
    }
}
