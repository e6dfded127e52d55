/*
 * Opens named resources as input streams from one of two sources: a base directory on disk, or the
 * ResourceStreamLoader singleton with an optional path prefix. DEFAULT uses the loader with no
 * prefix, so names reach it as given.
 */
package com.fenlerel.connect.common.util;

import com.fenlerel.connect.common.io.ResourceStreamLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public abstract class ResourceReader {

    public static final ResourceReader DEFAULT = new FromContext(null);

    public abstract InputStream open(String resource) throws FileNotFoundException;

    public static class FromFile extends ResourceReader {

        private File basedir;

        public FromFile(File basedir) {
            super();
            this.basedir = basedir;
        }

        @Override
        public InputStream open(String name) throws FileNotFoundException {
            // A missing file throws FileNotFoundException; with a null basedir the File
            // constructor resolves the name on its own.
            return new FileInputStream(new File(basedir, name));
        }

    }

    public static class FromContext extends ResourceReader {

        private String base;

        public FromContext(String base) {
            super();
            this.base = base;
        }

        @Override
        public InputStream open(String name) {
            // A base of "res" turns "a.txt" into "res/a.txt", and a null base passes the name
            // through unchanged. Unlike FromFile, this override declares no checked exception.
            String path = base == null ? name : base + "/" + name;
            return ResourceStreamLoader.getInstance().load(path);
        }
    }
}
