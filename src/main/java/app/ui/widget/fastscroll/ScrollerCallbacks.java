/*
 * Event hooks that ScrollerViewProvider creates and the scroll and touch listeners invoke.
 */
package app.ui.widget.fastscroll;

public interface ScrollerCallbacks {

    void onShow();

    void onScrollIdle();

    void onScrollActive();

    void onScrollDown();

    void onHide();

}
