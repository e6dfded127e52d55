/*
 * Models store prices for premium and font purchases, and the interfaces used to request them. A
 * Price is built in one of three ways: from a SKU details JSON object through the parse helpers,
 * from explicit values through the create factories, or by Jackson from its own serialized form,
 * where the type and duration are rebuilt from the product ID. Every constructor ends in the
 * ten-argument one, which also derives the currency display formats. The display methods convert
 * micros to units, prefer an introductory price when one is set, and format the result.
 * ProductPrices groups loaded Price objects, and the listener and requester interfaces carry them
 * back to callers.
 */
package com.fenlerel.registration2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.inapp.googleplay.SubscriptionSku;
import app.ui.common.DateFormats;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.monetization.GoPremiumTracking;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public interface InAppPurchaseApi {
    /**
     * One component of an ISO 8601 trial period such as "P1W" or "P1Y2W3D" per find(): group 1/2
     * years, 3/4 weeks, 5/6 days.
     */
    Pattern PERIOD_PATTERN = Pattern.compile("((\\d+)Y)|((\\d+)W)|((\\d+)D)");


    interface InAppMarker {
        void onPriceLoaded(@Nullable Price price);
    }

    /**
     * The JSON format is special. Order of fields is as follows:
     * id -> priceMicros -> currency -> freeTrialPeriod -> introductory* period ->
     * originalJson
     */
    @JsonPropertyOrder({"id","priceMicros","currency","freeTrialPeriod",
                "priceIntroductoryMicros","periodIntroductoryPrice",
                "cyclesIntroductoryPrice", "originalJson"})
    class Price implements Serializable {

        // Micros per currency unit: 9990000 micros divided by this gives 9.99. It is a non-final
        // static, so every Price shares one value.
        public static double MICROS = 1000000.0;

        @JsonProperty("id")
        public String _id;
        // Not serialized. On deserialization the JSON creator rebuilds this field and _type from
        // the ID text. An ID without the matching suffix or fragment therefore comes back as
        // oneoff or premium, whatever it was built with.
        @JsonIgnore
        public IapDuration _duration;
        @JsonIgnore
        public IapType _type;
        @JsonProperty("priceMicros")
        public Long _priceMicros;
        @JsonProperty("priceIntroductoryMicros")
        public Long _priceIntroductoryMicros;
        @JsonProperty("currency")
        public String _currency;
        @JsonProperty("freeTrialPeriod")
        public String _freeTrialPeriod = null;
        @JsonProperty("periodIntroductoryPrice")
        public String _periodIntroductoryPrice = null;
        @JsonProperty("cyclesIntroductoryPrice")
        public Integer _cyclesIntroductoryPrice = null;

        // Holds the currency code, a space and a printf pattern, e.g. "USD %.2f", which
        // String.format turns into "USD 9.99". Jackson ignores it, and the constructor recomputes
        // it from the currency.
        @JsonIgnore
        public String _format;
        // Holds only the bare pattern, such as "%.2f", with no currency prefix. Like _format,
        // Jackson ignores it.
        @JsonIgnore
        public String _formattedPrice;
        // The raw source JSON string as passed in. It is kept in the serialized form and may be
        // null.
        @JsonProperty("originalJson")
        public String _originalJson;

        // Shortcut with no trial or introductory data, so all nullable fields end up null.
        public Price(Long price_micros, String currency, String id, IapType iapType, IapDuration duration) {
            this(price_micros, currency, id, iapType, duration, null);
        }

        public Price(Long price_micros, String currency, String id, IapType iapType, IapDuration duration, @Nullable String freeTrialPeriod) {
            this(price_micros, currency, id, iapType, duration, freeTrialPeriod, null, null, null, null);
        }

        // Used by Jackson. The id must be non-null, because the derivation below calls endsWith
        // and contains on it.
        @JsonCreator
        public Price(@JsonProperty("id") String id, @JsonProperty("priceMicros") Long price_micros,
                     @JsonProperty("currency") String currency, @JsonProperty("freeTrialPeriod") @Nullable String freeTrialPeriod,
                    @JsonProperty("priceIntroductoryMicros") @Nullable Long priceIntroductoryMicros,
                     @JsonProperty("periodIntroductoryPrice") @Nullable String periodIntroductoryPrice,
                     @JsonProperty("cyclesIntroductoryPrice") @Nullable Integer cyclesIntroductoryPrice,
                    @JsonProperty("originalJson") @Nullable String originalJson) {
            this(price_micros, currency, id, null, null, freeTrialPeriod,
                    priceIntroductoryMicros, periodIntroductoryPrice, cyclesIntroductoryPrice, originalJson);
            //set the type and the duration depending on the ID (whether the price given has ".monthly" or ".yearly" at its end)
            if (id.endsWith(".yearly"))
                _duration = IapDuration.yearly;
            else if (id.endsWith(".monthly"))
                _duration = IapDuration.monthly;
            else
                _duration = IapDuration.oneoff;
            // The longer ".extended_japanese" fragment is checked first because it also contains
            // ".extended". For example, "x.extended_japanese.yearly" gives fontsExtendedJapanese
            // and yearly, while "x.extended.monthly" gives fontsExtended and monthly.
            if (id.contains(".extended_japanese"))
                _type = IapType.fontsExtendedJapanese;
            else if (id.contains(".extended"))
                _type = IapType.fontsExtended;
            else if (id.contains(".japanese"))
                _type = IapType.fontsJapanese;
            else
                _type = IapType.premium;
        }

        // Every other constructor and factory ends here. It stores the values as given, with no
        // validation, and computes both format strings from the currency.
        public Price(Long price_micros, String currency, String id, IapType iapType, IapDuration duration,
                     @Nullable String freeTrialPeriod, @Nullable Long priceIntroductoryMicros,
                     @Nullable String periodIntroductoryPrice, @Nullable Integer cyclesIntroductoryPrice,
                     @Nullable String originalJson) {
            _priceMicros = price_micros;
            _priceIntroductoryMicros = priceIntroductoryMicros;
            _id = id;
            _type = iapType;
            _duration = duration;
            _currency = currency;
            // Calling getFormatForCurrency during construction works because the method is final
            // and reads only its argument.
            _format = currency + " " + getFormatForCurrency(currency);
            _formattedPrice = getFormatForCurrency(currency);
            _freeTrialPeriod = freeTrialPeriod;
            _periodIntroductoryPrice = periodIntroductoryPrice;
            _cyclesIntroductoryPrice = cyclesIntroductoryPrice;
            _originalJson = originalJson;
        }


        // One-time purchase with an explicit type and no trial or introductory data.
        public static Price createOneTime(Long price_micros, String currency, String id, IapType iapType,String originalJson) {
            return new Price(price_micros, currency, id, iapType, IapDuration.oneoff, (String) null, (Long) null, (String) null, (Integer) null, originalJson);
        }

        // Same as the overload above, but the type is fixed to premium.
        public static Price createOneTime(Long price_micros, String currency, String id, String originalJson) {
            return new Price(price_micros, currency, id, IapType.premium, IapDuration.oneoff, (String) null, (Long) null, (String) null, (Integer) null, originalJson);
        }

        // Yearly premium factories; the longer overloads add trial and introductory data.
        public static Price createYearly(Long price_micros, String currency, String id) {
            return new Price(price_micros, currency, id, IapType.premium, IapDuration.yearly);
        }

        public static Price createYearly(Long price_micros, String currency, String id, @Nullable String freeTrialPeriod) {
            return new Price(price_micros, currency, id, IapType.premium, IapDuration.yearly, freeTrialPeriod);
        }

        public static Price createYearly(Long price_micros, String currency, String id, @Nullable String freeTrialPeriod, @Nullable Long priceIntroductoryMicros, @Nullable String periodIntroductoryPrice, @Nullable Integer cyclesIntroductoryPrice, @NonNull String originalJson) {
            return new Price(price_micros, currency, id, IapType.premium, IapDuration.yearly, freeTrialPeriod, priceIntroductoryMicros, periodIntroductoryPrice, cyclesIntroductoryPrice, originalJson);
        }

        // Monthly counterparts of the yearly factories, with the type fixed to premium.
        public static Price createMonthly(Long price_micros, String currency, String id) {
            return new Price(price_micros, currency, id, IapType.premium, IapDuration.monthly);
        }

        public static Price createMonthly(Long price_micros, String currency, String id, @Nullable String freeTrialPeriod) {
            return new Price(price_micros, currency, id, IapType.premium, IapDuration.monthly, freeTrialPeriod);
        }

        public static Price createMonthly(Long price_micros, String currency, String id, @Nullable String freeTrialPeriod, @Nullable Long priceIntroductoryMicros, @Nullable String periodIntroductoryPrice, @Nullable Integer cyclesIntroductoryPrice, @NonNull String originalJson) {
            return new Price(price_micros, currency, id, IapType.premium, IapDuration.monthly, freeTrialPeriod, priceIntroductoryMicros, periodIntroductoryPrice, cyclesIntroductoryPrice, originalJson);
        }

        // Chooses the printf pattern by the lowercased currency code. Null and unlisted codes get
        // two decimals, and the listed codes get three or zero. For example, JPY with 1200000000
        // micros prints as "1200".
        public final String getFormatForCurrency(String currency) {
            final String defaultFormat = "%.2f";
            if (currency == null)
                return defaultFormat;
            switch (currency.toLowerCase(Locale.ENGLISH)) {
                case "clp":
                case "cop":
                case "idr":
                case "lbp":
                case "vnd":
                case "krw":
                    return "%.3f"; // 3 digits after "."
                case "huf":
                case "jpy":
                case "crc":
                case "pkr":
                // A currency symbol is matched here as well as codes; lowercasing leaves it
                // unchanged.
                case "¥":
                    return "%.0f"; // no digits after "."
                default:
                    return defaultFormat;
            }
        }

        // Returns the saving of val against max as a percentage, rounded to the nearest multiple
        // of 5. With val 5.99 and max 10, (10 - 5.99) * 100 / 10 is 40.1. Divided by 5 that is
        // 8.02, which rounds to 8, giving 40.
        public static long roundIapSaving(double val, double max) {
            // When the Debug.checkFalse call on val >= max yields true, the saving is 0.
            if (Debug.checkFalse(val >= max))
                return 0;
            //rounded to multiples of 5: 94 -> 95
            return Math.round((max - val) * 100 / max / 5.0) * 5;
        }

        // Builds a Price from a SKU details object. A field that fails to parse arrives as null,
        // and a null price_amount_micros makes later getPrice calls fail on unboxing.
        public static Price createOneTime(JSONObject skuDetails, String originalJson, IapType iapType) {
            return new Price(parsePriceMicros(skuDetails), parseCurrency(skuDetails), parseProductId(skuDetails), iapType, IapDuration.oneoff, (String) null, (Long) null, (String) null, (Integer) null, originalJson);
        }

        // Subscription variants also read the trial period and the introductory fields. optString
        // with a null fallback leaves a missing trial period null. The cycle count comes back as
        // -1, not null, when it is absent.
        public static Price createYearly(JSONObject skuDetails, @NonNull String originalJson, IapType iapType) {
            return new Price(parsePriceMicros(skuDetails), parseCurrency(skuDetails), parseProductId(skuDetails), iapType, IapDuration.yearly,
                    skuDetails.optString("freeTrialPeriod", null),
                    parseIntroductoryMicros(skuDetails), parseIntroductoryPeriod(skuDetails), parseIntroductoryCycles(skuDetails), originalJson);
        }

        // Reads the same fields as the yearly JSON factory, with a monthly duration.
        public static Price createMonthly(JSONObject skuDetails, @NonNull String originalJson, IapType iapType) {
            return new Price(parsePriceMicros(skuDetails), parseCurrency(skuDetails), parseProductId(skuDetails), iapType,
                    IapDuration.monthly,
                    skuDetails.optString("freeTrialPeriod", null),
                    parseIntroductoryMicros(skuDetails), parseIntroductoryPeriod(skuDetails),
                    parseIntroductoryCycles(skuDetails), originalJson);
        }

        // Each parse helper logs and swallows the JSONException and returns null. A malformed
        // object therefore yields a Price with null fields rather than an exception.
        public static String parseCurrency(JSONObject skuDetails) {
            try {
                return skuDetails.getString("price_currency_code");
            } catch (JSONException e) {
                Debug.logThrowable(e);
            }
            return null;
        }

        public static @Nullable
        Long parseIntroductoryMicros(JSONObject skuDetails) {
            // The has check keeps an absent field silent; only a value that is present but
            // unreadable gets logged.
            if (skuDetails.has("introductoryPriceAmountMicros")) {
                try {
                    return skuDetails.getLong("introductoryPriceAmountMicros");
                } catch (JSONException e) {
                    Debug.logThrowable(e);
                }
            }
            return null;
        }

        // Returns -1, never null, both when the field is absent and when it cannot be read as an
        // int. That -1 is then boxed into _cyclesIntroductoryPrice.
        public static int parseIntroductoryCycles(JSONObject skuDetails) {
            if (skuDetails.has("introductoryPriceCycles")) {
                try {
                    return skuDetails.getInt("introductoryPriceCycles");
                } catch (JSONException e) {
                    Debug.logThrowable(e);
                    return -1;
                }
            }
            return -1;
        }

        public static @Nullable
        String parseIntroductoryPeriod(JSONObject skuDetails) {
            if (skuDetails.has("introductoryPricePeriod")) {
                try {
                    return skuDetails.getString("introductoryPricePeriod");
                } catch (JSONException e) {
                    Debug.logThrowable(e);
                }
            }
            return null;
        }

        // A missing or non-numeric price_amount_micros gives null here, which getPrice and
        // getDisplayPriceMicros cannot unbox.
        public static Long parsePriceMicros(JSONObject skuDetails) {
            try {
                return skuDetails.getLong("price_amount_micros");
            } catch (JSONException e) {
                Debug.logThrowable(e);
            }
            return null;
        }

        public static String parseProductId(JSONObject skuDetails) {
            try {
                return skuDetails.getString("productId");
            } catch (JSONException e) {
                Debug.logThrowable(e);
            }
            return null;
        }

        @JsonIgnore
        public boolean isMonthly() {
            return _duration == IapDuration.monthly;
        }

        @JsonIgnore
        public boolean isYearly() {
            return _duration == IapDuration.yearly;
        }

        @JsonIgnore
        public boolean isOneTime() {
            return _duration == IapDuration.oneoff;
        }

        @JsonIgnore
        public boolean isJapaneseFonts() {
            return _type == IapType.fontsJapanese;
        }

        @JsonIgnore
        public boolean isExtendedJapaneseFonts() {
            return _type == IapType.fontsExtendedJapanese;
        }

        @JsonIgnore
        public boolean isExtendedFonts() {
            return _type == IapType.fontsExtended;
        }

        // Divides by 12 and truncates rather than rounds. A value with a fraction, or below 100,
        // keeps two decimals: 59.99 / 12 is 4.99916..., times 100 truncates to 499, giving 4.99. A
        // whole value of 100 or more keeps none: 1300 / 12 is 108.33..., giving 108.
        public static double complexRoundYearlyPriceForMonth(double currentPriceMonth) {
            if ((currentPriceMonth - (int)currentPriceMonth > 0) || (currentPriceMonth < 100))
                return (int)(currentPriceMonth / 12 * 100) / 100.0;
            return (int)(currentPriceMonth / 12);
        }

        @JsonIgnore
        public String getYearlyPriceForMonthFormatted() {
            // Uses the display price, so an introductory price, when set, is what gets split
            // across twelve months.
            return String.format(_format, complexRoundYearlyPriceForMonth(getDisplayPrice()));
        }

        // Scales the truncated monthly figure up by 1 / (1 - discount), giving the amount before
        // the discount. With 4.99 and a discount of 0.5, the result is 9.98. A discount of 1 makes
        // the divisor zero.
        @JsonIgnore
        public String getYearlyPriceForMonthDiscountedAndFormatted(float discount) {
            Debug.checkFalse(discount >= 1.0f);
            return String.format(_format, complexRoundYearlyPriceForMonth(getDisplayPrice()) / (1.0f - discount));
        }

        @JsonIgnore
        public String getPriceNonDiscountedFormatted(boolean useFormatted) {
            // Always uses the regular price, never the introductory one. Passing true picks the
            // currency-prefixed _format; false picks the bare pattern in _formattedPrice.
            return String.format(useFormatted ? _format : _formattedPrice, getPrice());
        }

        @JsonIgnore
        public String getPriceFormatted() {
            return String.format(_format, getDisplayPrice());
        }

        // Defaults to the currency-prefixed format.
        public String getPriceDiscountedAndFormatted(final float discountFraction) {
            return getPriceDiscountedAndFormatted(discountFraction, true);
        }

        @JsonIgnore
        public String getPriceDiscountedAndFormatted(final float discountFraction, boolean useFormatted) {
            Debug.checkFalse(discountFraction >= 1.0f);
            // Divides the display price by 1 - discountFraction, giving the price before the
            // discount. For example, 8.00 with 0.2 gives 8 / 0.8 = 10.00.
            return String.format(useFormatted ? _format : _formattedPrice, getDisplayPrice() / (1.0f - discountFraction));
        }

        @JsonIgnore
        public Double getPriceYearlyForMonth() {
            // Unlike complexRoundYearlyPriceForMonth, nothing is truncated: 59.99 gives
            // 4.999166....
            return getDisplayPrice() / 12;
        }

        @JsonIgnore
        public Double getPrice() {
            // Unboxes _priceMicros, so a null value throws NullPointerException. For example,
            // 4990000 micros gives 4.99.
            return _priceMicros.longValue() / MICROS;
        }

        @JsonIgnore
        public Double getDisplayPrice() {
            // The introductory price takes precedence over the regular one whenever it is set.
            // Every display and per-month method goes through here.
            if (_priceIntroductoryMicros != null)
                return _priceIntroductoryMicros.longValue() / MICROS;
            return getPrice();
        }

        public Long getPriceMicros() {
            return _priceMicros;
        }

        @JsonIgnore
        public long getDisplayPriceMicros() {
            // Same precedence as getDisplayPrice, but the result stays in micros. Auto-unboxing of
            // getPriceMicros throws when the regular price is null.
            if (_priceIntroductoryMicros != null)
                return _priceIntroductoryMicros;
            return getPriceMicros();
        }

        @JsonIgnore
        @Nullable
        public Double getIntroductoryPrice() {
            if (_priceIntroductoryMicros == null)
                return null;
            return _priceIntroductoryMicros.longValue() / MICROS;
        }

        @Nullable
        @JsonIgnore
        public Long getIntroductoryPriceMicros() {
            return _priceIntroductoryMicros;
        }

        public boolean hasIntroductoryPrice() {
            return _priceIntroductoryMicros != null;
        }

        // Sums every Y, W and D component found in the ISO 8601 period, counting a year as 365
        // days and a week as 7. "P1Y2W3D" gives 365 + 14 + 3 = 382, and "P1W" gives 7. Null or
        // empty gives 0. Components the pattern does not cover, such as the months in "P1M", add
        // nothing.
        public int getFreeTrialPeriodInDays() {
            if(TextUtils.isEmpty(_freeTrialPeriod)){
                return 0;
            } else {
                String duration = _freeTrialPeriod;

                int days = 0;

                Pattern periods = PERIOD_PATTERN;
                Matcher m = periods.matcher(duration);
                // find() scans for each component anywhere in the string. The order of Y, W and D
                // therefore does not matter, and a repeated letter is added again.
                while (m.find()) {
                    if (m.group(1) != null) {
                        try {
                            // A number too large for an int makes Integer.valueOf throw. The empty
                            // catch drops just that component and keeps the running total; the
                            // same holds for the week and day branches.
                            days += Integer.valueOf(m.group(2)) * 365;
                        } catch (Exception e) {}
                    }
                    if (m.group(3) != null) {
                        try {
                            days += Integer.valueOf(m.group(4)) * 7;
                        } catch (Exception e) {}
                    }
                    if (m.group(5) != null) {
                        try {
                            days += Integer.valueOf(m.group(6));
                        } catch (Exception e) {}
                    }
                }

                return days;
            }
        }

        public String getCurrency() {
            return _currency;
        }

        public String getID() {
            return _id;
        }

        @JsonIgnore
        public String getFormat() {
            return _format;
        }

        @JsonIgnore
        public String getFormattedPrice() {
            return _formattedPrice;
        }

        public @Nullable String getFreeTrialPeriod() {
            return _freeTrialPeriod;
        }

        public @Nullable String introductoryPricePeriod() {
            return _periodIntroductoryPrice;
        }

        public @Nullable Integer introductoryPriceCycles() {
            return _cyclesIntroductoryPrice;
        }

        @Nullable
        public String getOriginalJson() {
            return _originalJson;
        }

        // Builds a debug string with both amounts formatted under Locale.ENGLISH, so the decimal
        // separator is a dot whatever the device locale. _type and _duration must be non-null,
        // since switching on a null enum throws NullPointerException.
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Price(");
            sb.append("type=");
            switch (_type) {
                case premium: sb.append("PREMIUM_"); break;
                case fontsExtended: sb.append("FONTS_EXTENDED_"); break;
                case fontsJapanese: sb.append("FONTS_JAPANESE_"); break;
                case fontsExtendedJapanese: sb.append("FONTS_EXTENDED_JAPANESE_"); break;
                default: sb.append("UNKNOWN"); break;
            }
            switch (_duration) {
                case oneoff: sb.append("ONE_TIME"); break;
                case monthly: sb.append("MONTHLY"); break;
                case yearly: sb.append("YEARLY"); break;
                default: sb.append("UNKNOWN"); break;
            }
            sb.append(" format="); sb.append(_format);
            sb.append(" price="); sb.append(String.format(Locale.ENGLISH, _format, _priceMicros / MICROS));
            sb.append(" priceIntroductory=");
            if (_priceIntroductoryMicros != null) {
                sb.append(String.format(Locale.ENGLISH, _format, _priceIntroductoryMicros / MICROS));
            } else {
                sb.append("null");
            }
            sb.append(" id="); sb.append(_id);
            sb.append(" freeTrialPeriod="); sb.append(_freeTrialPeriod);
            sb.append(" id="); sb.append(_id);
            // The introductory period, the cycle count and the original JSON are printed only when
            // set. freeTrialPeriod, by contrast, is always printed, as "null" when absent.
            if (_periodIntroductoryPrice != null) {
                sb.append(" periodIntroductoryPrice=");
                sb.append(_periodIntroductoryPrice);
            }
            if (_cyclesIntroductoryPrice != null) {
                sb.append(" cyclesIntroductoryPrice=");
                sb.append(_cyclesIntroductoryPrice);
            }
            if(_originalJson != null) {
                sb.append(" originalJson=");
                sb.append(_originalJson);
            }
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Holds one Price per product slot. A slot stays null until a price is assigned to it, and
     * toString then prints "null" for it.
     */
    class ProductPrices {
        public Price monthly = null;
        public Price yearly = null;
        public Price oneTime = null;
        public Price fontsExtended = null;
        public Price fontsJapanese = null;
        public Price fontsExtendedJapanese = null;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("monthly:"); sb.append(monthly); sb.append("; ");
            sb.append("yearly:"); sb.append(yearly); sb.append("; ");
            sb.append("onetime:"); sb.append(oneTime); sb.append("; ");
            sb.append("fonts_extended:"); sb.append(fontsExtended); sb.append("; ");
            sb.append("fonts_japanese:"); sb.append(fontsJapanese); sb.append("; ");
            sb.append("fonts_extended_japanese:"); sb.append(fontsExtendedJapanese); sb.append("; ");
            return sb.toString();
        }
    }

    /**
     * Extra parameters for a price request, passed to PriceRequester.requestPrices. Only isTrial
     * has a default.
     */
    class SubscriptionPriceRequestExtra {
        public String promoName;
        public String useIap;
        public String licenseLevel;
        public boolean isTrial = false;
        public SubscriptionSku forcedProductDef;
        public GoPremiumTracking.Source source;
        public String channel;

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("SubscriptionPriceRequestExtra(");
            sb.append(" promoname = "); sb.append(promoName);
            sb.append(", useIAP = "); sb.append(useIap);
            sb.append(", licenseLevel = "); sb.append(licenseLevel);
            sb.append(", isTrial = "); sb.append(isTrial);
            sb.append(", forcedProductDef = "); sb.append(forcedProductDef);
            sb.append(", source = "); sb.append(source);
            sb.append(", channel = "); sb.append(channel);
            sb.append(" )");
            // Appends Object.toString, which is the class name and hash code, after the closing
            // parenthesis.
            sb.append(super.toString());
            return sb.toString();
        }
    }

    /**
     * Completion callback carrying an integer error code.
     */
    interface RequestCallback {
        void requestFinished(int error);
    }

    interface PromotionCallback extends RequestCallback {
        String getPromotionName();
    }

    interface PaymentCallback extends RequestCallback {
        boolean onPaymentResult(Payments.PaymentIn payment);
    }

    /**
     * onPricesLoaded and onError must be implemented. The trial and price-update hooks default to
     * doing nothing, so a listener overrides them only when needed.
     */
    interface PriceRequestListener {
        void onPricesLoaded(ProductPrices prices);

        void onError(int error);

        default void onTrialStarted(long timeMs) {
        }

        default void onPriceUpdated(long priceMicros) {
        }
    }

    /**
     * Starts a price request; prices and errors come back through the given listener.
     */
    interface PriceRequester {
        void requestPrices(PriceRequestListener listener, SubscriptionPriceRequestExtra extra);
    }

    /**
     * The JSON creator picks yearly or monthly from the ID suffix, and oneoff otherwise.
     */
    enum IapDuration {oneoff, monthly, yearly}

    /**
     * premium is the fallback the JSON creator uses when the ID contains none of the font
     * fragments.
     */
    enum IapType {
        premium, fontsExtended, fontsJapanese, fontsExtendedJapanese
    }
}
