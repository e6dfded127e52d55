/*
 * Accepts names in the music player's configured extension set, or names whose MIME type starts
 * with one of its configured MIME entries; both sets are fixed at class load.
 */
package com.fenlerel.libfilemng.filters;

import com.fenlerel.office.Component;

import java.util.Set;

public class MusicPlayerFilesFilter extends FileExtFilter {

	public static final Set<String> MUSIC_PLAYER_MIMES =
			unionOf(Component.getConfigSet("filetypes-fc", "MusicPlayer", "mimes"));
	public static final Set<String> MUSIC_PLAYER_EXTS =
			unionOf(Component.getConfigSet("filetypes-fc", "MusicPlayer", "exts"));

	@Override
	public Set<String> getAllowedExts() {
		return MUSIC_PLAYER_EXTS;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return MUSIC_PLAYER_MIMES;
	}

}
