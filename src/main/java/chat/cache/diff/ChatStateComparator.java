package chat.cache.diff;

import androidx.core.util.ObjectsCompat;

import app.cache.entity.EventFile;
import app.contacts.functional.ConflictResolver;

public class ChatStateComparator implements ConflictResolver {
    public ChatStateComparator(RoomChatsCache cache) {
    }

    @Override
    public Object diff(Object oldObject, Object newObject) {
        EventFile oldEventFile = (EventFile) oldObject;
        EventFile newEventFile = (EventFile) newObject;
        // Null means nothing worth writing changed. The three mutable fields (removed flag,
        // access and stream status) are compared; any difference returns the new event file.
        return ObjectsCompat.equals(oldEventFile.isRemoved, newEventFile.isRemoved) &&
                ObjectsCompat.equals(oldEventFile.access, newEventFile.access) &&
                ObjectsCompat.equals(oldEventFile.streamStatus, newEventFile.streamStatus) ?
                null : newEventFile;
    }
}
