package chat.cache;

import com.fenlerel.office.chat.cache.StreamStatus;

/**
 * A chat item tied to a stream, with its status and completion flag.
 */
public class ChatStreamItem extends ChatItem2
  {
  public String streamId;
  public StreamStatus status;
  public boolean finished;
  /** The raw access value the server reports for the file. */
  public String access;
  /** True when the access value is "none": the file cannot be reached. */
  public boolean noAccess;
  }
