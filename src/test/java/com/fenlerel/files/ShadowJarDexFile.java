package com.fenlerel.files;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's side of code that the app loads at run time (Robolectric plays the device): Android's
 * runtime defines the classes of a DexClassLoader's jar from its dex code; this host runs class
 * files, so a jar that a DexClassLoader opens gives the classes it holds in that form, through one
 * class loader per jar over the DexClassLoader's parent.
 */
@Implements(DexFile.class)
public class ShadowJarDexFile {
    private static final Map<String, URLClassLoader> jars = new HashMap<>();

    @Implementation
    protected static Class<?> defineClassNative(String name, ClassLoader loader, Object cookie, DexFile dexFile)
            throws MalformedURLException {
        URLClassLoader jar;
        synchronized (jars) {
            jar = jars.get(dexFile.getName());
            if (jar == null) {
                jar = new URLClassLoader(new URL[]{new File(dexFile.getName()).toURI().toURL()}, loader.getParent());
                jars.put(dexFile.getName(), jar);
            }
        }
        try {
            return jar.loadClass(name.replace('/', '.'));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
