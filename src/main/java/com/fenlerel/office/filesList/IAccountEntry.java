package com.fenlerel.office.filesList;

import app.fileitems.FileEntry;

/**
 * The entry of a cloud account (Box, Dropbox, Amazon Drive, SugarSync) in the list of accounts.
 */
public interface IAccountEntry extends FileEntry {
}
