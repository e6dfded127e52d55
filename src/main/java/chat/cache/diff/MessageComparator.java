package chat.cache.diff;

import androidx.core.util.ObjectsCompat;

import app.cache.entity.FileEntity;
import app.contacts.functional.ConflictResolver;

public class MessageComparator implements ConflictResolver {

    public MessageComparator(RoomChatsCache cache) {
    }

    @Override
    public Object diff(Object oldObject, Object newObject) {
        // Both arguments must be FileEntity instances, or the casts throw ClassCastException.
        FileEntity oldFile = (FileEntity) oldObject;
        FileEntity newFile = (FileEntity) newObject;
        // All fifteen fields equal gives null, any difference gives newFile. A null oldObject
        // throws NullPointerException at the first field read.
        return ObjectsCompat.equals(oldFile.serverId, newFile.serverId) &&
               ObjectsCompat.equals(oldFile.type, newFile.type) &&
               ObjectsCompat.equals(oldFile.content, newFile.content) &&
               ObjectsCompat.equals(oldFile.details, newFile.details) &&
               ObjectsCompat.equals(oldFile.info, newFile.info) &&
               ObjectsCompat.equals(oldFile.data, newFile.data) &&
               ObjectsCompat.equals(oldFile.payload, newFile.payload) &&
               ObjectsCompat.equals(oldFile.attributes, newFile.attributes) &&
               ObjectsCompat.equals(oldFile.isActive, newFile.isActive) &&
               ObjectsCompat.equals(oldFile.isVisible, newFile.isVisible) &&
               ObjectsCompat.equals(oldFile.isPending, newFile.isPending) &&
               ObjectsCompat.equals(oldFile.isSelected, newFile.isSelected) &&
               ObjectsCompat.equals(oldFile.isLocked, newFile.isLocked) &&
               ObjectsCompat.equals(oldFile.extras, newFile.extras) &&
               ObjectsCompat.equals(oldFile.metadata, newFile.metadata) ? null : newFile;
    }
}
