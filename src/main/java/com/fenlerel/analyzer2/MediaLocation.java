/*
 * Lists the app and public folders scanned for media. Each constant has a display label, an
 * analytics origin string, an icon resource and paths relative to a storage mount point. findFiles
 * resolves those paths under a file-scheme mount Uri and keeps only the ones that exist, and the
 * WeChat constant reworks that result further. The DCIM and DOWNLOADS labels are read from string
 * resources when the enum class initializes, so AppContext must be ready before MediaLocation is
 * first used.
 */
package com.fenlerel.analyzer2;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.ui.AppContext;
import app.files2.FileExtUtils;
import app.resources2.UriOps;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.filemao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum MediaLocation {
	WhatsApp("WhatsApp", "Messengers", R.drawable.ic_whatsapp, "WhatsApp/Media"),

	Messenger("Messenger", "Messengers", R.drawable.ic_messenger,
			"Pictures/Messenger",
			"Movies/Messenger",
			"Pictures/Messenger_Lite"),

	Line("Line", "Messengers", R.drawable.ic_msg_line,
			"Pictures/LINE",
			"Pictures/LINE_MOVIE"),

	Viber("Viber", "Messengers", R.drawable.ic_viber,
			"viber/media"),

	WeChat("WeChat", "Messengers", R.drawable.ic_wechat,
			"tencent/MicroMsg",
			"tencent/MicroMsg/Download",
			"tencent/MicroMsg/WeChat") {
		@Override
		public List<File> findFiles(Uri mountPoint) {
			// The base list is an ArrayList that holds only existing roots, in declaration order.
			// Element 0 is therefore the first root that exists, which is not tencent/MicroMsg
			// when that folder is missing.
			List<File> files = super.findFiles(mountPoint);
			{
				List<File> arr = (ArrayList<File>) files;
				if (arr.size() <= 0)
					return files;

				// the first root is replaced by the "video" folders two levels below it
				File file = arr.get(0);
				arr.remove(arr.get(0));
				// Example: if /sdcard/tencent/MicroMsg/abc/video exists, the result is the other
				// existing roots followed by /sdcard/tencent/MicroMsg/abc/video. If listFiles
				// returns null, the removed root stays dropped and nothing is added.
				File[] accountDirs = file.listFiles();
				if (accountDirs == null)
					return files;
				for (File accountDir : accountDirs) {
					File[] subDirs = accountDir.listFiles();
					if (subDirs == null)
						continue;
					for (File subDir : subDirs) {
						if (subDir.getName().equals("video")
								&& subDir.isDirectory()) {
							arr.add(subDir);
						}
					}
				}
			}
			return files;
		}
	},

	Skype("Skype", "Messengers", R.drawable.ic_skype,
			"Pictures/Skype"),

	SHAREIt("ShareIt", "Messengers", R.drawable.ic_shareit,
			"SHAREit"),

	DCIM(AppContext.get().getString(R.string.camera_media), "Camera Media", R.drawable.ic_take_photo,
			UriOps.getPublicStorageRelativePath(Environment.DIRECTORY_DCIM)),

	DOWNLOADS(AppContext.get().getString(R.string.downloads_folder), "Downloads", R.drawable.ic_downloads_colored,
			UriOps.getPublicStorageRelativePath(Environment.DIRECTORY_DOWNLOADS));

	public final String label;
	public final int iconRid;
	public final String firebaseEventOrigin;

	// relative to a mount point
	public final List<String> relativeRoots;

	MediaLocation(String label, String firebaseEventOrigin, int iconRid, String... relativePaths) {
		this.label = label;
		this.firebaseEventOrigin = firebaseEventOrigin;
		this.relativeRoots = Collections.unmodifiableList(Arrays.asList(relativePaths));
		// A value of -1 means the location has no icon of its own, so the apk extension icon is
		// used instead.
		this.iconRid = (iconRid != -1) ? iconRid : FileExtUtils.getExtensionIcon("apk");
	}

	public List<File> findFiles(Uri mountPoint) {
		// Only file Uris are handled here, because the Uri path is used directly as a java.io.File
		// root.
		Debug.check("file".equals(mountPoint.getScheme()));
		File root = new File(mountPoint.getPath());
		List<File> all = new ArrayList<>(relativeRoots.size());
		for (String relPath : relativeRoots) {
			File entry = new File(root, relPath);
			if (entry.exists())
				all.add(entry);
		}
		return all;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{")
				.append(label).append(",")
				.append(firebaseEventOrigin).append(",")
				.append("[");
		// Output looks like {WhatsApp,Messengers,[WhatsApp/Media]}.
		String roots = relativeRoots != null ? TextUtils.join(",", relativeRoots) : null;
		return sb.append(roots).append("]").toString();
	}
}
