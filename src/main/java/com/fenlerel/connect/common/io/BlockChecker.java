/*
 * Lets an implementation decide whether a command, identified by its annotation string, is
 * blocked.
 */
package com.fenlerel.connect.common.io;

public interface BlockChecker {

	boolean isBlocked(String commandAnnotation);
}
