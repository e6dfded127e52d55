package app.lib.files;

/** An activity that shows the file browser popup. */
public interface PopupHandler {
    void show(PopupArgs args);
}
