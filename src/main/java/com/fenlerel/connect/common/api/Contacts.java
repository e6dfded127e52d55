/*
 * Binds each contacts call to a command name under the "contacts" path, with each argument sent
 * under its @Param name and the answer read back as the declared type.
 */
package com.fenlerel.connect.common.api;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.ContactSearchResult;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;

import java.util.Date;

/**
 * Remote interface for the account's contacts, used by the chats through ProfileHandle.
 */
@Path("contacts")
public interface Contacts {
    /**
     * The count comes back as a boxed Integer, so unboxing a null answer throws
     * NullPointerException.
     */
    @Command("get-total-accounts-in-datastore")
    Integer getTotalAccountsInDatastore();

    @Command("load-updated-contacts")
    PaginatedResults<AccountProfile> loadUpdatedContacts(@Param("date") Date date, @Param("options") ListOptions options);

    /**
     * Answers come back as PaginatedResults shaped by the ListOptions, and the Boolean flag
     * travels as "enable-alter-order".
     */
    @Command("search-with-natives-quick")
    PaginatedResults<ContactSearchResult> searchWithNativesQuick(@Param("query") String query, @Param("enable-alter-order") Boolean enableAlterOrder, @Param("options") ListOptions options);
}
