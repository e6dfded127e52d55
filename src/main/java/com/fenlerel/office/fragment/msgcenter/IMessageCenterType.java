package com.fenlerel.office.fragment.msgcenter;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * A message of the message center, shown in the agitation bar and/or as a popup.
 */
public interface IMessageCenterType extends Serializable {
    String getId();

    String getTitle();

    String getAgitationBarMessage();

    /** The text of the agitation bar's action button. */
    String getBanderolCTA();

    /** Hex RGB colours of the agitation bar, or null for the default. */
    String getBanderolBackgroundColor();

    String getBanderolTextColor();

    Drawable getIcon();

    boolean shouldShowInPopup();

    boolean shouldShowInAgitationBar();

    void trackAgitationBarShow();

    boolean isClosedInAgitationBar();

    void setClosedInAgitationBar(boolean closed);
}
