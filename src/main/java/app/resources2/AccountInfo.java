package app.resources2;

import app.ui.AppContext;

/**
 * How a location is shown: its title (a string resource or a name), its icon, and the message
 * shown when it is empty.
 */
public class AccountInfo {
    public int titleRid;
    public int emptyMessageRid;
    public String name;
    public int icon;
    /** The path inside the location, when known. */
    public String key;

    public String getName() {
        if (name != null)
            return name;
        return titleRid != 0 ? AppContext.get().getString(titleRid) : null;
    }

    public String getTitle() {
        return getName();
    }

    public int getIcon() {
        return icon;
    }
}
