/*
 * Process-wide cache of paged remote search results keyed by query text and bound to one account
 * key. forAccount creates the single instance lazily; called with a different key, it clears every
 * entry and adopts the new key, so one account's results are not returned for another. Callers
 * lock the instance around their reads and writes of entries.
 */
package app.contacts.ui;

import androidx.core.util.ObjectsCompat;

import com.fenlerel.connect.common.beans.ContactSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSearchCache {

   public static ContactSearchCache instance;

   public static class CacheEntry {
      public CacheEntry(List<ContactSearchResult> contactSearchResults, String next) {
         cursor = next;
      }

      public List<ContactSearchResult> results = new ArrayList<>();
      public String cursor;
   }

   public HashMap<String, CacheEntry> entries = new HashMap<>();
   public volatile String accountKey;

   public ContactSearchCache(String accountKey) {
      this.accountKey = accountKey;
   }

   public static ContactSearchCache forAccount(String key) {
      if (instance == null) {
         synchronized (ContactSearchCache.class) {
            if (instance == null) {
               instance = new ContactSearchCache(key);
            }
         }
      }

      if (!ObjectsCompat.equals(instance.accountKey, key)) {
         //invalidate
         synchronized (instance) {
            instance.entries.clear();
            instance.accountKey = key;
         }
      }
      return instance;
   }
}
