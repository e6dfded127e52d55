/*
 * File cache for one chat, keyed by a fixed prefix followed by the chat id in hex.
 */
package chat.cache;

import app.serial.util.StringUtils;

public class ChatMessagesCache extends SerializedFileCache
  {
  public final long chatId;

  public ChatMessagesCache(long chatId)
    {
    this.chatId = chatId;
    }

  @Override
  public String cacheKey()
    {
    // For chatId 255 the key is "chatff"; a negative id gives 16 hex digits.
    return StringUtils.newBuilderFrom("chat").append(Long.toHexString(chatId)).toString();
    }

  @Override
  public String cacheName()
    {
    return "chatMessagesCache";
    }
  }
