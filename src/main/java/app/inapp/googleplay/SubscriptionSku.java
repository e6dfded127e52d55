/*
 * Splits a store product id into a base id and a type code saying which plans or font packs it
 * covers, and builds ids back from that pair. Ids arrive either as full product ids, parsed by
 * their suffix, or as config strings of the form base|TYPE_NAME read by parse. getSkus,
 * monthlySku, yearlySku, oneoffSku and appendSkuVariants rebuild ids from base and type. The
 * details object carries request data used by equals and toString, and toString writes the
 * base|TYPE_NAME form back out.
 */
package app.inapp.googleplay;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;
import app.logging.Logger;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.registration2.InAppPurchaseApi;

import java.util.ArrayList;
import java.util.Map;

public class SubscriptionSku {
    /**
     * Holds one of the TYPE_ constants below, or -1 when parse found no type part.
     */
    public int type = 0;
    /**
     * Codes 1 to 7 say which of the one-off, yearly and monthly plans a base id has; codes 8 to 16
     * each name a single font pack in one plan.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ONEOFF_ONLY = 1;
    public static final int TYPE_YEARLY_ONLY = 2;
    public static final int TYPE_YEARLY_MONTHLY = 3;
    public static final int TYPE_MONTHLY_ONLY = 4;
    public static final int TYPE_ONEOFF_YEARLY = 5;
    public static final int TYPE_ONEOFF_MONTHLY = 6;
    public static final int TYPE_ONEOFF_YEARLY_MONTHLY = 7;
    public static final int TYPE_FONTS_EXTENDED_ONEOFF = 8;
    public static final int TYPE_FONTS_JAPANESE_ONEOFF = 9;
    public static final int TYPE_FONTS_EXTENDED_JAPANESE_ONEOFF = 10;
    public static final int TYPE_FONTS_EXTENDED_MONTHLY = 11;
    public static final int TYPE_FONTS_JAPANESE_MONTHLY = 12;
    public static final int TYPE_FONTS_EXTENDED_JAPANESE_MONTHLY = 13;
    public static final int TYPE_FONTS_EXTENDED_YEARLY = 14;
    public static final int TYPE_FONTS_JAPANESE_YEARLY = 15;
    public static final int TYPE_FONTS_EXTENDED_JAPANESE_YEARLY = 16;

    /**
     * Base id with any recognised suffix stripped; the plan suffixes are appended back to it.
     */
    public String sku;
    /**
     * Request data; equals treats two instances as different whenever either side's details is
     * null.
     */
    public InAppPurchaseApi.SubscriptionPriceRequestExtra details;

    private static final String SuffixOneOff = ".oneoff";
    private static final String SuffixMonthly = ".monthly";
    private static final String SuffixYearly = ".yearly";
    private static final String SuffixJapanese = ".japanese";
    private static final String SuffixExtended = ".extended";
    /**
     * Equals ".extended_japanese". Because of the underscore, these ids never end in ".japanese"
     * plus a plan suffix, so the suffix tests below keep the two packs apart.
     */
    private static final String SuffixExtendedJapanese = SuffixExtended + "_japanese";

    /**
     * Reads the type from the id's ending and strips that ending. For example,
     * "app.pro.extended.yearly" gives type 14 and base "app.pro", and "app.pro.monthly" gives type
     * 4 and base "app.pro". Only types 0, 1, 2, 4 and 8 to 16 come out of this constructor. A null
     * id throws from endsWith.
     */
    public SubscriptionSku(String purchaseSku) {
        if (purchaseSku.endsWith(SuffixExtended + SuffixOneOff)) {
            type = TYPE_FONTS_EXTENDED_ONEOFF;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixExtended + SuffixOneOff).length());
        } else if (purchaseSku.endsWith(SuffixJapanese + SuffixOneOff)) {
            type = TYPE_FONTS_JAPANESE_ONEOFF;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixJapanese + SuffixOneOff).length());
        } else if (purchaseSku.endsWith(SuffixExtendedJapanese + SuffixOneOff)) {
            type = TYPE_FONTS_EXTENDED_JAPANESE_ONEOFF;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixExtendedJapanese + SuffixOneOff).length());
        } else if (purchaseSku.endsWith(SuffixExtended + SuffixMonthly)) {
            type = TYPE_FONTS_EXTENDED_MONTHLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixExtended + SuffixMonthly).length());
        } else if (purchaseSku.endsWith(SuffixJapanese + SuffixMonthly)) {
            type = TYPE_FONTS_JAPANESE_MONTHLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixJapanese + SuffixMonthly).length());
        } else if (purchaseSku.endsWith(SuffixExtendedJapanese + SuffixMonthly)) {
            type = TYPE_FONTS_EXTENDED_JAPANESE_MONTHLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixExtendedJapanese + SuffixMonthly).length());
        } else if (purchaseSku.endsWith(SuffixExtended + SuffixYearly)) {
            type = TYPE_FONTS_EXTENDED_YEARLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixExtended + SuffixYearly).length());
        } else if (purchaseSku.endsWith(SuffixJapanese + SuffixYearly)) {
            type = TYPE_FONTS_JAPANESE_YEARLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixJapanese + SuffixYearly).length());
        } else if (purchaseSku.endsWith(SuffixExtendedJapanese + SuffixYearly)) {
            type = TYPE_FONTS_EXTENDED_JAPANESE_YEARLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - (SuffixExtendedJapanese + SuffixYearly).length());
        } else if (purchaseSku.endsWith(SuffixOneOff)) {
            type = TYPE_ONEOFF_ONLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - SuffixOneOff.length());
        } else if (purchaseSku.endsWith(SuffixMonthly)) {
            type = TYPE_MONTHLY_ONLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - SuffixMonthly.length());
        } else if (purchaseSku.endsWith(SuffixYearly)) {
            type = TYPE_YEARLY_ONLY;
            sku = purchaseSku.substring(0, purchaseSku.length() - SuffixYearly.length());
        } else {
            type = TYPE_DEFAULT;
            sku = purchaseSku;
        }
    }

    /**
     * Stores the pair as given. The log lines are skipped only for type -1 or lower, which is what
     * parse passes when the value has no type part.
     */
    public SubscriptionSku(String sku, int type) {
        this.sku = sku;
        this.type = type;
        if (type > -1) {
            Logger.logMessage(3, "SubscrStringLoader", "StringLoaded: " + this.sku);
            Logger.logMessage(3, "SubscrStringLoader", "StringLoaded: type = " + type);
        }
    }

    /**
     * Returns the base id as a String when withType is false, otherwise a SubscriptionSku, so
     * callers must cast. For example, "app.pro|TYPE_YEARLY_MONTHLY" gives base "app.pro" and type
     * 3, "app.pro|foo" gives TYPE_DEFAULT, and "app.pro" alone gives type -1.
     */
    public static Object parse(String value, boolean withType) {
        // The bar is escaped because split takes a regular expression. split also drops trailing
        // empty pieces, so "app.pro|" yields one piece and ends with type -1.
        String[] pair = value.split("\\|");
        String sku = pair[0];
        if (!withType)
            return sku;

        int type;
        if (pair.length > 1) {
            String strType = pair[1];
            // Names match ignoring case and follow toString's spelling, so "TYPE_ONEOFF" (not
            // "TYPE_ONEOFF_ONLY") maps to type 1, and a toString prefix for codes 0 to 16 parses
            // back to the same type.
            if ("TYPE_ONEOFF".equalsIgnoreCase(strType))
                type = TYPE_ONEOFF_ONLY;
            else if ("TYPE_YEARLY_ONLY".equalsIgnoreCase(strType))
                type = TYPE_YEARLY_ONLY;
            else if ("TYPE_YEARLY_MONTHLY".equalsIgnoreCase(strType))
                type = TYPE_YEARLY_MONTHLY;
            else if ("TYPE_MONTHLY_ONLY".equalsIgnoreCase(strType))
                type = TYPE_MONTHLY_ONLY;
            else if ("TYPE_ONEOFF_YEARLY".equalsIgnoreCase(strType))
                type = TYPE_ONEOFF_YEARLY;
            else if ("TYPE_ONEOFF_MONTHLY".equalsIgnoreCase(strType))
                type = TYPE_ONEOFF_MONTHLY;
            else if ("TYPE_ONEOFF_YEARLY_MONTHLY".equalsIgnoreCase(strType))
                type = TYPE_ONEOFF_YEARLY_MONTHLY;
            else if ("TYPE_FONTS_EXTENDED_ONEOFF".equalsIgnoreCase(strType))
                type = TYPE_FONTS_EXTENDED_ONEOFF;
            else if ("TYPE_FONTS_JAPANESE_ONEOFF".equalsIgnoreCase(strType))
                type = TYPE_FONTS_JAPANESE_ONEOFF;
            else if ("TYPE_FONTS_EXTENDED_JAPANESE_ONEOFF".equalsIgnoreCase(strType))
                type = TYPE_FONTS_EXTENDED_JAPANESE_ONEOFF;
            else if ("TYPE_FONTS_EXTENDED_MONTHLY".equalsIgnoreCase(strType))
                type = TYPE_FONTS_EXTENDED_MONTHLY;
            else if ("TYPE_FONTS_JAPANESE_MONTHLY".equalsIgnoreCase(strType))
                type = TYPE_FONTS_JAPANESE_MONTHLY;
            else if ("TYPE_FONTS_EXTENDED_JAPANESE_MONTHLY".equalsIgnoreCase(strType))
                type = TYPE_FONTS_EXTENDED_JAPANESE_MONTHLY;
            else if ("TYPE_FONTS_EXTENDED_YEARLY".equalsIgnoreCase(strType))
                type = TYPE_FONTS_EXTENDED_YEARLY;
            else if ("TYPE_FONTS_JAPANESE_YEARLY".equalsIgnoreCase(strType))
                type = TYPE_FONTS_JAPANESE_YEARLY;
            else if ("TYPE_FONTS_EXTENDED_JAPANESE_YEARLY".equalsIgnoreCase(strType))
                type = TYPE_FONTS_EXTENDED_JAPANESE_YEARLY;
            else
                type = TYPE_DEFAULT;
        } else {
            type = -1;
        }
        return new SubscriptionSku(sku, type);
    }

    /**
     * Scans every in-app result and keeps the largest size AppUtils.parseStorageSize reports, so
     * sizes 5 and 50 give 50. With no entries, or only sizes of zero or below, it returns 0.
     */
    public static long maxStorageSize(Payments.BulkFeatureResult r) {
        long max = 0;
        for (Map.Entry<String, Payments.FeaturesResult> e : r.getInapps().entrySet()) {
            Payments.FeaturesResult res = e.getValue();
            long size = AppUtils.parseStorageSize(res.getStorageSize());
            if (size > max)
                max = size;
        }
        return max;
    }

    /**
     * Adds the full id for font-pack types only, rebuilding the id the suffix constructor parsed,
     * so "x.extended_japanese.monthly" goes back in unchanged. Plan types add nothing.
     */
    public void appendSkuVariants(ArrayList<String> skus) {
        if (type == TYPE_FONTS_EXTENDED_ONEOFF) {
            skus.add(sku + SuffixExtended + SuffixOneOff);
        } else if (type == TYPE_FONTS_JAPANESE_ONEOFF) {
            skus.add(sku + SuffixJapanese + SuffixOneOff);
        } else if (type == TYPE_FONTS_EXTENDED_JAPANESE_ONEOFF) {
            skus.add(sku + SuffixExtendedJapanese + SuffixOneOff);
        } else if (type == TYPE_FONTS_EXTENDED_MONTHLY) {
            skus.add(sku + SuffixExtended + SuffixMonthly);
        } else if (type == TYPE_FONTS_JAPANESE_MONTHLY) {
            skus.add(sku + SuffixJapanese + SuffixMonthly);
        } else if (type == TYPE_FONTS_EXTENDED_JAPANESE_MONTHLY) {
            skus.add(sku + SuffixExtendedJapanese + SuffixMonthly);
        } else if (type == TYPE_FONTS_EXTENDED_YEARLY) {
            skus.add(sku + SuffixExtended + SuffixYearly);
        } else if (type == TYPE_FONTS_JAPANESE_YEARLY) {
            skus.add(sku + SuffixJapanese + SuffixYearly);
        } else if (type == TYPE_FONTS_EXTENDED_JAPANESE_YEARLY) {
            skus.add(sku + SuffixExtendedJapanese + SuffixYearly);
        }
    }

    /**
     * Gives the base plus ".monthly" for the four types that include a monthly plan, and null
     * otherwise; base "app.pro" with type 3 yields "app.pro.monthly". The font monthly types
     * return null here.
     */
    @Nullable
    public String monthlySku() {
        if (isMonthlyType()) {
            StringBuilder sb = new StringBuilder();
            return sb.append(sku).append(SuffixMonthly).toString();
        }
        return null;
    }

    /**
     * Same rule for the one-off plan: types 1, 5, 6 and 7 give the base plus ".oneoff".
     */
    @Nullable
    public String oneoffSku() {
        if (isOneoffType()) {
            StringBuilder sb = new StringBuilder();
            return sb.append(sku).append(SuffixOneOff).toString();
        }
        return null;
    }

    /**
     * Equal only when both sides carry details and the base id, type, channel, promo name, license
     * level and trial flag all match. A null channel, promo name or license level on this side
     * makes the result false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof SubscriptionSku) {
            SubscriptionSku obj1 = (SubscriptionSku) obj;
            if (obj1.details != null && details != null) {
                result = sku.equals(obj1.sku) & type == obj1.type;
                result &= details.channel != null && details.channel.equals(obj1.details.channel);
                result &= details.promoName != null && details.promoName.equals(obj1.details.promoName);
                result &= details.licenseLevel != null && details.licenseLevel.equals(obj1.details.licenseLevel);
                result &= details.isTrial == obj1.details.isTrial;
            }
        }
        return result;
    }

    /**
     * Uses only the base id and the type, both of which equals compares, so equal instances hash
     * alike. A base hash h with type 2 gives 31*h + 2, and a null base counts as 0.
     */
    @Override
    public int hashCode() {
        int result = sku != null ? sku.hashCode() : 0;
        return 31 * result + type;
    }

    /**
     * Types 2, 3, 5 and 7 give the base plus ".yearly"; other types give null.
     */
    @Nullable
    public String yearlySku() {
        if (isYearlyType()) {
            StringBuilder sb = new StringBuilder();
            return sb.append(sku).append(SuffixYearly).toString();
        }
        return null;
    }

    /**
     * Plain extended pack only; the extended-Japanese types are answered by
     * isExtendedJapaneseType.
     */
    public boolean isExtendedType() {
        return type == TYPE_FONTS_EXTENDED_ONEOFF ||
                type == TYPE_FONTS_EXTENDED_MONTHLY ||
                type == TYPE_FONTS_EXTENDED_YEARLY;
    }

    public boolean isExtendedJapaneseType() {
        return type == TYPE_FONTS_EXTENDED_JAPANESE_ONEOFF ||
                type == TYPE_FONTS_EXTENDED_JAPANESE_MONTHLY ||
                type == TYPE_FONTS_EXTENDED_JAPANESE_YEARLY;
    }

    public boolean isJapaneseType() {
        return type == TYPE_FONTS_JAPANESE_ONEOFF ||
                type == TYPE_FONTS_JAPANESE_MONTHLY ||
                type == TYPE_FONTS_JAPANESE_YEARLY;
    }

    /**
     * hasMonthly and hasYearly just return the matching is...Type result.
     */
    public boolean hasMonthly() {
        return isMonthlyType();
    }

    public boolean hasYearly() {
        return isYearlyType();
    }

    /**
     * Types 3, 4, 6 and 7. The font-pack monthly types are not counted, so getSkus and monthlySku
     * skip them.
     */
    public boolean isMonthlyType() {
        return type == TYPE_MONTHLY_ONLY ||
                type == TYPE_YEARLY_MONTHLY ||
                type == TYPE_ONEOFF_MONTHLY ||
                type == TYPE_ONEOFF_YEARLY_MONTHLY;
    }

    public boolean isOneoffType() {
        return type == TYPE_ONEOFF_ONLY ||
                type == TYPE_ONEOFF_MONTHLY ||
                type == TYPE_ONEOFF_YEARLY ||
                type == TYPE_ONEOFF_YEARLY_MONTHLY;
    }

    public boolean isYearlyType() {
        return type == TYPE_YEARLY_ONLY ||
                type == TYPE_YEARLY_MONTHLY ||
                type == TYPE_ONEOFF_YEARLY ||
                type == TYPE_ONEOFF_YEARLY_MONTHLY;
    }

    /**
     * These three look anywhere in the string passed in, not in this instance's base id.
     */
    public boolean hasExtendedJapaneseSuffix(String sku) {
        return sku.contains(SuffixExtendedJapanese);
    }

    /**
     * The trailing dot stops the extended-Japanese ending from matching: "x.extended.yearly"
     * passes, but "x.extended_japanese.yearly" does not.
     */
    public boolean hasExtendedSuffix(String sku) {
        return sku.contains(SuffixExtended + ".");
    }

    /**
     * Needs a dot before "japanese", so an extended-Japanese id, with its underscore, does not
     * match.
     */
    public boolean hasJapaneseSuffix(String sku) {
        return sku.contains(SuffixJapanese);
    }

    /**
     * Lists the plan ids in monthly, yearly, one-off order; base "app.pro" with type 7 gives
     * "app.pro.monthly", "app.pro.yearly" and "app.pro.oneoff". Default and font-pack types give
     * an empty list. An empty or null base gives a list holding one empty string.
     */
    @NonNull
    public ArrayList<String> getSkus() {
        ArrayList<String> strings = new ArrayList<String>();
        if (TextUtils.isEmpty(sku)) {
            strings.add("");
        } else {
            if (isMonthlyType())
                strings.add(sku + SuffixMonthly);
            if (isYearlyType())
                strings.add(sku + SuffixYearly);
            if (isOneoffType())
                strings.add(sku + SuffixOneOff);
        }
        return strings;
    }

    /**
     * Builds a five-line dump. Channel, promo, license and trial flag come from details, with
     * empty strings or false when details or a field is null, and the prefix line comes last.
     */
    @Override
    @NonNull
    public String toString() {
        // This local name hides the type field, so the switch below reads this.type explicitly.
        String type = "TYPE_";
        String promo = "";
        String license = "";
        String channel = "";
        String isTrial = "false";

        if (details != null && details.channel != null) {
            channel = details.channel;
        }

        if (details != null && details.licenseLevel != null) {
            license = details.licenseLevel;
        }

        if (details != null && details.promoName != null) {
            promo = details.promoName;
        }

        if (details != null && details.isTrial) {
            isTrial = "true";
        }
        // Any code outside 0 to 16, including -1, prints as TYPE_UNKNOWN.
        switch (this.type) {
            case TYPE_DEFAULT:
                type += "DEFAULT";
                break;
            case TYPE_ONEOFF_ONLY:
                type += "ONEOFF";
                break;
            case TYPE_YEARLY_ONLY:
                type += "YEARLY_ONLY";
                break;
            case TYPE_YEARLY_MONTHLY:
                type += "YEARLY_MONTHLY";
                break;
            case TYPE_MONTHLY_ONLY:
                type += "MONTHLY_ONLY";
                break;
            case TYPE_ONEOFF_YEARLY:
                type += "ONEOFF_YEARLY";
                break;
            case TYPE_ONEOFF_MONTHLY:
                type += "ONEOFF_MONTHLY";
                break;
            case TYPE_ONEOFF_YEARLY_MONTHLY:
                type += "ONEOFF_YEARLY_MONTHLY";
                break;
            case TYPE_FONTS_EXTENDED_ONEOFF:
                type += "FONTS_EXTENDED_ONEOFF";
                break;
            case TYPE_FONTS_JAPANESE_ONEOFF:
                type += "FONTS_JAPANESE_ONEOFF";
                break;
            case TYPE_FONTS_EXTENDED_JAPANESE_ONEOFF:
                type += "FONTS_EXTENDED_JAPANESE_ONEOFF";
                break;
            case TYPE_FONTS_EXTENDED_MONTHLY:
                type += "FONTS_EXTENDED_MONTHLY";
                break;
            case TYPE_FONTS_JAPANESE_MONTHLY:
                type += "FONTS_JAPANESE_MONTHLY";
                break;
            case TYPE_FONTS_EXTENDED_JAPANESE_MONTHLY:
                type += "FONTS_EXTENDED_JAPANESE_MONTHLY";
                break;
            case TYPE_FONTS_EXTENDED_YEARLY:
                type += "FONTS_EXTENDED_YEARLY";
                break;
            case TYPE_FONTS_JAPANESE_YEARLY:
                type += "FONTS_JAPANESE_YEARLY";
                break;
            case TYPE_FONTS_EXTENDED_JAPANESE_YEARLY:
                type += "FONTS_EXTENDED_JAPANESE_YEARLY";
                break;
            default:
                type += "UNKNOWN";
                break;
        }
        // The same base|TYPE_NAME form that parse reads, e.g. "app.pro|TYPE_ONEOFF".
        String prefix = sku + "|" + type;

        StringBuilder sb = new StringBuilder();
        sb.append("channel = ").append(channel);
        sb.append("\n");
        sb.append("promo = ").append(promo);
        sb.append("\n");
        sb.append("license = ").append(license);
        sb.append("\n");
        sb.append("isTrial = ").append(isTrial);
        sb.append("\n");
        sb.append("prefix = ").append(prefix);
        return sb.toString();
    }
}
