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
        // Null means nothing worth writing changed. Only flag, value and details are compared; any
        // difference returns the new event file itself.
        return ObjectsCompat.equals(oldEventFile.flag, newEventFile.flag) &&
                ObjectsCompat.equals(oldEventFile.value, newEventFile.value) &&
                ObjectsCompat.equals(oldEventFile.details, newEventFile.details) ?
                null : newEventFile;
    }
}
