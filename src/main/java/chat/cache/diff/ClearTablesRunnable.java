/*
 * Empties the local chat cache by calling a delete-all method on each of seven DAOs in turn:
 * chats, members, events, event accounts, event files, files and profiles. RoomChatsCache.clear
 * hands an instance to Room's runInTransaction. The seven deletes therefore commit together, and
 * an exception in any of them rolls back the ones already run.
 */
package chat.cache.diff;

import app.chat.cache.dao.ChatDao;
import app.chat.cache.dao.EventAccountDao;
import app.chat.cache.dao.EventDao;
import app.chat.cache.dao.EventFileDao;
import app.chat.cache.dao.FileDao;
import app.chat.cache.dao.MemberDao;
import app.chat.cache.dao.ProfileDao;

public class ClearTablesRunnable implements Runnable{

    public final RoomChatsCache cache;

    public ClearTablesRunnable(RoomChatsCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        ChatDao chatDao = this.cache.database.chatDao();
        chatDao.deleteAllChats();

        MemberDao memberDao = this.cache.database.memberDao();
        memberDao.deleteAllMembers();

        EventDao eventDao = this.cache.database.eventDao();
        eventDao.deleteAllEvents();

        EventAccountDao eventFileIdDao = this.cache.database.eventAccountDao();
        eventFileIdDao.deleteAllEventAccounts();

        EventFileDao fileDao = this.cache.database.eventFileDao();
        fileDao.deleteAllEventFiles();

        FileDao channelDao = this.cache.database.fileDao();
        channelDao.deleteAllFiles();

        ProfileDao profileDao = this.cache.database.profileDao();
        profileDao.deleteAllProfiles();
    }
}
