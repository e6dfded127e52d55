/*
 * Parses a playlist file in compute through MusicPlayerLogic.parsePlaylist. In onPostExecute it
 * either starts playback of the parsed list from that entry and directory Uri and then refreshes
 * the playback state, or shows a long toast saying the playlist cannot be played.
 */
package app.player.ui;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import app.async.AsyncTaskBase;
import app.fileitems.FileEntry;
import app.resources2.StringResources;
import app.ui.AppContext;

import com.fenlerel.libfilemng.musicplayer.MusicPlayerLogic;

import java.util.List;

public class PlaylistLoadTask extends AsyncTaskBase {

    public final MusicPlayerLogic logic;
    public final FileEntry entry;
    public final Uri uri;

    public PlaylistLoadTask(MusicPlayerLogic logic,
                            FileEntry entry,
                            Uri uri) {
        this.logic = logic;
        this.entry = entry;
        this.uri = uri;
    }

    @Override
    public Object compute() {
        return MusicPlayerLogic.parsePlaylist(this.logic, this.entry, false);
    }

    @Override
    public void onPostExecute(Object object) {
        List list = (List) object;
        // A null and an empty parse result both take the toast branch.
        if (!(list == null || list.isEmpty())) {
            this.logic.startPlayback(
                    list,
                    this.entry,
                    this.uri,
                    false,
                    true);
            // The playback state is refreshed only after startPlayback has been given the new
            // list.
            this.logic.refreshPlaybackState();
        } else {
            Context context = AppContext.get();
            String message = context.getResources().getString(StringResources.music_playlist_cannot_play);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
