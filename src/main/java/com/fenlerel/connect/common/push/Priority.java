/*
 * Lists the two priority values; Jackson writes each under its constant name.
 */
package com.fenlerel.connect.common.push;

public enum Priority {
	normal,
	high
}
