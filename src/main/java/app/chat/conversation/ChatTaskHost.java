/*
 * Declares what a chat task host offers: handling a chat bundle, giving its task manager and
 * reporting a pending count.
 */
package app.chat.conversation;

import com.fenlerel.libfilemng.copypaste.PrivoViaManager;
import com.fenlerel.office.chat.ChatBundle;

public interface ChatTaskHost {
    boolean handle(ChatBundle bundle);
    PrivoViaManager getTaskManager();
    int getPendingCount();
}
