/*
 * Load params for ChatsLoader, adding the chat search query.
 */
package app.chats.loader;

import app.browser.grid.LoadParams;

public class ChatsLoaderParams extends LoadParams {
    public String searchQuery;
}
