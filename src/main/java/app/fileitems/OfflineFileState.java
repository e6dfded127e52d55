package app.fileitems;

/**
 * Offline state of a file; FileEntry.setOfflineState also accepts null.
 */
public interface OfflineFileState {
	String getId();
	int getVersion();
	String getOwner();
	String getLabel();
	boolean isActive();
}
