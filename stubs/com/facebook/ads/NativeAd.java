// Stand-in for the Audience Network SDK: a native ad; none is ever loaded here.
package com.facebook.ads;

public abstract class NativeAd implements Ad {
    public enum MediaCacheFlag { ALL }
}
