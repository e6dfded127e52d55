package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.beans.ShareAccess;

import java.io.Serializable;
import java.util.Date;

/**
 * Basic information about a file.
 */
public class FileInfo extends FileId implements Serializable {

	public static final long serialVersionUID = -1026777296098643679L;

	/**
	 * Static function for getting the writeOpTimestamp of a FileInfo or -1L if not set.
	 * @param fileInfo
	 * @return	writeOpTimestamp in msec
	 */
	public static Long getWriteOpTimestampMillis(FileInfo fileInfo) {
		// Returns -1 when the timestamp is null. Passing a null fileInfo throws
		// NullPointerException.
		return fileInfo.getWriteOpTimestamp() != null ? fileInfo.getWriteOpTimestamp().getTime() : -1L;
	}

	/**
	 * A primitive long, so an unset size reads 0.
	 */
	public long size;

	// access to this file or dir
	public String accessOwn;

	// access to the parent dir
	public String accessParent;

	public ShareAccess publicAccess;

	/**
	 * This field replaces FileId's name-based check. isDir() returns only this flag, so root and
	 * names ending in "/" no longer count unless it is set.
	 */
	public boolean isDir;

	public Date created;
	public Date modified;
	
	public String contentType;
	
	public String hash;
	public String md5;

	public boolean publiclyShared;

	public Date writeOpTimestamp;

	public FileInfo() {
	}

	/**
	 * Goes through FileId(String), so it gets the test account suffix and a random key, and sets
	 * contentType to "image/jpg".
	 */
	public FileInfo(String account) {
		super(account);
		contentType = "image/jpg";
	}

	/**
	 * @return the accessOwn
	 */
	public String getAccessOwn() {
		return accessOwn;
	}

	/**
	 * @return the accessParent
	 */
	public String getAccessParent() {
		return accessParent;
	}

	/**
	 * @return the contentType
	 */
	public String getContentType() {
		return contentType;
	}

	public Date getCreated() {
		return created;
	}

	public String getHash() {
		return hash;
	}

	public String getMd5() {
		return md5;
	}

	public Date getModified() {
		return modified;
	}

	/**
	 * @return the publicAccess
	 */
	public ShareAccess getPublicAccess() {
		return publicAccess;
	}

	public long getSize() {
		return size;
	}

	public Date getWriteOpTimestamp() {
		return writeOpTimestamp;
	}

	/**
	 * @return the isDir
	 */
	@Override
	public boolean isDir() {
		return isDir;
	}

	/**
	 * @return the publiclyShared
	 */
	public boolean isPubliclyShared() {
		return publiclyShared;
	}

	public void setAccessOwn(String accessOwn) {
		this.accessOwn = accessOwn;
	}

	public void setAccessParent(String accessParent) {
		this.accessParent = accessParent;
	}

	/**
	 * @param contentType
	 *            the contentType to set
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	/**
	 * @param isDir
	 *            the isDir to set
	 */
	public void setDir(boolean isDir) {
		this.isDir = isDir;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	public void setPublicAccess(ShareAccess publicAccess) {
		this.publicAccess = publicAccess;
	}

	/**
	 * @param publiclyShared
	 *            the publiclyShared to set
	 */
	public void setPubliclyShared(boolean publiclyShared) {
		this.publiclyShared = publiclyShared;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setWriteOpTimestamp(Date writeOpTimestamp) {
		this.writeOpTimestamp = writeOpTimestamp;
	}

}
