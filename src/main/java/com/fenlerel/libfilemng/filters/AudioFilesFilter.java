/*
 * Accepts the music player's configured extensions plus the playlist extensions, or any name whose
 * MIME type starts with "audio/", and supplies the no-music message.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import app.resources2.StringResources;

import com.fenlerel.office.Component;

import java.util.Set;

@SuppressLint("ParcelCreator")
public class AudioFilesFilter extends FileExtFilter {

	/**
	 * Reading PlaylistFilter.PLAYLIST_EXTS initializes that class first, and unionOf skips a null
	 * config set.
	 */
	public static final Set<String> AUDIO_EXTS =
		unionOf(
			Component.getConfigSet("filetypes-fc", "MusicPlayer", "exts"),
			PlaylistFilter.PLAYLIST_EXTS
		);
	public static final Set<String> AUDIO_MIMES =
		setOf("audio/");

	@Override
	public Set<String> getAllowedExts() {
		return AUDIO_EXTS;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return AUDIO_MIMES;
	}

	@Override
	public int getEmptyMessageId() {
		return StringResources.no_music_files;
	}

}
