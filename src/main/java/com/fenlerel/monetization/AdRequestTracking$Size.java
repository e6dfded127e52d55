package com.fenlerel.monetization;

/**
 * Ad sizes; entry order defines ordinal().
 */
public enum AdRequestTracking$Size {
    SMART_BANNER,
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90,
    ONE_SIZE;
}
