/*
 * Loads one page of up to 20 group-chat events on a background thread. With no query it lists the
 * group's events, optionally only those newer than a date; with a query it searches the group's
 * files and turns each file into a message item. When a first list page is loaded with no date
 * filter, it becomes the conversation's stored first page and is cached. The shared busyGroups set
 * makes sure only one thread writes a given group at a time. Items, next cursor and last event id
 * come back in a LoadResult, and a reset clears the cursor and since fields.
 */
package app.chat.util;

import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import app.connect.login.ApiResultTask;
import chat.cache.ChatMessagesCache;
import app.chat.conversation.ChatMessageHelper;
import app.login.LoginTag;
import app.login.group.ProfileHandle;
import app.ui.AppContext;

import com.fenlerel.connect.common.beans.GroupEventInfo;
import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupFileOrMember;
import com.fenlerel.connect.common.beans.ListEventsFilter;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.chat.Conversation;
import com.fenlerel.office.chat.MessageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupEventsLoader extends AsyncTaskLoader<LoadResult> {
    public long groupId;
    public final boolean descending;
    /**
     * A null value marks a first load. The next page's cursor is returned in the result and never
     * written back to this field.
     */
    public String cursor = null;
    /**
     * Used only when cursor is null, and overwritten with the date of the first event on such a
     * page.
     */
    public Date since = null;
    public String query;
    /**
     * Updated from the first item of a list page; search results number their made-up event ids
     * upward from it.
     */
    public long lastEventId;

    public GroupEventsLoader(long chatId, long lastEventId, boolean descending, Date since, String query, String cursor) {
        super(AppContext.get());
        this.groupId = chatId;
        this.descending = descending;
        this.since = since;
        this.cursor = cursor;
        this.query = query;
        this.lastEventId = lastEventId;
    }

    @Override
    public LoadResult loadInBackground() {
        List<MessageItem> messageItems = new ArrayList<>();
        String cursor = this.cursor;
        boolean initialLoading = cursor == null;
        Date since = initialLoading ? this.since : null;
        Date lastDate = null;
        ListOptions options = new ListOptions(cursor, 20);
        ProfileHandle profileHandle = AppContext.getLogin().getProfileHandle();
        if (profileHandle == null){
            return new LoadResult(false, null, descending, cursor, 0L, messageItems);
        }

        if (TextUtils.isEmpty(query)) {
            ListEventsFilter filter = new ListEventsFilter();
            // Adding 1 ms leaves out the event at exactly since: a since of 1000 ms gives a
            // minimum of 1001 ms.
            if (since != null) {
                // only events after the last known one
                filter.setMin(new Date(1L + since.getTime()));
            }
            LoginTag<PaginatedResults<GroupEventInfo>> tag = profileHandle.listEvents(groupId, filter, options);
            PaginatedResults<GroupEventInfo> results;
            // A null tag skips the fetch, leaving an empty item list and the incoming cursor.
            if (tag != null) {
                try {
                    // await blocks this background thread, and an ApiException becomes an error
                    // result.
                    results = (PaginatedResults<GroupEventInfo>) ((ApiResultTask) tag).await();
                } catch (ApiException apiException) {
                    return new LoadResult(apiException);
                }
                if (results != null) {
                    for (GroupEventInfo info : results.getItems()) {
                        // Only the first item of a first page sets lastDate and the since field.
                        if (initialLoading && lastDate == null){
                            lastDate = info.getDate();
                            this.since = lastDate;
                        }
                        GroupEventType type = info.getType();
                        // Removal events, and a group-created event that carries no files, are
                        // dropped; every other event becomes a message item.
                        boolean remove = type == GroupEventType.filesRemoved || type == GroupEventType.eventRemoved
                                || (type == GroupEventType.groupCreated && (info.getFiles() == null || info.getFiles().isEmpty()));
                        if (!remove) {
                            messageItems.add(ChatUtils.toMessageItem(info));
                        }
                    }

                    if (!results.getItems().isEmpty()) {
                        // The first item in server order supplies lastEventId.
                        lastEventId = results.getItems().get(0).getEventId();
                    }
                    cursor = results.getNextCursor();
                }
            }

            // This checks the field this.cursor, because the local cursor now holds the next
            // page's cursor, and the local since, which is null whenever no date filter applied.
            if (this.cursor == null && since == null) {
                long groupKey = groupId;
                // wait until no other thread is saving this group's first page
                synchronized (ChatMessageHelper.busyGroups) {
                    while (ChatMessageHelper.busyGroups.contains(groupKey)) {
                        try {
                            ChatMessageHelper.busyGroups.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The group is marked busy inside the lock, so the slow store can run outside
                    // it while other threads wait.
                    ChatMessageHelper.busyGroups.add(groupKey);
                }
                try {
                    Conversation chat = ChatMessageHelper.getConversation(groupKey);
                    // A copy of the list is assigned under the conversation's own monitor, so
                    // later changes to messageItems do not show in firstPage.
                    synchronized (chat) {
                        chat.firstPage = new ArrayList<>(messageItems);
                    }
                    ChatMessagesCache messagesCache = new ChatMessagesCache(chat.chatId);
                    messagesCache.store(chat, false);
                } finally {
                    synchronized (ChatMessageHelper.busyGroups) {
                        ChatMessageHelper.busyGroups.remove(groupKey);
                        ChatMessageHelper.busyGroups.notifyAll();
                    }
                }
                // Runs after busyGroups has been released, using the same page of items.
                ChatMessageHelper.cleanupPendingEvents(groupId, messageItems, false);
            }
        } else {
            LoginTag<PaginatedResults<GroupFileOrMember>> listEventsTag = profileHandle.searchGroupEvents(groupId, query, options);
            PaginatedResults<GroupFileOrMember> groupFileOrMemberPaginatedResults = null;
            if (listEventsTag != null) {
                try {
                    groupFileOrMemberPaginatedResults = (PaginatedResults<GroupFileOrMember>) ((ApiResultTask) listEventsTag).await();
                } catch (ApiException apiException) {
                    return new LoadResult(apiException);
                }
                if (groupFileOrMemberPaginatedResults != null) {
                    // Made-up ids count up from lastEventId, so with lastEventId 50 three files
                    // get 51, 52 and 53. The field itself is not advanced, so the result reports
                    // 50.
                    long eventId = lastEventId;
                    for (GroupFileOrMember groupFileOrMember : groupFileOrMemberPaginatedResults.getItems()) {
                        FileInfo fileInfo = groupFileOrMember.getFile();
                        // Entries without a file are skipped.
                        if (fileInfo != null) {
                            MessageItem.Builder builder = new MessageItem.Builder();
                            builder.body = fileInfo.getName();
                            builder.date = groupFileOrMember.getDate().getTime();
                            builder.author = groupFileOrMember.getAddedBy();
                            builder.eventId = ++eventId;
                            builder.file = fileInfo;
                            builder.eventType = GroupEventType.filesAdded;
                            MessageItem msg = builder.build();
                            messageItems.add(msg);
                        }
                    }
                    cursor = groupFileOrMemberPaginatedResults.getNextCursor();
                }
            }
        }

        // Success means at least one item was kept. hasMore receives the descending flag, and
        // lastDate stays null except on a first list page.
        return new LoadResult(messageItems.size() > 0, lastDate, descending, cursor, lastEventId, messageItems);
    }

    @Override
    public void onReset() {
        super.onReset();
        // Cancels any running load and clears the paging state, so the next start is a fresh first
        // load with no date filter.
        cancelLoad();
        cursor = null;
        since = null;
    }

    @Override
    public void onStartLoading() {
        forceLoad();
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }
}
