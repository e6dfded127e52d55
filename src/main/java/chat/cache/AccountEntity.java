package chat.cache;

import java.io.Serializable;

/**
 * A person in the chat cache (a contact, sender or member), as copied to and from
 * app.cache.entity.ProfileEntity and AccountProfile (see HelpLauncher).
 */
public class AccountEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The id of the message or search entry the person stands for; fallbackId when it has none.
     */
    public String id;
    public String fallbackId;
    public String serverId;
    public String email;
    public String phone;
    public String name;
    public String localName;
    public String photoUrl;
    public String nativeId;
    public boolean isSameSubscription;
    public boolean hasOsWithChats;
    public boolean hasFcWithChats;
}
