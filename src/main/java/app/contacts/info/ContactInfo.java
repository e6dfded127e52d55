/*
 * Read-only view of a contact or group entry: string ids and display text, a numeric group id,
 * name and identifier sets, capability flags and its search section.
 */
package app.contacts.info;

import com.fenlerel.connect.common.beans.ContactSearchSection;

import java.util.Set;

public interface ContactInfo {
    String getName();
    String getId();
    String getAccountId();
    String getDisplayKey();
    String getNativeId();
    String getPhotoUrl();
    String getDescription();

    long getGroupId();

    Set<String> getNames();
    Set<String> getIdentifiers();

    boolean hasOfficeSuite();
    boolean isGroup();
    boolean hasFileCommander();

    ContactSearchSection getSection();
}
