/*
 * Jackson reads and writes the fields directly and ignores the getters, so every field here is
 * part of the stored JSON and JSON keys it does not know are dropped. The bar and popup settings
 * are string values in the payload map. The user's own state (closed in the bar, show count) sits
 * in plain fields beside them.
 */
package com.fenlerel.office.fragment.msgcenter;

import android.graphics.drawable.Drawable;

import app.ui.AppContext;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A message as the message center stores it (JSON of its fields): title, text, the payload of
 * its sender (bar colours, action text, where to show it) and what the user did with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class BaseMessage implements IMessageCenterType {
    public static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String message;
    /**
     * Starts empty, so the payload lookups below return null rather than throw when the JSON has
     * no payload key.
     */
    @JsonProperty("payload")
    public Map<String, String> _payload = new HashMap<>();
    /**
     * Boxed so that a missing bound stays null and means no limit.
     */
    public Long validFrom;
    public Long validTo;
    public boolean closedInAgitationBar;
    public int agitationBarShows;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAgitationBarMessage() {
        return message;
    }

    @Override
    public String getBanderolCTA() {
        return _payload.get("banderolCTA");
    }

    @Override
    public String getBanderolBackgroundColor() {
        return _payload.get("banderolBackgroundColor");
    }

    @Override
    public String getBanderolTextColor() {
        return _payload.get("banderolTextColor");
    }

    /** The app's icon. */
    @Override
    public Drawable getIcon() {
        return AppContext.get().getApplicationInfo().loadIcon(AppContext.get().getPackageManager());
    }

    @Override
    public boolean shouldShowInPopup() {
        // parseBoolean gives true only for "true" in any case; a missing key (null) or any other
        // text gives false.
        return Boolean.parseBoolean(_payload.get("showInPopup"));
    }

    @Override
    public boolean shouldShowInAgitationBar() {
        // While closedInAgitationBar is set this is false, whatever the payload says.
        return !closedInAgitationBar && Boolean.parseBoolean(_payload.get("showInAgitationBar"));
    }

    @Override
    public void trackAgitationBarShow() {
        // The count is a field, so it lasts only if the message is serialized again afterwards.
        agitationBarShows++;
    }

    @Override
    public boolean isClosedInAgitationBar() {
        return closedInAgitationBar;
    }

    @Override
    public void setClosedInAgitationBar(boolean closed) {
        closedInAgitationBar = closed;
    }
}
