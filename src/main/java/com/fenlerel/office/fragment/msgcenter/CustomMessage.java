package com.fenlerel.office.fragment.msgcenter;

import base.app.validation.RuntimeValidatable;

/**
 * A message sent by the app's server or a push notification; valid between validFrom and validTo
 * (milliseconds, either may be missing).
 */
public class CustomMessage extends BaseMessage implements RuntimeValidatable {
    public static final long serialVersionUID = 1L;

    @Override
    public boolean isValidInRuntime() {
        long now = System.currentTimeMillis();
        return (validFrom == null || validFrom <= now) && (validTo == null || now <= validTo);
    }
}
