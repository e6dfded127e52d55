package com.fenlerel.connect.common.beans;

public enum GroupEventType
{
	accountsAdded,

	accountsRemoved,

	filesAdded,

	filesRemoved,

	/**
	 * created(name) + history(added accounts + added files)
	 */
	groupCreated,

	message,

	/**
	 * edit picture
	 */
	pictureEdit,

	/**
	 * edit name
	 */
	nameEdit,

	eventRemoved,

	offline_file_save,

	download_file,

	;

	/**
	 * True for groupCreated too, since a created group carries its first files in its history.
	 */
	public static boolean containsAddedFiles(GroupEventType type)
	{
		return type == filesAdded || type == groupCreated;
	}
}
