package app.paste.task;

import app.fileitems.FileEntry;
import app.paste.NameChecker;
import app.resources2.UriOps;

/**
 * Checks names against the folder of the given entry, ignoring case; the folder is listed once.
 */
public class ListEntryNameChecker implements NameChecker {

    public final FileEntry entry;
    public FileEntry[] siblings;

    public ListEntryNameChecker(FileEntry entry) {
        this.entry = entry;
    }

    @Override
    public boolean isNameTaken(String potentialName) {
        try {
            if (siblings == null)
                siblings = UriOps.listEntries(entry.getParentUri(), false, null);
        } catch (Throwable t) {
            // A folder that cannot be listed reports no name as taken, so makeUniqueName does not loop.
            return false;
        }
        for (FileEntry sibling : siblings) {
            if (sibling.getName().equalsIgnoreCase(potentialName))
                return true;
        }
        return false;
    }
}
