/*
 * Saves a conversation on a background thread, but only if it is marked modified; the result's
 * success flag is true after a save and false otherwise. Neither result carries any items.
 */
package app.chat.util;

import androidx.loader.content.AsyncTaskLoader;

import app.chat.conversation.ChatMessageHelper;
import app.ui.AppContext;

import com.fenlerel.office.chat.Conversation;
import com.fenlerel.office.chat.MessageItem;

import java.util.Collections;

public class ConversationLoader extends AsyncTaskLoader<LoadResult> {

    public final Conversation conversation;

    public ConversationLoader(Conversation conversation) {
        super(AppContext.get());
        this.conversation = conversation;
    }

    @Override
    public LoadResult loadInBackground() {
        return this.conversation.isModified()
                ? saveChat()
                : new LoadResult(false, null, false, null, 0, Collections.<MessageItem>emptyList());
    }

    private LoadResult saveChat() {
        ChatMessageHelper.saveConversation(conversation);
        return new LoadResult(true, null, false, null, 0, Collections.<MessageItem>emptyList());
    }

    @Override
    public void onStartLoading() {
        // Every start forces a new run, and each run checks isModified again, so a restart saves
        // again only if there are still unsaved changes.
        forceLoad();
    }

}
