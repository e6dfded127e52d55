/*
 * Contract for an item shown in an agitation bar: setup, message text, show, click and dismiss
 * callbacks, and a controller hook.
 */
package agitation.card;

import app.promotion.ConditionsListener;

public interface Agitation extends ConditionsListener {
    void init();

    void refresh();

    CharSequence getMessage();

    void onClick();

    void onShow();

    void onDismiss();

    void setAgitationBarController(AgitationBarController controller);

    interface AgitationBarController {
    }
}
