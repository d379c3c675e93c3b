package com.valvilio.gap.ads.client.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valvilio.gap.ads.client.http.Header;
import com.valvilio.gap.ads.client.http.Request;
import com.valvilio.gap.ads.mission_core.api.model.LogActionResponse;
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo;
import com.valvilio.gap.ads.mission_core.api.request.LogActionRequest;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The log action request as sent (method, URL, headers, JSON body) and its reply as converted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConvertibleApiRequestTest {

    private ConvertibleApiRequest<?, ?> newRequest(String token) {
        RewardRequestInfo info = new RewardRequestInfo(
                "https://reward.api.example", "com.valvilio.room", "APPCODE", token, "android", "", "7.0.1");
        LogActionRequest request = new LogActionRequest(info, "ROOM_LIKE");
        // As ApiClient and LogActionClient do: the request learns its own class (its body types).
        request.klass(LogActionRequest.class);
        return request;
    }

    @Test
    public void logActionRequestIsASignedJsonPost() throws Exception {
        ConvertibleApiRequest<?, ?> request = newRequest("token-1");

        assertEquals(Request.Method.POST, request.setMethod());
        assertEquals("https://reward.api.example/mission/api/v3/logaction", request.getRequestUrl());
        assertEquals("{\"actionCode\":\"ROOM_LIKE\"}", request.setBody());

        Header header = request.setHeader();
        assertEquals("Bearer token-1", header.get("authorization"));
        assertEquals("APPCODE", header.get("X-RewardSDK-AppCode"));
        assertNotNull(header.get("X-RakutenRewardPayload"));
        // No token, no bearer header.
        assertEquals(null, newRequest("").setHeader().get("Authorization"));
    }

    @Test
    public void replyIsConvertedToLogActionResponse() throws Exception {
        String json = "{\"achieved\":true,\"mission\":{\"missionAchievementData\":{\"name\":\"First like\",\"action\":\"ROOM_LIKE\",\"notified\":false}},"
                + "\"member\":{\"unclaimed\":2},\"invalidDetail\":{\"invalidAction\":false}}";
        Object body = newRequest("t").onSuccess(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));

        LogActionResponse response = (LogActionResponse) body;
        assertTrue(response.getAchieved());
        assertEquals("First like", response.getMission().getMissionAchievementData().getName());
        assertEquals(Long.valueOf(2), response.getMember().getUnclaimed());
        assertFalse(response.getInvalidDetail().getInvalidAction());
        assertEquals(null, newRequest("t").onSuccess(null));
    }
}
