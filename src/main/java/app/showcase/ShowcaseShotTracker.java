/*
 * Tells whether hint shotId is flagged as shown in preferences; -1 skips the read and yields
 * false.
 */
package app.showcase;

import app.syncprefs.PrefsHelper;

public class ShowcaseShotTracker {
    public int shotId = -1;

    public boolean hasShot(){
        return shotId != -1 && PrefsHelper.getPrefs( "showcase_internal" ).getBoolean( "hasShot" + shotId, false );
    }
}
