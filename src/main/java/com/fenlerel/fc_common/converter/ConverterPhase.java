/*
 * Declares nine named phases that a conversion's state can take.
 */
package com.fenlerel.fc_common.converter;

public enum ConverterPhase {
    IDLE,
    CANCELED,
    UPLOADING,
    CONVERTING,
    CONVERT_COMPLETE,
    DOWNLOADING,
    ERROR,
    FAILURE,
    SUCCESS
}
