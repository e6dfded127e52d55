package com.fenlerel.android.ads;

public interface AdCallback
{
    void onAdLoaded();

    /**
     * i is an error code such as AdRequest.ERROR_CODE_INTERNAL_ERROR.
     */
    void onAdFailedToLoad(int i);
}
