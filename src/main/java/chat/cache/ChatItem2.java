/*
 * Holds a chat file's metadata in plain public fields with no logic of its own; the fixed
 * serialVersionUID keeps earlier serialized copies readable after compatible changes, such as an
 * added field.
 */
package chat.cache;

import java.io.Serializable;
import java.util.Date;

/**
 * A file shared in a chat, as copied from app.cache.entity.FileEntity (HelpLauncher.convertFileList).
 */
public class ChatItem2 implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String accountId;
    public String key;
    public long size;
    public int numRevisions;
    public String name;
    public String contentType;
    public String accessOwn;
    public String accessParent;
    public String headRevision;
    public String description;
    public boolean isShared;
    public boolean isShareInherited;
    public boolean isDir;
    public boolean isPubliclyShared;
    public boolean hasThumbnail;
    /**
     * Both dates stay null until set, since nothing here gives them a default.
     */
    public Date dateCreated;
    public Date dateModified;
}
