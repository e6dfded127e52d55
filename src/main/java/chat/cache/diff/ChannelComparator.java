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
        return ObjectsCompat.equals(oldEvent.serverId, newEvent.serverId) &&
               ObjectsCompat.equals(oldEvent.content, newEvent.content) &&
               ObjectsCompat.equals(oldEvent.details, newEvent.details) &&
               ObjectsCompat.equals(oldEvent.info, newEvent.info) &&
               ObjectsCompat.equals(oldEvent.data, newEvent.data) &&
               ObjectsCompat.equals(oldEvent.payload, newEvent.payload) &&
               ObjectsCompat.equals(oldEvent.attributes, newEvent.attributes) &&
               ObjectsCompat.equals(oldEvent.extras, newEvent.extras) ? null : newEvent;
    }
}
