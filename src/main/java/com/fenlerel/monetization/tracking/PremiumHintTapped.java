/*
 * Sends hint data under the event name "premium_hint_tapped", either freshly captured or copied
 * from an existing shown hint.
 */
package com.fenlerel.monetization.tracking;

import androidx.annotation.NonNull;

public class PremiumHintTapped extends PremiumHintShown {
    public PremiumHintTapped() {
        super();
    }
    public PremiumHintTapped(@NonNull PremiumHintShown shown) {
        super(shown);
    }

    @Override
    public String getEventName() {
        return "premium_hint_tapped";
    }
}
