package app.files;

import java.io.File;

public class DirPair {
    public DirPair(File root) {
        this.root = root;
        // Constructing a DirPair creates the temp subfolder on disk under root.
        this.tempDir = new File(root, "_tfp_gd");
        tempDir.mkdirs();
    }

    public File root;
    public File tempDir;
}
