/*
 * Accepts names in the music player's configured playlist extension set, or names whose MIME type
 * starts with one of its playlist MIME entries; AudioFilesFilter reuses the extension set.
 */
package com.fenlerel.libfilemng.filters;

import com.fenlerel.office.Component;

import java.util.Set;

public class PlaylistFilter extends FileExtFilter {

	public static final Set<String> PLAYLIST_EXTS = unionOf(Component.getConfigSet("filetypes-fc", "MusicPlayerPlaylist", "exts"));
	public static final Set<String> PLAYLIST_MIMES = unionOf(Component.getConfigSet("filetypes-fc", "MusicPlayerPlaylist", "mimes"));

	@Override
	public Set<String> getAllowedExts() {
		return PLAYLIST_EXTS;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return PLAYLIST_MIMES;
	}

}
