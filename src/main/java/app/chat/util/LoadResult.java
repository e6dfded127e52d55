/*
 * Carries one page of chat messages plus paging state from the chat loaders. Error results use the
 * Throwable constructor and leave these fields at their defaults.
 */
package app.chat.util;

import com.fenlerel.office.chat.MessageItem;

import java.util.Date;
import java.util.List;

public class LoadResult extends app.navigation.LoadResult<MessageItem> {

    public boolean success;
    public Date lastDate;
    public boolean hasMore;
    public String cursor;
    public long lastEventId;

    public LoadResult(Throwable apiException) {
        super(apiException);
    }

    public LoadResult(boolean success, Date lastDate, boolean descending, String cursor, long lastEventId, List<MessageItem> items) {
        super(items);
        this.success = success;
        this.lastDate = lastDate;
        // hasMore takes the caller's descending flag and is not worked out from the page contents.
        this.hasMore = descending;
        this.cursor = cursor;
        this.lastEventId = lastEventId;
    }

}
