/*
 * Holds the static close counter, -1 until the first ad, and the ad callback type.
 */
package app.filemng.support;

public class InterstitialCounter {

    public static int adsShownCount = -1;
    
    public interface Listener {

        void onAdShown();
        
    }
    
}
