package chat.cache.diff;

import androidx.core.util.ObjectsCompat;

import app.cache.entity.Event;
import app.contacts.functional.ConflictResolver;

public class ChannelComparator implements ConflictResolver {

    public ChannelComparator(RoomChatsCache cache) {
    }

    @Override
    public Object diff(Object oldObject, Object newObject) {
        Event oldEvent = (Event) oldObject;
        Event newEvent = (Event) newObject;
        // Returns null when all eight listed fields match, otherwise the new event itself. Fields
        // outside this list never count as a change, and a null field equals only null.
        // The string copies of the ids (accountIdString, serverIdString) follow the numbers and
        // are not compared separately.
        return ObjectsCompat.equals(oldEvent.serverId, newEvent.serverId) &&
               ObjectsCompat.equals(oldEvent.eventId, newEvent.eventId) &&
               ObjectsCompat.equals(oldEvent.message, newEvent.message) &&
               ObjectsCompat.equals(oldEvent.accountId, newEvent.accountId) &&
               ObjectsCompat.equals(oldEvent.dateRemoved, newEvent.dateRemoved) &&
               ObjectsCompat.equals(oldEvent.date, newEvent.date) &&
               ObjectsCompat.equals(oldEvent.chatId, newEvent.chatId) &&
               ObjectsCompat.equals(oldEvent.eventType, newEvent.eventType) ? null : newEvent;
    }
}
