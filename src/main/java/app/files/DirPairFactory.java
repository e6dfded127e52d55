package app.files;

import java.io.File;

public class DirPairFactory extends FileLocation {

    /**
     * Creates the folder (and its temp subfolder) if missing.
     */
    public static Folder openFolder(String path) {
        File root = new File(path);
        // Root is created first, so the Folder constructor can create its temp subfolder inside
        // it.
        root.mkdirs();
        return new Folder(root);
    }

}
