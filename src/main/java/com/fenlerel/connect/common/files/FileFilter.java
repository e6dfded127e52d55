/*
 * Holds a name substring and a list of suffixes; no matching logic lives here.
 */
package com.fenlerel.connect.common.files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileFilter {
	public String substring = "";
	public List<String> suffixes = new ArrayList<String>();
	
	public FileFilter() {
		
	}
	
	/**
	 * Copies suffixes into its own list; null leaves it empty.
	 */
	public FileFilter(String substring, List<String> suffixes) {
		this.substring = substring;
		if(suffixes != null) {
			this.suffixes.addAll(suffixes);
		}
	}

	/**
	 * Starts the suffix list as .txt and .doc.
	 */
	public FileFilter(String substring) {
		super();
		this.substring = substring;
		suffixes.addAll(Arrays.asList(".txt",".doc"));
	}

	public String getSubstring() {
		return substring;
	}

	public List<String> getSuffixes() {
		return suffixes;
	}

	public void setSubstring(String substring) {
		this.substring = substring;
	}

	/**
	 * Stores the reference, unlike the copying constructor.
	 */
	public void setSuffixes(List<String> suffixes) {
		this.suffixes = suffixes;
	}
	
	
}
