/*
 * Names eight kinds of file action as plain enum constants.
 */
package com.fenlerel.connect.common.beans;

public enum FilePushAction {

	create,
	share,
	delete,
	rename,
	copy,
	move,
	restoreVersion,
	createThumb

}
