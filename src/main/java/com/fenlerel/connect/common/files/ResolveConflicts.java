/*
 * Names six ways to handle name conflicts with files or folders: fail, skip, override or rename.
 */
package com.fenlerel.connect.common.files;

public enum ResolveConflicts {
    failOnConflictingFiles,
    failOnConflictingFilesOrFolders,
    skipConflictingFiles,
    skipConflictingFilesOrFolders,
    overrideConflictingFiles,
    renameConflictingFiles
}
