package app.jcifs;

import android.content.Context;
import android.util.Log;

import app.files2.FileUtils;
import app.io.IoUtils;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.ui.dialog.DeviceSerialProvider;
import app.util.DialogUtils;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * Loading jcifs classes from a dexed jar shipped in the assets
*/
public class JcifsLoader {

    public static ClassLoader classLoader = null;

    /**
     * The context argument is ignored; the application context from AppContext is used. The field
     * is assigned the app loader before the checksum test and cleared again when this call
     * returns null for a mismatch, so a later call repeats the test.
     */
    public static ClassLoader getClassLoader(final Context context) {
        if (classLoader == null) {
            Context appContext = AppContext.get().getApplicationContext();
            // Parent of the dex loader, and the value returned if extraction or hashing throws.
            classLoader = appContext.getClassLoader();
            try {
                final File[] files = extractAsset(appContext, "jcifs-1.3.18-dexed");
                final File jarFile = files[0];
                final File optimizedDirFile = files[1];
                // only load the extracted jar if its checksum matches the jar the build ships
                // (jcifs 1.3.17 as Maven Central serves it)
                String md5sum = DeviceSerialProvider.computeFileMd5(jarFile.getPath());
                // A mismatch returns null and no DexClassLoader is created.
                if (md5sum.equals("gsiHoJxYJrWDmhWmnkpQrQ=="))
                    classLoader = new DexClassLoader(jarFile.getAbsolutePath(), optimizedDirFile.getAbsolutePath(),
                        null, classLoader);
                else {
                    classLoader = null;
                    return null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return classLoader;
    }

    /**
     * Copies asset "<assetName>.jar" into the app's "dex" directory under a name that includes the
     * app version code. It returns {jarFile, optimizedDir}. Copying happens only when that
     * versioned file is absent, so a new version code forces a fresh copy. Errors are only logged,
     * so the returned jar may not exist.
     */
    public static File[] extractAsset(final Context context, final String assetName) {
        final int version = DialogUtils.getVersionCode();
        final File dexDir = context.getDir("dex", 0);
        final File optimizedDir = context.getDir("outdex", 0);
        final File jarFile = new File(dexDir, StringUtils.concatStringIntString(assetName, version, ".jar"));
        InputStream is = null;
        BufferedInputStream bis = null;
        OutputStream os = null;
        int n;
        byte data[];
        try {
            if (!jarFile.exists()) {
                // Emptying both directories first drops jars and optimized output left by earlier
                // version codes.
                clearDirectory(dexDir);
                clearDirectory(optimizedDir);
                is = context.getAssets().open(assetName + ".jar");
                bis = new BufferedInputStream(is);
                os = new BufferedOutputStream(new FileOutputStream(jarFile));
                data = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                while((n = bis.read(data, 0, data.length)) > 0) {
                    os.write(data, 0, n);
                }
                os.close();
                os = null;
                bis.close();
            }
        } catch (FileNotFoundException e) {
            Log.e("JCIFSLoader", "" + e);
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bis != null ? bis : is);
            if (os != null) {
                IoUtils.closeQuietly(os);
                jarFile.delete();
            }
        }
        return new File[] {jarFile, optimizedDir};
    }

    /**
     * Deletes the directory's contents but keeps the directory itself.
     */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return; //the directory is not valid and do not need to delete anything
        for (File file: files) {
            FileUtils.deleteRecursively(file);
        }
    }

}
