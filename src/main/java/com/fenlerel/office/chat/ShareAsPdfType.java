/*
 * The two ways a share as PDF can be made: with or without a badge.
 */
package com.fenlerel.office.chat;

public enum ShareAsPdfType {
    SHARE_AS_PDF_NO_BADGE(),
    SHARE_AS_PDF_WITH_BADGE()
}
