package com.fenlerel.office.chat;

import com.fenlerel.connect.common.beans.GroupProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat as cached on the device: its profile and the first page of its items, newest first.
 */
public class Conversation implements Serializable {
    public final long chatId;
    public GroupProfile groupProfile;
    public List<MessageItem> firstPage = new ArrayList<>();
    /** Changed since it was read from storage (ConversationLoader saves it then). */
    public transient boolean modified;

    public Conversation(long chatId) {
        this.chatId = chatId;
    }

    public List<MessageItem> getMessages() {
        return firstPage;
    }

    public boolean isModified() {
        return modified;
    }
}
