/*
 * Gives each sign-in screen variant a static illustration drawable and a flag for whether a
 * learn-more option is shown.
 */
package com.fenlerel.connect.client.ui;

import androidx.annotation.DrawableRes;

import app.resources4.Drawables;

public enum SignInAnimationType
{
     DEVICES(Drawables.ic_illustration_device),
     DRIVE(Drawables.ic_illustration_drive),
     /**
      * Variants may share a drawable; CHATS and EDIT_DOCUMENTS reuse the DEVICES illustration.
      */
     CHATS(Drawables.ic_illustration_device),
     FC_DEVICES(Drawables.ic_fc_sign_in_generic),
     FC_DRIVE(Drawables.ic_fc_illustration_mobidrive),
     FC_CHATS(Drawables.ic_fc_sign_in_generic),
     SUBSCRIPTION_KEY(Drawables.ic_receipt_circle, true),
     WELCOME_PREMIUM(Drawables.ic_welcome_premium_badge, false),
     BACK_UP_MEDIA(Drawables.ic_fc_sign_in_generic),
     EDIT_DOCUMENTS(Drawables.ic_illustration_device);

     @DrawableRes
     public int _staticAnimationDrawable;
     /**
      * The initializer runs before the constructor body, so only WELCOME_PREMIUM ends up false;
      * SUBSCRIPTION_KEY passes true explicitly.
      */
     public boolean _showLearnMore = true;

    SignInAnimationType(int animDrawable)
    {
        _staticAnimationDrawable = animDrawable;
    }

    SignInAnimationType(int animDrawable, boolean showLearnMore) {
        _staticAnimationDrawable = animDrawable;
        _showLearnMore = showLearnMore;
    }

}
