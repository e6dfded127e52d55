package com.fenlerel.monetization;

public enum GoPremiumTracking$WebPageResult {

    /**
     * The constants use mixed case, and name() returns them exactly as written.
     */
    OK, offline, error, interrupted, timeout;

}
