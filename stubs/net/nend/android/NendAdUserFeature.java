// Stand-in for the nend ad SDK: what a video ad request tells of the user; nothing here.
package net.nend.android;

public class NendAdUserFeature {
}
