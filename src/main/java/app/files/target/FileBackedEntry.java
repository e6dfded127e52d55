/*
 * Declares an entry type whose backing java.io.File can be both set and read.
 */
package app.files.target;

import java.io.File;

public interface FileBackedEntry {

    void     setFile(File file);
    File       getFile();

}
