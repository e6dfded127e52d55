// Stand-in for the Box Android content SDK (not served): the requests on folders.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.models.BoxSession;

public class BoxRequestsFolder {
    /** Deletes the folder with all it holds. */
    public static class DeleteFolder extends BoxRequest<BoxObject, DeleteFolder> {
        public DeleteFolder(String id, BoxSession session) {
            super("DELETE", "folders/" + id, session, null);
            param("recursive", true);
        }
    }

    public static class GetFolderInfo extends BoxRequest<BoxFolder, GetFolderInfo> {
        public GetFolderInfo(String id, BoxSession session) {
            super("GET", "folders/" + id, session, BoxFolder::new);
        }
    }

    public static class UpdateFolder extends BoxRequest<BoxFolder, UpdateFolder> {
        public UpdateFolder(String id, BoxSession session) {
            super("PUT", "folders/" + id, session, BoxFolder::new);
        }

        public UpdateFolder setName(String name) {
            return body("name", name);
        }
    }

    /** One page of the folder's items. */
    public static class GetFolderItems extends BoxRequest<BoxIteratorItems, GetFolderItems> {
        public GetFolderItems(String id, BoxSession session) {
            super("GET", "folders/" + id + "/items", session, BoxIteratorItems::new);
        }

        public GetFolderItems setOffset(int offset) {
            return param("offset", offset);
        }

        public GetFolderItems setLimit(int limit) {
            return param("limit", limit);
        }
    }
}
