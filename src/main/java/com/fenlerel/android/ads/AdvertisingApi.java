package com.fenlerel.android.ads;

public class AdvertisingApi {
}
