/*
 * Supplies one shared FTP implementation object, looked up by reflection when the class loads.
 * Every method of the base instance returns null or does nothing, so callers still work when the
 * lookup fails.
 */
package com.fenlerel.libfilemng.fragment.ftp;

import android.net.Uri;
import androidx.fragment.app.Fragment;

import com.fenlerel.libfilemng.FtpServer;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import app.fileitems.FileEntry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

public class FtpImplBase {
	/**
	 * Set once at class initialization and never null, because loadImpl falls back to a plain base
	 * instance.
	 */
	public static final FtpImplBase INST = loadImpl();

	private static FtpImplBase loadImpl() {
		FtpImplBase impl = null;
		try {
			// Reads the static INST field with a null receiver; a missing class or field, or a
			// value that is not an FtpImplBase, lands in the catch.
			Field instField = Class.forName("com.fenlerel.networking.FtpImpl")
					  .getField("INST");
			impl = (FtpImplBase) instField.get(null);
		} catch (Exception e) {
			e.printStackTrace();
			impl =  new FtpImplBase();
		}
		return impl;
	}
	protected FtpImplBase() {}
	
	/**
	 * The base versions return null or do nothing, so callers must cope with null results.
	 */
	public DirFragment getFtpServerFragment() {
		return null;
	}
	public void addServer(Fragment parent) {
	}
	
	public List<LocationInfo> getLocationInfo(Uri u) {
		return null;
	}
	
	public DirFragment getFtpDirFragment() {
		return null;
	}
	
	public FileEntry getFtpEntryByUri(Uri uri) {
		return null;
	}
	
	public FileEntry[] enumFolder(Uri u) {
		return null;
	}

	public FileEntry uploadFile(Uri u, String fileName, InputStream inputStream) throws IOException {
		return null;
	}

	public FileEntry createFolder(FtpServer server, Uri folderUri, String name) {
		return null;
	}
	
	public InputStream getFtpInputStream(FtpServer server, Uri uri) {
		return null;
	}

}
