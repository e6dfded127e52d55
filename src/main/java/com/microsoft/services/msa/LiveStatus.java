/*
 * Enumerates three connection states: unknown, connected and not connected.
 */
package com.microsoft.services.msa;

public enum LiveStatus {
    UNKNOWN, CONNECTED, NOT_CONNECTED;
}
