/*
 * Describes the analytics event for the premium screen being shown. It adds screen, variant,
 * discount and several in-app config strings to the fields of its parent event. Values come from
 * chainable setters or are copied from another instance. They are then read out in two ways:
 * getParams builds a readable multi-line dump, and fillParams writes matching keys into a
 * PremiumTracking.Params object. Both put the parent's entries first.
 */
package com.fenlerel.monetization.tracking;

import androidx.annotation.NonNull;

public class PremiumScreenShown extends PremiumHintTapped {
    public PremiumScreenShown() {
    }

    /**
     * Copy constructor: the parent copies its own fields first, then each field declared here is
     * assigned from the source, so both instances refer to the same enum and String objects.
     */
    public PremiumScreenShown(@NonNull PremiumScreenShown obj) {
        super(obj);

        screen = obj.screen;
        discount = obj.discount;
        screenVariant = obj.screenVariant;
        inAppConfig = obj.inAppConfig;
        inAppConfigFontsExt = obj.inAppConfigFontsExt;
        inAppConfigFontsJP = obj.inAppConfigFontsJP;
        inAppConfigFontsExtJP = obj.inAppConfigFontsExtJP;
        inAppConfigPersonal1 = obj.inAppConfigPersonal1;
        inAppConfigPersonal2 = obj.inAppConfigPersonal2;
        inAppConfigPersonal3 = obj.inAppConfigPersonal3;
    }

    @NonNull
    @Override
    public String getEventName() {
        return "premium_screen_shown";
    }

    @NonNull
    @Override
    public String getParams() {
        // Parent lines come first. screen must already be set, because calling toString on a null
        // screen throws NullPointerException, while a null variant or discount simply prints as
        // null.
        String result = super.getParams();
        Object screenVal = screen.toString();
        Object screenVariantVal = screenVariant != null ? screenVariant.toString() : null;
        Object discountVal = discount;
        Object inAppConfigVal = inAppConfig;
        Object inAppConfigFontsExtVal = inAppConfigFontsExt;
        Object inAppConfigFontsJPVal = inAppConfigFontsJP;
        Object inAppConfigFontsExtJPVal = inAppConfigFontsExtJP;
        Object inAppConfigPersonal1Val = inAppConfigPersonal1;
        Object inAppConfigPersonal2Val = inAppConfigPersonal2;
        Object inAppConfigPersonal3Val = inAppConfigPersonal3;
        result += "\nscreen = " + screenVal +
                "\nscreen_variant = " + screenVariantVal +
                "\ndiscount = " + discountVal +
                "\nin_app_config = " + inAppConfigVal +
                "\nin_app_config_fonts_ext = " + inAppConfigFontsExtVal +
                "\nin_app_config_fonts_jp = " + inAppConfigFontsJPVal +
                "\nin_app_config_fonts_ext_jp = " + inAppConfigFontsExtJPVal +
                "\nin_app_config_personal_1 = " + inAppConfigPersonal1Val +
                "\nin_app_config_personal_2 = " + inAppConfigPersonal2Val +
                "\nin_app_config_personal_3 = " + inAppConfigPersonal3Val;
        return result;
    }

    @Override
    public void fillParams(@NonNull PremiumTracking.Params p) {
        super.fillParams(p);

        // Same precondition as getParams: a null screen throws here before any of the later keys
        // are added.
        p.putString("screen", screen.toString());
        Object screenVariantVal = screenVariant != null ? screenVariant.toString() : null;
        addParam(p, "screen_variant", screenVariantVal);
        // discount stays null until setDiscount is called, so an unset discount leaves the key out
        // rather than sending zero.
        if (discount != null)
            p.putDouble("discount", discount);
        addParam(p, "in_app_config", inAppConfig);
        addParam(p, "in_app_config_fonts_jp", inAppConfigFontsJP);
        addParam(p, "in_app_config_fonts_ext", inAppConfigFontsExt);
        addParam(p, "in_app_config_fonts_ext_jp", inAppConfigFontsExtJP);
        addParam(p, "in_app_config_personal_1", inAppConfigPersonal1);
        addParam(p, "in_app_config_personal_2", inAppConfigPersonal2);
        addParam(p, "in_app_config_personal_3", inAppConfigPersonal3);
    }

    private PremiumTracking.Screen screen;
    /**
     * Boxed so that an unset discount can be told apart from a discount of 0.
     */
    private Double discount;
    private PremiumTracking.ScreenVariant screenVariant;
    private String inAppConfig;
    private String inAppConfigFontsExt;
    private String inAppConfigFontsJP;
    private String inAppConfigFontsExtJP;
    private String inAppConfigPersonal1;
    private String inAppConfigPersonal2;
    private String inAppConfigPersonal3;


    /**
     * The double is autoboxed, so discount is non-null after any call. T is inferred from the
     * caller's assignment, which lets chains keep a subclass type; assigning the result to an
     * unrelated subtype fails with ClassCastException at the call site.
     */
    public final <T extends PremiumScreenShown> T setDiscount(double discount) {
        this.discount = discount;
        return (T) this;
    }

    public final <T extends PremiumScreenShown> T setScreen(PremiumTracking.Screen screen) {
        this.screen = screen;
        return (T) this;
    }
}
