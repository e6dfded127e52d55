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
        // The fifteen content fields of the entity; the identity fields (fileId, accountId, key)
        // and the row id are what the rows were matched by.
        return ObjectsCompat.equals(oldFile.size, newFile.size) &&
               ObjectsCompat.equals(oldFile.numRevisions, newFile.numRevisions) &&
               ObjectsCompat.equals(oldFile.name, newFile.name) &&
               ObjectsCompat.equals(oldFile.contentType, newFile.contentType) &&
               ObjectsCompat.equals(oldFile.accessOwn, newFile.accessOwn) &&
               ObjectsCompat.equals(oldFile.accessParent, newFile.accessParent) &&
               ObjectsCompat.equals(oldFile.headRevision, newFile.headRevision) &&
               ObjectsCompat.equals(oldFile.description, newFile.description) &&
               ObjectsCompat.equals(oldFile.isShared, newFile.isShared) &&
               ObjectsCompat.equals(oldFile.isShareInherited, newFile.isShareInherited) &&
               ObjectsCompat.equals(oldFile.isDir, newFile.isDir) &&
               ObjectsCompat.equals(oldFile.isPubliclyShared, newFile.isPubliclyShared) &&
               ObjectsCompat.equals(oldFile.hasThumbnail, newFile.hasThumbnail) &&
               ObjectsCompat.equals(oldFile.dateCreated, newFile.dateCreated) &&
               ObjectsCompat.equals(oldFile.dateModified, newFile.dateModified) ? null : newFile;
    }
}
