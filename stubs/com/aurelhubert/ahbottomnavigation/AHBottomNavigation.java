// Stand-in for the AHBottomNavigation library's bottom navigation bar (the library is not served by
// the registry; the code names its members under shrunk names): only the position listener type.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigation {

    /** Told the bar's new vertical position while it slides in or out. */
    public interface a {
        void a(int y);
    }
}
