package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.io.Example;

import java.io.Serializable;
import java.util.UUID;

/**
 * File ID.
 */
@Example("")
public class FileId implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances that were serialized earlier.
	 */
	public static final long serialVersionUID = -8001116882327303951L;

	public String account;

	public String key;

	public FileId parent;

	public String name;

	public static final String BACKUPS = "BA__CK__UPS";
	public static final String LOCALPATH = "localPath";

	/**
	 * @param account
	 * @return	file ID of the root folder of all backups
	 */
	public static FileId allDeviceBackupsRoot(String account) {
		// This id has no parent, but it is not root: isRoot() is false because the key is not
		// empty.
		return new FileId(account, BACKUPS, null, null);
	}

	/**
	 * @param account
	 * @return	file ID of account's root folder
	 */
	public static FileId root(String account) {
		// A null key with no parent is what isRoot() checks for.
		return new FileId(account, null, null, null);
	}

	public FileId() {
	}
	
	public FileId(String account) {
		this.account = account + "@test.com";
		key = UUID.randomUUID().toString();
		this.parent = null;
		this.name = null;
	}

	public FileId(String account, String key, FileId parent, String name) {
		super();
		this.account = account;
		this.key = key;
		this.parent = parent;
		this.name = name;
	}

	/**
	 * Only account and key are set.
	 * @param account
	 * @param key
	 */
	public FileId(String account, String key) {
		this.account = account;
		this.key = key;
	}

	/**
	 * Joins names from the root down with no separator of its own. This relies on folder names
	 * ending in "/". A parentless id with a null name gives "root/".
	 */
	public String buildVisiblePath() {
		if(getParent() == null) {
			return name == null ? "root/" : name;
		}
		return getParent().buildVisiblePath() + name;
	}

	/**
	 * Only account and key count. Parent and name are ignored, and a null account never matches,
	 * not even itself. An empty key is not the same as a null key here. hashCode uses the
	 * same two fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof FileId) {
			FileId another = (FileId)obj;
			if(account != null && another.account != null) {
				if(account.equals(another.account)) {
					if(key == null && another.key == null) {
						// ids without keys on the same account count as equal
						return true;
					} else {
						return key != null && key.equals(another.key);
					}
				}				
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = account == null ? 0 : account.hashCode();
		return 31 * result + (key == null ? 0 : key.hashCode());
	}

	/**
	 * @return the account
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * @return the key, or null if it is empty
	 */
	public String getKey() {
		// Maps the empty string to null, while the key field keeps its raw value.
		return "".equals(key) ? null : key;
	}
	
	/**
	 * @return	name. If has suffix "/", it's a folder.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return	folder ID containing the file / folder
	 */
	public FileId getParent() {
		return parent;
	}
	
	public boolean isDir() {
		// Root always counts as a directory. Any other id counts only if its name ends with "/".
		return isRoot() || (name != null && name.endsWith("/")); 
	}

	public boolean isRoot() {
		// Both a null key and an empty key count as root when there is no parent.
		return parent == null && (key == null || key.equals(""));
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(FileId parent) {
		this.parent = parent;
	}

	@Override
	public String toString() {
		return "FileId{" +
				"account='" + account + '\'' +
				", key='" + key + '\'' +
				", parent=" + parent +
				", name='" + name + '\'' +
				'}';
	}
}
