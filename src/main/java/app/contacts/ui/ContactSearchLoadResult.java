/*
 * One page of search results handed from the loader to its consumer, or an error in its place.
 * nextCursor is the cursor for the following page, firstPage is true when the load began without a
 * cursor, and exhausted marks that no later page is expected.
 */
package app.contacts.ui;

import app.navigation.LoadResult;
import app.contacts.info.ContactInfo;

import java.util.List;

public class ContactSearchLoadResult extends LoadResult<ContactInfo> {
    public ContactSearchLoadResult(Throwable error) {
        super(error);
    }

    public boolean firstPage;
    public String nextCursor;
    public boolean exhausted;

    public ContactSearchLoadResult(List<ContactInfo> items, String nextCursor, boolean firstPage, boolean exhausted) {
        super(items);
        this.nextCursor = nextCursor;
        this.firstPage = firstPage;
        this.exhausted = exhausted;
    }
}
