/*
 * Stages of a conversion job as stored in ConverterService's shared status.
 */
package com.fenlerel.converter;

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
