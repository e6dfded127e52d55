package app.about;

/** An activity that can open the chooser's initial folder directly instead of its full path. */
public interface StateHolder {
    boolean opensInitialDirDirectly();
}
