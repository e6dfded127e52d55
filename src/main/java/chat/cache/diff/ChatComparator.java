/*
 * Decides whether an incoming chat differs from the cached one: it returns null when all eighteen
 * compared fields are equal and the new chat otherwise. mergeChats relies on this result to skip
 * unchanged rows.
 */
package chat.cache.diff;

import androidx.core.util.ObjectsCompat;

import app.cache.entity.ChatEntity;
import app.contacts.functional.ConflictResolver;

public class ChatComparator implements ConflictResolver {
    /**
     * The cache argument is ignored; the comparison depends only on the two entities.
     */
    public ChatComparator(RoomChatsCache cache) {
    }

    @Override
    public Object diff(Object cachedObject, Object newObject) {
        ChatEntity cachedChat = (ChatEntity) cachedObject;
        ChatEntity newChat = (ChatEntity) newObject;
        // localId, serverId and lastEventIdString are not compared, so a change only in
        // lastEventIdString counts as no change. Primitive fields are boxed for the comparison,
        // and a null field equals only null. A null cachedObject throws NullPointerException, and
        // any type other than ChatEntity throws ClassCastException.
        return ObjectsCompat.equals(cachedChat.lastEventId, newChat.lastEventId) &&
                ObjectsCompat.equals(cachedChat.numNewEvents, newChat.numNewEvents) &&
                ObjectsCompat.equals(cachedChat.numTotalMembers, newChat.numTotalMembers) &&
                ObjectsCompat.equals(cachedChat.isDirty, newChat.isDirty) &&
                ObjectsCompat.equals(cachedChat.isFirstTimeOpen, newChat.isFirstTimeOpen) &&
                ObjectsCompat.equals(cachedChat.name, newChat.name) &&
                ObjectsCompat.equals(cachedChat.photoUrl, newChat.photoUrl) &&
                ObjectsCompat.equals(cachedChat.addedByUnknownId, newChat.addedByUnknownId) &&
                ObjectsCompat.equals(cachedChat.lastActiveDate, newChat.lastActiveDate) &&
                ObjectsCompat.equals(cachedChat.dateMuted, newChat.dateMuted) &&
                ObjectsCompat.equals(cachedChat.dateClearedContent, newChat.dateClearedContent) &&
                ObjectsCompat.equals(cachedChat.dateHidden, newChat.dateHidden) &&
                ObjectsCompat.equals(cachedChat.dateDeleted, newChat.dateDeleted) &&
                ObjectsCompat.equals(cachedChat.newestEventDate, newChat.newestEventDate) &&
                ObjectsCompat.equals(cachedChat.chatId, newChat.chatId) &&
                ObjectsCompat.equals(cachedChat.creatorId, newChat.creatorId) &&
                ObjectsCompat.equals(cachedChat.dateCreated, newChat.dateCreated) &&
                ObjectsCompat.equals(cachedChat.isPersonal, newChat.isPersonal) ? null : newChat;
    }
}
