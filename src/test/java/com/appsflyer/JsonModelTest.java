package com.appsflyer;

import static org.junit.Assert.assertEquals;

import ads.response.TokenResponse;
import model.TimeData;

import org.junit.Test;

public class JsonModelTest {

    @Test
    public void responseAndModelRoundTripThroughJson() {
        // The token response goes from object to JSON and back, and the nested data object must
        // return with the same token.
        TokenResponse token = new TokenResponse();
        token.error = "none";
        token.data = new TokenResponse.TokenData();
        token.data.token = "abc";
        TokenResponse tokenBack = JsonMapper.getInstance().fromJson(JsonMapper.getInstance().toJson(token), TokenResponse.class);
        assertEquals("none", tokenBack.error);
        assertEquals("abc", tokenBack.data.token);

        // The time (1700000000123) is larger than int range, so all its digits must survive the
        // round trip as a long.
        TimeData time = JsonMapper.getInstance().fromJson("{\"code\":3,\"message\":\"ok\",\"data\":{\"time\":1700000000123}}", TimeData.class);
        TimeData timeBack = JsonMapper.getInstance().fromJson(JsonMapper.getInstance().toJson(time), TimeData.class);
        assertEquals(3, timeBack.code);
        assertEquals("ok", timeBack.message);
        assertEquals(1700000000123L, timeBack.data.time);
    }
}
