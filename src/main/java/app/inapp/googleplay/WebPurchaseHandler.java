/*
 * Parses a slash-separated price response into one-time product prices and delivers them to a
 * price listener. Missing, empty or "0" price and currency fields fall back to defaults. Yen and
 * Taiwan dollar amounts are rounded to whole units before the price is converted to micros.
 */
package app.inapp.googleplay;

import app.logging.Logger;

import com.fenlerel.registration2.InAppPurchaseApi;

import java.math.BigDecimal;

public final class WebPurchaseHandler
    implements StringCallback
{
    public final InAppPurchaseApi.PriceRequestListener listener;

    public WebPurchaseHandler(InAppPurchaseApi.PriceRequestListener pricerequestlistener)
    {
        listener = pricerequestlistener;
    }

    // Expected format: productId/price/currency
    public void onResult(String s)
    {
        String as[];
        if (s != null)
        {
            as = s.split("/");
        } else
        {
            as = null;
        }
        // The product id is the first field; it stays null only when the whole response is null.
        String s1 = as != null && as.length > 0 ? as[0] : null;
        String s2;
        if (as != null && as.length > 1)
        {
            s2 = as[1];
        } else
        {
            s2 = null;
        }
        // A null, empty or "0" price becomes "4.99", so BigDecimal below always receives a value;
        // other non-numeric text makes that constructor throw.
        if (s2 == null || s2.length() == 0 || "0".equals(s2))
        {
            s2 = "4.99";
        }
        String s3;
        if (as != null && as.length > 2)
        {
            s3 = as[2];
        } else
        {
            s3 = null;
        }
        // The currency defaults to "USD" in the same way, so the comparisons below never see null.
        if (s3 == null || s3.length() == 0 || "0".equals(s3))
        {
            s3 = "USD";
        }
        BigDecimal bigdecimal = new BigDecimal(s2);
        // Rounding mode 2 is ROUND_CEILING, so "120.2" in JPY becomes 121.
        if (s3.equalsIgnoreCase("JPY") || s3.equalsIgnoreCase("TWD"))
        {
            bigdecimal = bigdecimal.setScale(0, 2);
        }
        InAppPurchaseApi.ProductPrices productprices = new InAppPurchaseApi.ProductPrices();
        // Multiplies the price by MICROS and rounds up to a whole long, so "4.99" USD becomes 4.99
        // × MICROS micros.
        productprices.oneTime = InAppPurchaseApi.Price.createOneTime(Long.valueOf(bigdecimal.multiply(new BigDecimal(InAppPurchaseApi.Price.MICROS)).setScale(0, 2).longValue()), s3, s1, null);
        if (listener != null)
        {
            listener.onPricesLoaded(productprices);
        }
        // Logs the whole raw response, not only the parsed product id.
        Logger.logMessage(3, "WebInApp", (new StringBuilder()).append("ProductId = ").append(s).toString());
    }
}
