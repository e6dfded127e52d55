package app.main.home.items;

import com.fenlerel.files.home.HomeItem;

/**
 * A tool tile of the home screen (trash, favourites, PC transfer, chats); a highlighted tile is
 * drawn emphasised.
 */
public class ToolItem extends HomeItem {
    public boolean highlighted;
}
