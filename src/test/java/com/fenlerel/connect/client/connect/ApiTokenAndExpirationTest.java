/*
 * Builds tokens whose lifetime is given in minutes, checks when a refresh falls due and when the
 * token counts as expired, then sends a token through CommandServer.MAPPER's JSON and back. Each
 * test makes its own tokens, so nothing is shared between them.
 */
package com.fenlerel.connect.client.connect;

import static org.junit.Assert.*;

import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.connect.common.io.CommandServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** Session token lifecycle: when a refresh is due, and the token surviving the cache's JSON form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiTokenAndExpirationTest {
    /**
     * A negative number of minutes gives a token that is already past its expiry, which the last
     * check of the first test relies on.
     */
    static ApiTokenAndExpiration token(long minutes) {
        ApiToken t = new ApiToken();
        t.token = "tok";
        t.accountId = "acc";
        t.expiresInMs = TimeUnit.MINUTES.toMillis(minutes);
        return new ApiTokenAndExpiration(t);
    }

    @Test
    public void refreshIsDueTenMinutesBeforeExpiry() {
        ApiTokenAndExpiration fresh = token(25);
        // With 25 minutes left and the refresh due 10 minutes before expiry, the delta is about 25
        // − 10 = 15 minutes (900000 ms). The 5000 ms tolerance covers the time that passes between
        // building the token and this call.
        long delta = fresh.computeAboutToExpireDelta();
        assertTrue(delta + "", Math.abs(delta - TimeUnit.MINUTES.toMillis(15)) < 5000);
        assertFalse(fresh.isAboutToExpire());
        // Five minutes left is inside the 10-minute window, so the token is about to expire but
        // not yet expired, and its delta is negative (about −5 minutes).
        ApiTokenAndExpiration late = token(5);
        assertTrue(late.isAboutToExpire());
        assertFalse(late.isExpired());
        assertTrue(late.computeAboutToExpireDelta() < 0);
        assertTrue(token(-1).isExpired());
    }

    @Test
    public void tokenSurvivesTheCacheForm() throws Exception {
        ApiTokenAndExpiration t = token(60);
        String json = CommandServer.MAPPER.writeValueAsString(t);
        ApiTokenAndExpiration back = CommandServer.MAPPER.readValue(json, ApiTokenAndExpiration.class);
        assertEquals("tok", back.getToken());
        assertEquals("acc", back.getApiToken().getAccountId());
        // The expiration time is compared exactly, so the JSON form has to keep the time as
        // written.
        assertEquals(t.getExpirationTime(), back.getExpirationTime());
    }
}
