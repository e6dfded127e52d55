package app.files;

import java.io.File;

public class Folder extends DirPair {
    public Folder(File root) {
        super(root);
    }

    /**
     * Only resolves the name against root; nothing is created on disk.
     */
    public File child(String what) {
        return new File(root, what);
    }

}
