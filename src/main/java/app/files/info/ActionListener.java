/*
 * Callback that receives a single file entry through onFileInfo.
 */
package app.files.info;

import app.fileitems.FileEntry;

public interface ActionListener {
    void onFileInfo(FileEntry pE);
}
