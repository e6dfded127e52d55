/*
 * Adapts a message-center CustomMessage to the go-premium promotion commander, taking title,
 * message and config strings from the message when one is set.
 */
package app.promo;

import com.fenlerel.monetization.GoPremiumPromotionFileCommander;
import com.fenlerel.office.fragment.msgcenter.CustomMessage;

public class CustomMessagePromotion extends GoPremiumPromotionFileCommander {
    public CustomMessage customMessage = null;

    public CustomMessagePromotion(CustomMessage msg) {
        super(null);
        customMessage = msg;
    }

    @Override
    public String getGtmString(String key, String defaultValue) {
        // With no message every key yields null rather than defaultValue; otherwise the payload
        // value is returned and defaultValue is never used.
        if (customMessage == null)
            return null;

        return customMessage._payload.get(key);
    }

    @Override
    public CharSequence getMessage() {
        // Falls back to the base promotion's text only when no message is attached.
        return (customMessage == null) ? super.getMessage() : customMessage.getAgitationBarMessage();
    }

    @Override
    public String getTitle() {
        return (customMessage == null) ? super.getTitle() : customMessage.getTitle();
    }
}
