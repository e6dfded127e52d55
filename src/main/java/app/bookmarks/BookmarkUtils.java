package app.bookmarks;

public class BookmarkUtils {
}
