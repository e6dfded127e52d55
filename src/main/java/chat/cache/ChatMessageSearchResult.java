/*
 * Message search entry that also carries a numeric sort key supplied by the caller.
 */
package chat.cache;

import androidx.annotation.NonNull;

import com.fenlerel.office.chat.cache.SearchSection;

public class ChatMessageSearchResult extends ChatMessageSearchEntry
  {
  public long sortKey;

  public ChatMessageSearchResult(@NonNull AccountEntity message, long sortKey, SearchSection section)
    {
    super(message, section);
    this.sortKey = sortKey;
    }
  }
