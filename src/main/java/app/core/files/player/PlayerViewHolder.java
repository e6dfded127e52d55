package app.core.files.player;

import app.player.ui.MusicControllerView;

/**
 * The music controller view of one browser screen, made when the player is first shown.
 */
public class PlayerViewHolder {
    public MusicControllerView controllerView;
}
