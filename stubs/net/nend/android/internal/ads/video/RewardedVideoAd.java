// Stand-in for the nend ad SDK: a loaded rewarded video and its reward; none is ever loaded here.
package net.nend.android.internal.ads.video;

public abstract class RewardedVideoAd {
    public String rewardName;
    public int rewardAmount;
}
