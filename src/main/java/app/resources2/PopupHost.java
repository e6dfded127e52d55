/*
 * A popup listener that can also take popups and is built by a factory.
 */
package app.resources2;

public interface PopupHost extends Popup.PopupListener {

    public void onHostReady();

    public void attachPopup(Popup popup);

    public interface PopupFactory
    {
        PopupHost create();
    }
}
