/*
 * Extends FileResult with a string metadata map, the owner's AccountProfile and a list of
 * permission rows, each holding an AccountProfile, a GroupProfile, an inherited flag and an access
 * string. Both collections start empty rather than null. The class and its nested row type are
 * Serializable, so every field type they hold must be serializable too, or writing fails with
 * NotSerializableException.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.beans.AccountProfile;
import com.fenlerel.connect.common.beans.GroupProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extra details for a file.
 */
public class Details extends FileResult implements Serializable {
	/**
	 * Changing this value makes earlier serialized Details unreadable, failing with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 1184093946028439592L;

	/**
	 * String-string map of metadata
	 */
	public Map<String, String> metadata = new HashMap<>();
	
	public AccountProfile ownerProfile;

	public static class PermissionsTableItem implements Serializable {
		public static final long serialVersionUID = -3571506457933357215L;
		public AccountProfile account;
		public GroupProfile group;
		public boolean inherited;
		public String shareAccess;

		public PermissionsTableItem() {
		}

		public PermissionsTableItem(AccountProfile account, GroupProfile group, boolean inherited, String shareAccess) {
			this.account = account;
			this.group = group;
			this.inherited = inherited;
			this.shareAccess = shareAccess;
		}

		public AccountProfile getAccount() {
			return account;
		}

		public GroupProfile getGroup() {
			return group;
		}

		public String getShareAccess() {
			return shareAccess;
		}

		public boolean isInherited() {
			return inherited;
		}

		public void setAccount(AccountProfile account) {
			this.account = account;
		}

		public void setGroup(GroupProfile group) {
			this.group = group;
		}

		public void setInherited(boolean inherited) {
			this.inherited = inherited;
		}

		public void setShareAccess(String shareAccess) {
			this.shareAccess = shareAccess;
		}

		@Override
		public String toString() {
			return "PermissionsTableItem{" +
					"account=" + account +
					", group=" + group +
					", inherited=" + inherited +
					", shareAccess='" + shareAccess + '\'' +
					'}';
		}
	}
	
	/**
	 * Empty by default; setPermissions stores the given list by reference.
	 */
	public List<PermissionsTableItem> permissions = new ArrayList<>();

	public Details() {
	}

	/**
	 * Passes account to the FileResult constructor, then fills metadata with two fixed entries, so
	 * the map starts with size 2: a to b and c to d.
	 */
	public Details(String account) {
		super(account);
		metadata.put("a", "b");
		metadata.put("c", "d");
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	public AccountProfile getOwnerProfile() {
		return ownerProfile;
	}

	public List<PermissionsTableItem> getPermissions() {
		return permissions;
	}

	public void setMetadata(Map<String, String> metadata) {
		this.metadata = metadata;
	}

	public void setOwnerProfile(AccountProfile ownerProfile) {
		this.ownerProfile = ownerProfile;
	}

	public void setPermissions(List<PermissionsTableItem> permissions) {
		this.permissions = permissions;
	}

	@Override
	public String toString() {
		// Prints only metadata and permissions; ownerProfile and the inherited FileResult fields
		// are left out.
		return "Details{" +
				"metadata=" + metadata +
				", permissions=" + permissions +
				'}';
	}
}
