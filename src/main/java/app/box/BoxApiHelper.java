/*
 * Wraps the Box Android SDK for a single BoxAccount: it lists folders and searches in pages, looks
 * items up by exact name, reads item info, renames, uploads and streams downloads. The caller must
 * assign session before any request is made, because the lazily built file, folder and search API
 * objects are all created from it and then reused. Paged listings go through fetchAllPages with
 * getFolderPage or getSearchPage as the fetcher. Item URIs are built by appending one "name*id"
 * segment per level under the account's root URI.
 */
package app.box;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.files2.FileExtUtils;
import app.promo.HelpLauncher;
import app.async.BackgroundTask;
import app.serial.util.StringUtils;

import com.box.androidsdk.content.BoxApiFile;
import com.box.androidsdk.content.BoxApiFolder;
import com.box.androidsdk.content.BoxApiSearch;
import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.models.BoxEntity;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIterator;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.box.androidsdk.content.models.BoxJsonObject;
import com.box.androidsdk.content.requests.BoxRequestsSearch;
import com.fenlerel.box.login.CommandeeredBoxSession;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BoxApiHelper
{
    /**
     * Restricts searches to matching on item names.
     */
    public static final String[] searchContentTypes = new String[]
        {
            BoxRequestsSearch.Search.CONTENT_TYPE_NAME
        };
    /**
     * Fields requested for every item, so that returned items carry their parent, size and
     * permissions.
     */
    public static final String[] itemFields = new String[]
        {
          "id", "name", "modified_at", "parent", "permissions", "size"
        };

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final BoxAccount account;
    /**
     * Set by the owner before any request; getSession throws an assertion failure while it is
     * null.
     */
    @Nullable
    public CommandeeredBoxSession session;
    @Nullable
    public BoxApiFile fileApi = null;
    @Nullable
    public BoxApiFolder folderApi = null;
    @Nullable
    public BoxApiSearch searchApi = null;

    public BoxApiHelper(@NonNull BoxAccount account)
    {
        this.account = account;
    }

    /**
     * Keeps every path segment but the last, together with the rest of the URI. Example: path
     * a/b/c gives segments [a, b, c], last = 2, and the rebuilt path holds a and b. A path with
     * one segment or none gives last < 1, and the result is null.
     */
    public static @Nullable Uri dropLastPathSegment(@NonNull Uri uri)
    {
        List<String> segments = uri.getPathSegments();
        int last = segments.size() - 1;
        if (last < 1)
            return null;

        Uri.Builder builder = uri.buildUpon();
        builder.path(segments.get(0));
        for (int i = 1; i < last; i++)
            builder.appendPath(segments.get(i));

        return builder.build();
    }

    /**
     * With no parent URI, the account's root URI is returned and the item is ignored. Otherwise
     * one segment "name*id" is appended: item "Report.pdf" with id "123" adds "Report.pdf*123".
     */
    @SuppressWarnings("ConstantConditions")
    public static @NonNull Uri buildItemUri(@NonNull BoxAccount account, @Nullable Uri parentUri, @NonNull BoxItem item)
    {
        if (parentUri == null)
        {
            Uri parent = account.toUri();
            if (parent == null)
                throw StringUtils.assertionFailure();
            return parent;
        }

        String segment = item.getName() + "*" + item.getId();
        return parentUri.buildUpon().appendPath(segment).build();
    }

    public interface PageFetcher<TItem extends BoxJsonObject>
    {
        @Nullable
        BoxIterator<TItem> fetchPage(int offset) throws BoxException;
    }

    /**
     * Collects pages until the running offset reaches the total reported by the last page. It
     * stops early on an empty page, on a missing or zero total, or when a page holds more entries
     * than the total leaves. Such a page is dropped. Returns null when nothing was collected.
     * Example: total 2500 in pages of 1000 gives offsets 0, 1000 and 2000, and the last page of
     * 500 passes 2500 - 2000 >= 500. If the third page reported 2400, then 400 < 500 and only 2000
     * items return.
     */
    public static <TItem extends BoxJsonObject> @Nullable List<TItem> fetchAllPages(@NonNull PageFetcher<TItem> pageFetcher) throws BoxException
    {
        List<TItem> result = null;
        int offset = 0;
        long fullSize = 0;
        do
        {
            BoxIterator<TItem> page = pageFetcher.fetchPage(offset);
            ArrayList<TItem> entries = page != null ? page.getEntries() : null;
            int count = entries != null ? entries.size() : 0;
            if (count < 1)
                break;

            Long reportedSize = page.fullSize();
            // The total is read again from every page, so the loop bound follows the latest value.
            fullSize = reportedSize != null ? reportedSize : 0;
            if (fullSize < 1)
                break;

            if (fullSize > Integer.MAX_VALUE) // limit offset to fit into 32-bit int
                fullSize = Integer.MAX_VALUE;

            if (fullSize - offset < count) // page holds more entries than the reported total leaves
                break;

            if (result == null)
                result = new ArrayList<>(entries);
            else
                result.addAll(entries);

            offset += count;
        } while (offset < fullSize);

        return result;
    }

    /**
     * When the URI yields no id, the root folder is assumed.
     */
    public static @NonNull String getItemIdFromUri(@NonNull Uri uri)
    {
        String id = app.accounts.cache.UriUtils.getSuffixAfterStar(uri);
        // "0" is the id of the root folder
        return id == null ? "0" : id;
    }

    public static @Nullable String getParentId(@NonNull BoxItem item)
    {
        // The root folder "0" is given no parent even if the server reports one.
        BoxEntity parentEntity = TextUtils.equals(item.getId(), "0") ? null : item.getParent();
        return parentEntity != null ? parentEntity.getId() : null;
    }

    /**
     * Fetches one page of up to 1000 items from a folder, starting at offset. It is meant as a
     * PageFetcher body.
     */
    public static BoxIterator getFolderPage(BoxApiFolder api, String folderId, int offset) throws BoxException
    {
        return api.getItemsRequest(folderId)
                .setFields(itemFields)
                .setOffset(offset)
                .setLimit(1000)
                .send();
    }

    /**
     * Fetches one page of up to 200 name matches under the given ancestor folders. Extensions
     * filter only when non-null.
     */
    public static BoxIterator getSearchPage(BoxApiSearch api, String query, String[] ancestorIds, String[] fileExtensions, int offset) throws BoxException
    {
        BoxRequestsSearch.Search request = api.getSearchRequest(query)
                .setFields(itemFields)
                .setOffset(offset)
                .setLimit(200)
                .limitAncestorFolderIds(ancestorIds)
                .limitContentTypes(searchContentTypes);
        if (fileExtensions != null)
            request.limitFileExtensions(fileExtensions);
        return (BoxIterator) request.send();
    }

    /**
     * The SDK download writes into a pipe whose read end is the returned stream. The listener is
     * registered before the task starts, so completion cannot be missed. The task then runs on its
     * own thread while the caller reads. The caller must close the stream to wait for the
     * download's outcome.
     */
    public final @NonNull InputStream openDownloadStream(@NonNull String fileId) throws IOException
    {
        PipedOutputStream downloadOutput = new PipedOutputStream();
        BoxFutureTask task = getFileApi().getDownloadRequest(downloadOutput, fileId).toTask();
        BoxDownloadStream result = new BoxDownloadStream<>(task, downloadOutput);
        task.addOnCompletedListener(result);
        new BackgroundTask(task).start();
        return result;
    }

    /**
     * Box search can return loose matches, so each hit is checked for the exact parent id, the
     * exact name and the requested class. The first hit that passes all three is returned;
     * otherwise the result is null. Only the entries of the single response from send are
     * examined.
     */
    public final @Nullable <TBoxItem extends BoxItem> TBoxItem findItemByName(@NonNull String parentId, @NonNull String requestedName, @NonNull String requestedType, @NonNull Class<TBoxItem> requestedItemClass) throws BoxException
    {
        String[] ancestorIds = new String[] { parentId };
        String nameQuery = requestedName;
        String[] fileExtensions = null;
        // For "notes.txt" the query is "notes" with extension filter ["txt"]. A name without an
        // extension gets no extension filter.
        if (requestedItemClass == BoxFile.class)
        {
            // search by the name without its extension and filter by the extension separately;
            // full names are compared below.
            nameQuery = FileExtUtils.getNameWithoutExtension(requestedName);
            String fileExtension = FileExtUtils.getExtension(requestedName);
            if (fileExtension.length() > 0)
                fileExtensions = new String[] { fileExtension };
        }

        // Built on first use from the session and cached, like the getters below.
        if (searchApi == null)
        {
            CommandeeredBoxSession session = getSession();
            searchApi = new BoxApiSearch(session);
        }

        BoxRequestsSearch.Search searchRequest = searchApi.getSearchRequest(nameQuery)
                .setFields(itemFields)
                .limitAncestorFolderIds(ancestorIds)
                .limitContentTypes(searchContentTypes)
                .limitType(requestedType);

        if (fileExtensions != null)
            searchRequest.limitFileExtensions(fileExtensions);

        BoxIteratorItems page = searchRequest.send();
        ArrayList<BoxItem> entries = page != null ? page.getEntries() : null;
        if (entries == null)
            return null;

        for (BoxItem entry : entries)
        {
            String entryParentId = getParentId(entry);
            if (TextUtils.equals(entryParentId, parentId) &&
                TextUtils.equals(entry.getName(), requestedName) &&
                requestedItemClass.isInstance(entry))
            {
                // noinspection unchecked
                return (TBoxItem) entry;
            }
        }

        return null;
    }

    public final @NonNull BoxFile getFileInfo(@NonNull String fileId) throws BoxException
    {
        return getFileApi().getInfoRequest(fileId)
                .setFields(itemFields)
                .send();
    }

    /**
     * The argument is passed as the folder id.
     */
    public final @NonNull BoxFolder getFolderInfo(@NonNull String name) throws BoxException
    {
        return getFolderApi().getInfoRequest(name)
                .setFields(itemFields)
                .send();
    }

    /**
     * Created once from the session and reused afterwards. It throws through getSession if no
     * session is set yet.
     */
    public final @NonNull BoxApiFile getFileApi()
    {
        if (fileApi == null)
        {
            CommandeeredBoxSession session = getSession();
            fileApi = new BoxApiFile(session);
        }

        return fileApi;
    }

    public final @NonNull BoxApiFolder getFolderApi()
    {
        if (folderApi == null)
        {
            CommandeeredBoxSession session = getSession();
            folderApi = new BoxApiFolder(session);
        }

        return folderApi;
    }

    public final @NonNull CommandeeredBoxSession getSession()
    {
        CommandeeredBoxSession result = session;
        if (result == null)
            throw StringUtils.assertionFailure();
        return result;
    }

    /**
     * Files are updated through the file API. Every other item is assumed to be a folder.
     */
    public @NonNull BoxItem renameItem(@NonNull BoxItem item, @NonNull String name) throws BoxException
    {
        String id = item.getId();
        if (item instanceof BoxFile)
        {
            return getFileApi().getUpdateRequest(id)
                    .setFields(itemFields)
                    .setName(name)
                    .send();
        } else
        {
            return getFolderApi().getUpdateRequest(id)
                    .setFields(itemFields)
                    .setName(name)
                    .send();
        }
    }

    /**
     * An existing file of the same name in the parent gets a new version, which keeps its id. Only
     * when none is found is a new file uploaded. The lookup costs one extra search request per
     * upload.
     */
    public final @NonNull BoxFile uploadFile(@NonNull String parentId, @NonNull String fileName, @NonNull InputStream fileContent) throws BoxException
    {
        BoxFile existingFile = findItemByName(parentId, fileName, "file", BoxFile.class);
        String existingFileId = existingFile != null ? existingFile.getId() : null;
        if (existingFileId != null)
        {
            return getFileApi().getUploadNewVersionRequest(fileContent, existingFileId)
                    .setFields(itemFields)
                    .send();
        }

        return getFileApi().getUploadRequest(fileContent, fileName, parentId)
                .setFields(itemFields)
                .send();
    }

}
