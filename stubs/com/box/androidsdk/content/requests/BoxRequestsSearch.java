// Stand-in for the Box Android content SDK (not served): the search request.
package com.box.androidsdk.content.requests;

import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxSession;

public class BoxRequestsSearch {
    /** One page of the items whose name or content matches the query. */
    public static class Search extends BoxRequest<BoxIteratorItems, Search> {
        public static final String CONTENT_TYPE_NAME = "name";

        public Search(String query, BoxSession session) {
            super("GET", "search", session, BoxIteratorItems::new);
            param("query", query);
        }

        public Search setOffset(int offset) {
            return param("offset", offset);
        }

        public Search setLimit(int limit) {
            return param("limit", limit);
        }

        public Search limitAncestorFolderIds(String[] folderIds) {
            return param("ancestor_folder_ids", String.join(",", folderIds));
        }

        public Search limitContentTypes(String[] contentTypes) {
            return param("content_types", String.join(",", contentTypes));
        }

        public Search limitFileExtensions(String[] extensions) {
            return param("file_extensions", String.join(",", extensions));
        }

        public Search limitType(String type) {
            return param("type", type);
        }
    }
}
