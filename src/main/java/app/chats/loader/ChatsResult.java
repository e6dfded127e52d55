/*
 * Chat load result holding either an error or entries with a from-cache flag, plus a count of
 * chats with new events and a refresh flag.
 */
package app.chats.loader;

import app.browser.grid.DirLoadResult;
import app.fileitems.FileEntry;

import java.util.List;

public class ChatsResult extends DirLoadResult {
    public int newEventCount = 0;
    public boolean refreshNeeded;

    public ChatsResult(Throwable error) {
        super(error);
    }

    public ChatsResult(List<FileEntry> entries, boolean fromCache) {
        super(entries);
        this.fromCache = fromCache;
    }
}
