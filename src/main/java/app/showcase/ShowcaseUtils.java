/*
 * Hides a dismissable with animation; the argument must be a ShowcaseView or the cast fails.
 */
package app.showcase;

import com.fenlerel.showcase.ShowcaseView;

public final class ShowcaseUtils {
    public static void dismissShowcase( ShowcaseDismissable showcase ){
        ((ShowcaseView) showcase).hide( true );
    }
}
