// Stand-in for the PrineRel ad SDK: which views of a layout a native ad fills.
package prinerel.sdk;

public class PrineRelViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;
    public final int iconImageId;
    public final int mainImageId;
    public final int attributionId;

    public PrineRelViewBinder(int layoutId, int titleId, int textId, int callToActionId, int iconImageId,
                              int mainImageId, int attributionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
        this.iconImageId = iconImageId;
        this.mainImageId = mainImageId;
        this.attributionId = attributionId;
    }
}
