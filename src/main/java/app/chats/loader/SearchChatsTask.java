/*
 * Runs a server search for the query, after first delivering any cached results for it. A single
 * request is made with a limit of 30. The results arrive as a flat list: group records create
 * entries, and later file events are attached as message items to the entry of their group.
 * onPreExecute and onPostExecute show and hide the fragment's search progress.
 */
package app.chats.loader;

import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.Nullable;

import app.browser.grid.DirLoadResult;
import app.login.LoginTag;
import app.fileitems.FileEntry;
import app.login.group.ProfileHandle;
import app.ui.AppContext;

import com.fenlerel.connect.common.beans.GroupEventType;
import com.fenlerel.connect.common.beans.GroupFileOrMember;
import com.fenlerel.connect.common.beans.GroupSearchResult;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.libfilemng.fragment.chats.ChatsEntry;
import com.fenlerel.office.chat.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class SearchChatsTask extends ChatsLoadTask {

    public SearchChatsTask(ChatsLoaderParams params, ChatsLoader loader) {
        super(params, loader);
    }

    @Nullable
    @Override
    public ChatsResult loadResult() {
        ProfileHandle profileHandle = AppContext.getLogin().getProfileHandle();
        if (profileHandle == null) {
            return null;
        }
        // The cached list for this query is delivered before the network call, so the screen has
        // content during the search. shouldSkipDelivery drops it if the query has changed
        // meanwhile.
        DirLoadResult cachedChats = loader.loadCachedResult(params);
        if (cachedChats.rawEntries != null) {
            loader.deliverPrepared(cachedChats, true);
        }
        ListOptions listOptions = new ListOptions(null, 30);
        ArrayList<FileEntry> entries = new ArrayList<>();
        LoginTag<PaginatedResults<GroupSearchResult>> task;
        task = profileHandle.searchGroups2(params.searchQuery, listOptions);
        PaginatedResults<GroupSearchResult> paginatedResults = task.await();

        List<GroupSearchResult> items = paginatedResults.getItems();
        LongSparseArray<ChatsEntry> chatsEntries = new LongSparseArray<>();
        long searchId = 0;
        // Order matters here: an event attaches only if its group appeared earlier in the list.
        // Events for groups not yet seen, and events without a file, are dropped.
        for (GroupSearchResult result : items) {
            if (result.getGroup() != null) {
                ChatsEntry entry = new ChatsEntry(result.getGroup());
                chatsEntries.put(result.getGroup().getId(), entry);
                entries.add(entry);
                continue;
            }
            GroupFileOrMember event = result.getEvent();
            if (event != null) {
                ChatsEntry entry = chatsEntries.get(result.getGroupId());
                if (entry != null) {
                    FileInfo info = event.getFile();
                    if (info != null) {

                        // searchId numbers the attached items 0, 1, 2 and so on across the whole
                        // result, and each item is typed as a filesAdded event.
                        MessageItem item = new MessageItem(info.getName(), event.getDate().getTime(), event.getAddedBy(),
                                searchId++, info, false, GroupEventType.filesAdded);
                        entry._chatItem._searchResults.add(item);
                    }
                }
            }
        }

        listOptions.setCursor(paginatedResults.getNextCursor());
        return new ChatsResult(entries, false);
    }

    @Override
    public void onPostExecute() {
        super.onPostExecute();
        loader.fragment.showSearchProgress(false);
    }

    @Override
    public void onPreExecute() {
        // Progress shows only for a non-empty query, and onPostExecute always hides it.
        boolean hasQuery = !TextUtils.isEmpty(params.searchQuery);
        loader.fragment.showSearchProgress(hasQuery);
    }
}
