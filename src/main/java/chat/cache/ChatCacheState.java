/*
 * Plain data holder for one chat's cached state: unread count, last and loaded messages, last id
 * and whether more exist, flags, sync and expiry times, and its conversation.
 */
package chat.cache;

import java.util.Date;
import java.util.List;

public class ChatCacheState
  {
  public int type;
  public int unreadCount;
  public String sender;
  public String text;
  public AccountEntity lastMessage;
  public List<AccountEntity> messages;
  public Date expires;
  public ChatConversation conversation;
  public long lastId;
  public boolean loaded;
  public boolean hasMore;

  public Date lastSync;

  public String title;
  public Date startDate;
  public Date endDate;
  public Date modified;
  public Date created;
  public Date updated;

  public boolean archived;

  }
