/*
 * Holds one mutable, initially null reference to a MusicControllerView.
 */
package app.player.ui;

public class MusicMenuHolder {

    public MusicControllerView owner;
}
