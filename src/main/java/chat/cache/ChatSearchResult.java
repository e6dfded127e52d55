/*
 * Search entry for a whole chat, holding its title, its matching messages and their count.
 */
package chat.cache;

import com.fenlerel.office.chat.cache.SearchSection;

import java.util.List;

public class ChatSearchResult extends SearchEntry
  {
  public String title;
  public List<AccountEntity> messages;
  public int count;
  public long id;

  public ChatSearchResult(long chatId, String convId, String title, boolean streamEntry, int count, List<AccountEntity> messages, SearchSection section)
    {
    // The chat id as a decimal string becomes the id argument, and the conversation id becomes the
    // entry text.
    super(String.valueOf(chatId), section, convId);
    this.title = title;
    this.messages = messages;
    this.count = count;
    this.id = chatId;
    }
  }
