/*
 * Audio filter that bans the listed playlist and codec extensions, plus "opus" below API 23. Bans
 * are checked before the allowed sets, so these names are rejected.
 */
package com.fenlerel.libfilemng.filters;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Set;

public class MusicPlayerTryToPlayFilter extends AudioFilesFilter {

	public static Set<String> TRY_TO_PLAY_EXTS =
			Build.VERSION.SDK_INT < 23 ?
					setOf("m3u", "m3u8", "pls", "opus", "ac3", "oga") :
					setOf("m3u", "m3u8", "pls", "ac3", "oga");

	@NonNull
	@Override
	public Set<String> getBannedExts() {
		return TRY_TO_PLAY_EXTS;
	}
}
