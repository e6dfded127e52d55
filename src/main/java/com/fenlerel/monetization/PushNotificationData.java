/*
 * Holds one push message (id, topic, string data map, send time and expiry) and decides whether it
 * is still valid as a push or as a cross-promotion. The first constructor builds it from raw data
 * and derives the expiry from the map's activeTo entry. The Jackson constructor restores a stored
 * copy and takes the expiry as it is, so the expiry is not shifted a second time. Both validity
 * checks need the message tag to be enabled in CacheCleaner2 and the current time to be before the
 * expiry.
 */
package com.fenlerel.monetization;

import android.text.TextUtils;

import app.promo.CacheCleaner2;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PushNotificationData
{
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String PUSH_TAG = "tag";

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter. This one renders
     * instants in GMT, while sdfLocal uses the default time zone.
     */
    public static final ThreadLocal<SimpleDateFormat> sdfGMT = new ThreadLocal<SimpleDateFormat>()
    {
        @Override
        public SimpleDateFormat initialValue()
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf;
        }
    };

    public static final ThreadLocal<SimpleDateFormat> sdfLocal = new ThreadLocal<SimpleDateFormat>()
    {
        @Override
        public SimpleDateFormat initialValue()
        {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
    };

    @JsonProperty("id")
    public final String _id;
    @JsonProperty("data")
    public final Map<String, String> _data;
    @JsonProperty("topic")
    public final String _topic;
    @JsonProperty("validTo")
    public final long _validTo;
    @JsonProperty("sendTime")
    public final long _sendTime;

    public PushNotificationData(String id, String topic, Map<String, String> data, long sendTime) throws IllegalArgumentException
    {
        _id = id;
        _data = data;
        _topic = topic;
        _sendTime = sendTime;

        // A null data map throws NullPointerException here. A missing or empty entry and a value
        // that is not a number both become IllegalArgumentException.
        String activeToStr = data.get("activeTo");
        if (TextUtils.isEmpty(activeToStr))
        {
            throw new IllegalArgumentException("activeTo field is empty");
        } else
        {
            long activeTo;
            try
            {
                activeTo = Long.parseLong(activeToStr);
            } catch (Exception e)
            {
                throw new IllegalArgumentException("activeTo field is not a number");
            }
            _validTo = convertDateIgnoringTimeZone(activeTo);
        }
    }

    @JsonCreator
    public PushNotificationData(@JsonProperty("topic") String topic, @JsonProperty("id") String id, @JsonProperty("validTo") long validTo,
                         @JsonProperty("data") Map<String, String> data, @JsonProperty("sendTime") long sendTime)
    {
        _id = id;
        _data = data;
        _topic = topic;
        _validTo = validTo;
        _sendTime = sendTime;
    }

    public static long convertDateIgnoringTimeZone(long date)
    {
        Date initialDate = new Date(date);
        Date result = initialDate;
        // Formats the instant as GMT wall-clock text, then reads that text back in the local zone.
        // This keeps the clock reading but moves the instant by the zone offset: in a zone two
        // hours ahead of GMT, 12:00:00 GMT becomes 12:00:00 local, which is 7,200,000 ms earlier.
        // The pattern has no milliseconds, so they are dropped. If parsing fails, the input is
        // returned unchanged.
        String initialDateStr = sdfGMT.get().format(initialDate);
        try
        {
            result = sdfLocal.get().parse(initialDateStr);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result.getTime();
    }

    public Map<String, String> getData()
    {
        return _data;
    }

    public String getID()
    {
        return _id;
    }

    public long getTimeDelay()
    {
        // Milliseconds elapsed since sendTime, measured by this device's clock.
        return System.currentTimeMillis() - _sendTime;
    }

    public String getTopic()
    {
        return _topic;
    }

    /**
     * JsonIgnore keeps these is-methods from being written out as extra JSON properties.
     */
    @JsonIgnore
    public boolean isValidCrossPromo()
    {
        String tag = getData().get(PUSH_TAG);
        if (!CacheCleaner2.isCrossPromoEnabled(tag))
            return false;
        return System.currentTimeMillis() < _validTo;
    }

    @JsonIgnore
    public boolean isValidPush()
    {
        String tag = getData().get(PUSH_TAG);
        if (!CacheCleaner2.isPushTagEnabled(tag))
            return false;

        return System.currentTimeMillis() < _validTo;
    }
}
