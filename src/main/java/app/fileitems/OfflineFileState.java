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

	/* What the entries read: isActive is "waiting for download", getVersion the download task id,
	 * getOwner the local offline path and getLabel the offline revision. */

	default boolean isWaitingForDownload() {
		return isActive();
	}

	default int getTaskId() {
		return getVersion();
	}

	default String getFilePath() {
		return getOwner();
	}

	default String getRevision() {
		return getLabel();
	}
}
