/*
 * Three access levels, with a lookup by exact lowercase name and a membership test.
 */
package com.fenlerel.connect.common.beans;

public enum ShareAccess {
	read,
	write,
	none ;
	
	/**
	 * Returns null for null, empty or unknown text. For example, "Read" gives null, where valueOf
	 * would throw.
	 */
	public static ShareAccess get(String str) {
		if (str == null || str.equals("")) return null;
		
		switch (str) {
		case "read": return read;
		case "write": return write;
		case "none": return none;
		}
		
		return null;
	}
	
	public boolean in(ShareAccess... accesses) {
		for (ShareAccess access : accesses) {
			if (this == access) {
				return true;
			}
		}
		
		return false;
	}

}
