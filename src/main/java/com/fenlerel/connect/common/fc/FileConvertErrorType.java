/*
 * Twelve failure reasons a conversion can report; FileConvertStatus holds one in its error field,
 * and its two-argument constructor pairs one with status error.
 */
package com.fenlerel.connect.common.fc;

/**
 * error types of a file conversion
 */
public enum FileConvertErrorType {
        rateExceeded,
        unsupportedFormatConversion,
        accountNotFound,
        srcUrlInvalid,
        srcFileNotFound,
        srcFileNotFile,
        srcFileCannotRead,
        dstDirNotFound,
        dstDirNotDir,
        dstDirCannotWrite,
        internalConverterError,
        createDstError,
}
