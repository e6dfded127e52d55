/*
 * Enumerates the four sharing options that chat actions can offer.
 */
package com.fenlerel.office.chat.actions;

public enum ActionOption {
    QUICK_SHARE,
    SEND_AS_ATTACHMENT,
    SHARE_AS_PDF,
    SHARE_AS_LINK
}
