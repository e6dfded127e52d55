/*
 * States of a stream transfer: uploading, failed, canceled or unknown.
 */
package com.fenlerel.office.chat.cache;

public enum StreamStatus
{
	uploading,
	failed,
	canceled,
	unknown
}
