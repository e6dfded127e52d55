/*
 * Search entry that wraps one message and uses the message name as its text.
 */
package chat.cache;

import androidx.annotation.NonNull;

import com.fenlerel.office.chat.cache.SearchSection;

public class ChatMessageSearchEntry extends SearchEntry
  {
  @NonNull
  public AccountEntity message;

  public ChatMessageSearchEntry(@NonNull AccountEntity message, SearchSection section)
    {
    // Uses fallbackId as the id argument when message.id is null.
    super(message.id != null ? message.id : message.fallbackId, section, message.name);
    this.message = message;
    }

  }
