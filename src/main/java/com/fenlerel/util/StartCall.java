package com.fenlerel.util;

/**
 * When a LifecycleReceiver starts receiving.
 */
public enum StartCall
{
    /**
     * Once the lifecycle has reached the start event (after the owner's own handling of it).
     */
    LAST
}
