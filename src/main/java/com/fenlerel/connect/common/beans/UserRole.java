/*
 * Defines one role, userAdmin, whose constructor does nothing.
 */
package com.fenlerel.connect.common.beans;

public enum UserRole {
	userAdmin;

	UserRole() {
	}
}
