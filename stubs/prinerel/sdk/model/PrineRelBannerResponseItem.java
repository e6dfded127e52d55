// Stand-in for the PrineRel ad SDK: a network's ad space for one zone, as its server hands it to
// an adapter.
package prinerel.sdk.model;

public class PrineRelBannerResponseItem {
    /** The network's ids, comma-separated. */
    public String AdSpaceId;
    /** The zone height: 50, 90 or 250. */
    public int ZoneSize;
}
