/*
 * Fetches the user's full group list page by page, turning each group into a chat entry and
 * counting the groups with new events.
 */
package app.chats.loader;

import androidx.annotation.Nullable;

import app.login.LoginTag;
import app.fileitems.FileEntry;
import app.login.group.ProfileHandle;
import app.ui.AppContext;

import com.fenlerel.connect.common.beans.GroupProfile;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.libfilemng.fragment.chats.ChatsEntry;

import java.util.ArrayList;
import java.util.List;

public class RecentChatsTask extends ChatsLoadTask {

    public RecentChatsTask(ChatsLoaderParams params, ChatsLoader loader) {
        super(params, loader);
    }

    @Nullable
    @Override
    public ChatsResult loadResult() {
        // No profile handle yields null, which the base task treats as nothing to deliver.
        ProfileHandle profileHandle = AppContext.getLogin().getProfileHandle();
        if (profileHandle == null) {
            return null;
        }
        ArrayList<FileEntry> entries = new ArrayList<>();
        // The cursor starts null with a limit of 100. The loop blocks on await for each page and
        // follows the next cursor until the server returns none.
        ListOptions listOptions = new ListOptions(null, 100);
        int newEvCount = 0;
        do {
            LoginTag<PaginatedResults<GroupProfile>> task = profileHandle.listGroups(listOptions);
            PaginatedResults<GroupProfile> paginatedResults = task.await();
            List<GroupProfile> profiles = paginatedResults.getItems();

            // A group whose conversion throws is skipped, and the rest of the page continues.
            for (GroupProfile groupProfile : profiles) try {
                newEvCount += groupProfile.getNumNewEvents() > 0 ? 1 : 0;
                entries.add(new ChatsEntry(groupProfile));
            } catch (Exception ignored) {
            }

            listOptions.setCursor(paginatedResults.getNextCursor());
        } while (listOptions.getCursor() != null);
        ChatsResult chatsResult = new ChatsResult(entries, false);
        chatsResult.newEventCount = newEvCount;
        return chatsResult;
    }
}
