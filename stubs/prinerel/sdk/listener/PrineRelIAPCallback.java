// Stand-in for the PrineRel ad SDK: told how a tracked purchase was validated.
package prinerel.sdk.listener;

import prinerel.sdk.model.PrineRelServerException;

public interface PrineRelIAPCallback {
    void onValidationSuccess();

    void onValidationFail(PrineRelServerException e);

    void onException();
}
