/*
 * Loads one page of search results from the local message database first, then from the account's
 * cache of remote results, and otherwise by starting a delayed remote search. The cursor selects
 * the source: null or a number is a local page index, and any other value means a remote fetch.
 * computeResult returns null when it hands the work to the network; the remote callbacks then
 * cache the page in ContactSearchCache through onSuccess and deliver it, or deliver an error
 * result through onError.
 */
package app.contacts.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

import app.login.LoginCallback2;
import app.promo.HelpLauncher;
import app.chat.cache.ChatCache;
import app.ui.AppContext;
import app.login.group.ProfileHandle;
import app.contacts.info.ContactInfo;
import chat.cache.AccountEntity;
import chat.cache.ChatMessageSearchEntry;
import chat.cache.ChatMessageSearchResult;
import chat.cache.ChatSearchResult;
import chat.cache.SearchEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.beans.ContactSearchResult;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.chat.contact.search.ContactResult;
import com.fenlerel.office.chat.contact.search.GroupResult;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchLoader extends BackgroundTaskLoader implements LoginCallback2 {
   public String query;
   public String cursor;
   public int startIndex;
   public int pageSize;

   /**
    * The refresh token read on each load is the key for ContactSearchCache, so a change of token
    * clears the cached results.
    */
   public String sessionKey;

   public ContactSearchLoader(Context context, String query, String cursor, int startIndex, int pageSize) {
      super(context);
      this.query = query;
      this.cursor = cursor;
      this.startIndex = startIndex;
      this.pageSize = pageSize;
   }

   @Override
   public Object computeResult() throws InterruptedException {
      ILogin login = AppContext.getLogin();
      final ProfileHandle profile = login.getSignedInProfileHandle();
      sessionKey = login.getRefreshToken();

      List<ContactInfo> currentResults = new ArrayList<>();

      int page;
      boolean fetchData = false;

      String nextCursor = null;

      try {
         // A null cursor means local page 0 and "2" means page 2; a cursor that does not parse as
         // an int skips the local and cached paths and goes straight to a remote fetch.
         page = cursor != null ? Integer.parseInt(cursor) : 0;
      } catch (Throwable ex) {
         page = 0;
         fetchData = true;
      }

      if (!fetchData) {
         ChatCache chatCache = ChatCache.getInstance();
         List<SearchEntry> search;
         try {
            // The offset is page * pageSize, e.g. page 2 with pageSize 20 starts at row 40 and
            // takes up to 20 rows. A database error is reported and treated as an empty page,
            // which falls through to the cache.
            search = chatCache.database.searchMessages(chatCache.accountId, query, startIndex, page * pageSize, pageSize);
         } catch (Throwable ex) {
            Debug.reportError(ex);
            search = new ArrayList<>();
         }
         if (!search.isEmpty()) {
            List<ContactInfo> results = new ArrayList<>();
            for (SearchEntry searchEntry : search) {
               // A chat hit becomes a GroupResult holding one ContactResult per matched message; a
               // single-message result keeps its sortKey, and a plain entry uses -1.
               if (searchEntry instanceof ChatSearchResult) {
                  ChatSearchResult chatResult = (ChatSearchResult) searchEntry;
                  GroupResult contactResult =
                          new GroupResult(chatResult.id, chatResult.count, HelpLauncher
                                  .toContactSection(searchEntry.section), searchEntry.text,
                                  chatResult.title);
                  for (AccountEntity message : chatResult.messages) {
                     ContactResult result =
                             HelpLauncher.toContactResult(message, searchEntry.section, -1);
                     contactResult._contacts.add(result);
                  }
                  results.add(contactResult);
               } else if (searchEntry instanceof ChatMessageSearchResult) {
                  ChatMessageSearchResult searchResult = (ChatMessageSearchResult) searchEntry;
                  results.add(HelpLauncher
                          .toContactResult(searchResult.message, searchEntry.section,
                                  searchResult.sortKey));
               } else if (searchEntry instanceof ChatMessageSearchEntry) {
                  ChatMessageSearchEntry messageEntry = (ChatMessageSearchEntry) searchEntry;
                  results.add(HelpLauncher
                          .toContactResult(messageEntry.message, searchEntry.section, -1));
               }
            }
            currentResults.addAll(results);

            // Any non-empty local page yields a numeric next cursor, even a short one; only an
            // empty local page moves on to the cache.
            nextCursor = String.valueOf(page + 1);
         } else {
            ContactSearchCache instance = ContactSearchCache.forAccount(sessionKey);
            ContactSearchCache.CacheEntry cacheEntry;
            synchronized (instance) {
               cacheEntry = instance.entries.get(query);
            }

            if (cacheEntry == null) {
               // With no cache entry for this query, the cursor is replaced by a fixed starting
               // value for the remote search, and onSuccess creates the cache entry under that
               // same cursor.
               cursor =
                       "ew0KICAic2VjdGlvbiIgOiAib3RoZXIiLA0KICAibG9jYWxDdXJzb3IiIDogbnVsbA0KfQ==";
               fetchData = true;
            } else {
               List<ContactInfo> results = new ArrayList<>();
               results.addAll(HelpLauncher.toContactResults(new ArrayList<>(cacheEntry.results)));
               currentResults.addAll(results);

               // A non-numeric cursor from the cache makes the next load skip the local database
               // and fetch remotely.
               nextCursor = cacheEntry.cursor;
            }
         }
      }

      // An empty query never starts a remote search and instead delivers what was gathered.
      // Otherwise this load's result is null, and the real page arrives later through onSuccess or
      // onError; without a signed-in profile nothing is started.
      if (fetchData && !TextUtils.isEmpty(query)) {
         if (profile != null) {
            new Thread(new SearchQueryRunnable(this, profile)).start();
         }
         return null;
      }

      // The page is marked exhausted when there is no next cursor or nothing was found.
      boolean emptyResult =
              nextCursor == null || currentResults
                      .isEmpty();

      return new ContactSearchLoadResult(currentResults, nextCursor, cursor == null, emptyResult);
   }

   @Override
   public void onError(ApiException ex) {
      deliverResult(new ContactSearchLoadResult(ex));
   }

   @Override
   public void onStartLoading() {
      super.onStartLoading();
      // Every start forces a fresh load, even when a result was already delivered.
      forceLoad();
   }

   @Override
   public void onSuccess(Object data) {
      PaginatedResults<ContactSearchResult> results = (PaginatedResults<ContactSearchResult>) data;
      if (results != null && results.getItems() != null) {
         ContactSearchCache instance = ContactSearchCache.forAccount(sessionKey);
         // Reads and writes of the entry hold the instance lock, the same lock computeResult takes
         // when reading entries.
         synchronized (instance) {
            if (results.getItems() != null) {
               ContactSearchCache.CacheEntry cacheEntry = instance.entries.get(query);
               if (cacheEntry == null) {
                  cacheEntry =
                          new ContactSearchCache.CacheEntry(null, cursor);
                  instance.entries.put(query, cacheEntry);
               }

               // A page is appended only when the request's cursor matches the entry's cursor, so
               // each page is cached once and in order. E.g. the entry holds C1, the response for
               // C1 is appended and the cursor becomes C2, and a second response for C1 is
               // delivered but not cached.
               if (ObjectsCompat.equals(cursor, cacheEntry.cursor)) {
                  ArrayList<ContactSearchResult> newItems = new ArrayList<>(cacheEntry.results);
                  newItems.addAll(results.getItems());
                  // Swapping in a new list instead of changing the old one means a reader copying
                  // the previous list outside the lock sees a list that is no longer modified.
                  cacheEntry.results = newItems;
                  cacheEntry.cursor = results.getNextCursor();
               }
            }
         }

         // A remote page is never marked first and is exhausted when the server gives no next
         // cursor; a response with null items delivers nothing.
         deliverResult(new ContactSearchLoadResult(HelpLauncher
                 .toContactResults(results.getItems()), results.getNextCursor(), false, results
                 .getNextCursor() == null));
      }
   }
}
