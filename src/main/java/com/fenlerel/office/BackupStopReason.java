/*
 * Lists the two reasons a backup stop can be reported with.
 */
package com.fenlerel.office;

public enum BackupStopReason {
    NoInternet,
    BackupOff
}
