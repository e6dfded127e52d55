// Stand-in for the calls that load or show an ad: loads and shows nothing. DianePieNull answers
// whether an ad was shown: never.
package com;

public final class PinkiePie {
    private PinkiePie() {
    }

    public static void DianePie() {
    }

    public static boolean DianePieNull() {
        return false;
    }
}
