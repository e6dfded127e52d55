/*
 * Kinds of change reported for chat data: added, updated or removed.
 */
package com.fenlerel.office.chat.cache;

public enum ChatsDataAction
{
	ADDED,
	UPDATED,
	REMOVED
}
