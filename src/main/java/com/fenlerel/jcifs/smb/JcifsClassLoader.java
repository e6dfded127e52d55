/*
 * Builds, once, a class loader that can see the JCIFS classes shipped as a dexed JAR in the app
 * assets. On the first call, getClassLoader has prepareDexFiles copy the asset into a private
 * "dex" directory under a name that includes the app version code. It then wraps the application
 * class loader in a DexClassLoader that writes optimized dex into "outdex". The result is cached
 * in a static field, and every reflective wrapper in this package loads JCIFS classes through it.
 */
package com.fenlerel.jcifs.smb;

import android.content.Context;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import app.inapp.googleplay.IntentUtils;
import app.io.IoUtils;
import com.fenlerel.util.FileUtils;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper class used for loading JCIFS classes at runtime.
 */
public final class JcifsClassLoader
{
	public static ClassLoader getClassLoader()
	{
		if (classLoader == null) {
			Context context = TrackingApplication.get().getApplicationContext();
			// Stored before the dex setup, so if anything below throws, the application loader
			// stays cached and is returned from then on.
			classLoader = context.getClassLoader();
			try
			{
				File[] oFiles = prepareDexFiles(context, "jcifs-1.3.18-dexed");
				File jarFile = oFiles[0];
				File oDex = oFiles[1];
				// The application loader is the parent, so under standard delegation classes are
				// looked up there first; null means no native library path.
				classLoader = new DexClassLoader(jarFile.getAbsolutePath(), oDex.getAbsolutePath(), null, classLoader);
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
		return classLoader;
	}

	private static ClassLoader classLoader = null;

	/**
	 * Copies the JAR from assets into the dex directory if it is not there yet,
	 * and returns it together with the directory for optimized dex files.
	 */
	private static File[] prepareDexFiles(Context context, String namemodule)
	{
		// Because the version code is part of the file name, an app update produces a new name,
		// fails the exists check and forces a fresh copy.
		int versionCode = IntentUtils.getVersionCode();

		File dir = context.getDir("dex", Context.MODE_PRIVATE);
		File oDex = context.getDir("outdex", Context.MODE_PRIVATE);

		File targetFile = new File(dir, namemodule + versionCode + ".jar");

		try
		{
			if(!targetFile.exists())
			{
				// Clears JARs and optimized files left by earlier versions before the new copy is
				// written.
				deleteContents(dir);
				deleteContents(oDex);

				String assetName = namemodule + ".jar";
				InputStream inputStream = context.getAssets().open(assetName);
				OutputStream bos = null;
				// Stays false unless the whole copy and close succeed, so the finally block
				// deletes a partial JAR that would otherwise pass the exists check next time.
				boolean copied = false;
				try
				{
					BufferedInputStream bis= new BufferedInputStream(inputStream);
					bos= new BufferedOutputStream(new FileOutputStream(targetFile));
					byte[] buffer = new byte[8192];
					int cb;
					while((cb = bis.read(buffer, 0, buffer.length)) > 0)
						bos.write(buffer, 0, cb);
					bos.close();
					// Nulling bos after a successful close stops closeQuietly from closing it a
					// second time.
					bos = null;
					copied = true;
				}
				finally
				{
					IoUtils.closeQuietly(bos);
					IoUtils.closeQuietly(inputStream);
					if(!copied)
						targetFile.delete();
				}
			}
		}
		catch(FileNotFoundException fnfe)
		{
			Log.e("JCIFSLoader", "" + fnfe);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}

		// Returned even when the copy failed, in which case the JAR path may not exist.
		return new File[]{targetFile, oDex};
	}

	private static void deleteContents(File dir)
	{
		File[] files = dir.listFiles();
		if(files == null)
			return;

		for(File file:files)
			FileUtils.deleteRecursively(file);
	}
}
