/*
 * Mutable data holder for one conversation: its ids, timestamps, messages and stream items, last
 * message, event type, name, and string-keyed property and setting maps.
 */
package chat.cache;

import com.fenlerel.office.chat.cache.room.model.EventType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatConversation
  {
  public long id;

  public long chatId;

  public Date modified;
  public Date created;

  public List<AccountEntity> messages;
  public List<ChatStreamItem> items;
  public AccountEntity lastMessage;
  public EventType eventType;
  public String name;

  public HashMap<String, String> properties;
  public HashMap<String, String> settings;
  public long timestamp;
  }
