/*
 * Keeps local copies of resources named by URIs on top of LoadingCache. A file URI resolves to the
 * local file itself. Any other URI resolves to a file under a per-prefix cache folder, whose name
 * joins the resource's last-modified time and its encoded key. A hit is a file that exists, and
 * reading it refreshes its modification time. A miss downloads through openStream into a temporary
 * file that is then renamed into place. Subclasses supply the stream, the key and the remote time.
 */
package com.fenlerel.cache;

import android.content.Intent;
import android.net.Uri;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.util.CompressedEncoder;
import com.fenlerel.util.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileCache extends LoadingCache<File, File> {

	private File rootDir;

	public abstract InputStream openStream(Uri resource) throws FileNotFoundException;

	public abstract String keyFor(Uri resource);

	public abstract long remoteLastModified(Uri resource);

	@Override
	protected final File toAddress(Uri resource) {
		if (!"file".equalsIgnoreCase(resource.getScheme()))
			return cacheFileFor(rootDir, resource);
		else
			return new File(resource.getPath());
	}

	@Override
	protected final File fetch(Uri source, File target) throws IOException {
		return download(source, target);
	}

	@Override
	protected final File readCached(File target) {
		return touchIfCached(target);
	}

	protected FileCache(String prefix) throws IOException {
		// This is the same folder that cacheDirFor(prefix) returns, so both agree on where a
		// prefix's files live.
		rootDir = new File(getCacheRoot(), "kesch" + File.separatorChar + prefix);
		rootDir.mkdirs();
		/*
		 * If we cannot access the cache storage, abort completely.
		 */
		if (!rootDir.exists())
			throw new IOException();

		// queue the prune as DailyPruneService's work: from API 26 a plain start of it is ignored
		Intent intent = new Intent(TrackingApplication.get(), DailyPruneService.class);
		DailyPruneService.enqueue(intent);
	}

	/**
	 * The folder of the caches made with this prefix.
	 */
	public static File cacheDirFor(String prefix) {
		File dir = new File(getCacheRoot(), "kesch" + File.separatorChar + prefix);
		dir.mkdirs();
		return dir;
	}

	public static File getCacheRoot() {
		File hm = null;
		try {
			hm = TrackingApplication.get().getExternalCacheDir();
		} catch (Throwable e) {
			// some may fail, ignore
		}
		// Falls back to the internal cache folder when the external one is null, is not a
		// directory, or its lookup threw.
		if (hm == null || !hm.isDirectory())
			hm = TrackingApplication.get().getCacheDir();
		return hm;
	}

	private File download(Uri resource, File destination) throws IOException {
		// A file URI maps to the local file itself, so a fetch reaching here means that file was
		// missing and there is nothing to download.
		if ("file".equalsIgnoreCase(resource.getScheme()))
			throw new FileNotFoundException();

		// The copy goes to the name plus '!' and is renamed only once complete, so the real cache
		// name never holds a partial file that readCached would count as a hit.
		File tmpFile = new File(destination.getPath() + "!");
		File parentDir = tmpFile.getParentFile();
		FileOutputStream log = null;

		if (!parentDir.exists() && !parentDir.mkdirs())
			throw new IOException();

		InputStream source = null;
		try {
			log = new FileOutputStream(tmpFile);
			source = openStream(resource);
			IOUtils.copyStream(source, log);
			log.close();
		} finally {
			if (log != null) {
				try {
					log.close();
				} catch (IOException e) {
					// nothing
				}
			}
			if (source != null) {
				try {
					source.close();
				} catch (IOException e) {
					// nothing
				}
			}
		}
		if (!tmpFile.renameTo(destination))
			throw new IOException();
		return destination;
	}

	private File touchIfCached(File cacheFile) {
		// Holds the lock on DailyPruneService's class, so the existence check and the touch don't
		// interleave with other code locking that class.
		synchronized (DailyPruneService.class) {
			if (!cacheFile.exists())
				return null;
			// Only files inside this cache get a new time; a local file reached through a file URI
			// keeps its own.
			if (cacheFile.getAbsolutePath().startsWith(rootDir.getAbsolutePath()))
				cacheFile.setLastModified(System.currentTimeMillis());

			return cacheFile;
		}
	}

	public final long getLastModified(Uri resource) {
		if ("file".equalsIgnoreCase(resource.getScheme()))
			return new File(resource.getPath()).lastModified();
		else
			return remoteLastModified(resource);
	}

	private File cacheFileFor(File cacheRoot, Uri resource) {
		CharSequence name;
		{
			StringBuilder sb = new StringBuilder();
			// Because the time is part of the name, a resource that changes remotely maps to a new
			// file, and the old name is not read again.
			sb.append(Long.toString(getLastModified(resource)));
			sb.append("_");
			sb.append(CompressedEncoder.deflateToBase64(keyFor(resource)));
			name = sb;
		}
		{
			final int LIM = 100;
			int total_len = name.length();
			// For example, a 250-character name becomes the folders
			// name[0,100)/name[100,200)/name[200,250)/, with the URI's last path segment as the
			// file name. Names of 100 characters or fewer are used as the file name directly.
			if (total_len > LIM) {
				StringBuilder sb = new StringBuilder(
						total_len + (total_len - 1) / LIM);
				int ofs = 0;
				while (true) {
					int next = ofs + LIM;
					if (next >= total_len)
						break;
					sb.append(name, ofs, next).append(File.separatorChar);
					ofs = next;
				}
				sb.append(name, ofs, total_len);
				sb.append(File.separatorChar);
				File directoryFile = new File(cacheRoot, sb.toString());
				directoryFile.mkdirs();
				sb.append(resource.getLastPathSegment());
				name = sb;
			}
		}
		return new File(cacheRoot, name.toString());
	}

}
