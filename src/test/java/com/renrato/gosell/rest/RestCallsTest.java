/*
 * Exercises the app's REST client against a MockWebServer on the port that the base-URL setting
 * names. One test checks that a non-2xx reply reaches the subscriber as a RestError carrying its
 * status and body. The other checks that a 401 triggers one refresh-token call and a retry with
 * the new bearer token. Both use getBranches as the call under test, and its callbacks store into
 * the data and error fields that the assertions read.
 */
package com.renrato.gosell.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Calls through GoSellApi against a server on the loopback port that the base-URL setting names. */
@RunWith(RobolectricTestRunner.class)
public class RestCallsTest {

    private MockWebServer server;
    private RestError error;
    private Object data;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // This must be the port in the base-URL setting, or the app's calls would never reach this
        // server.
        server.start(18080);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private void getBranches() {
        // Store 7, page 0 and size 20 show up again in the request path checked below.
        GoSellApi.getGoSellService().getBranches(7L, 0, 20).subscribe(new BeeCowResponse<Object>() {
            @Override
            public void onData(Object response) {
                data = response;
            }

            @Override
            public void onError(RestError restError) {
                error = restError;
            }
        });
    }

    @Test
    public void failedReplyBecomesRestErrorWithStatusAndBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"message\":\"error.order.expired\"}"));
        getBranches();
        assertNull(data);
        assertEquals(400, error.getCode());
        // The message from the reply body is expected to be carried into the RestError's message.
        assertTrue(error.getMessage().contains("error.order.expired"));
        // With a timeout, takeRequest returns null if no request arrived within one second.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/storeservice/api/store-branch/store-front/active/7?page=0&size=20", request.getPath());
        assertEquals("ANDROID", request.getHeader("Platform"));
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheCallRetried() throws Exception {
        GoSellUser user = new GoSellUser();
        user.setRefreshToken("refresh-1");
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        // The cached user and the authenticator both hold refresh-1, and the refresh request body
        // must carry it.
        TokenAuthenticator.getInstance().updateToken("old", "refresh-1");
        // The replies are served in queue order: the first call's 401, then the refresh reply with
        // new tokens, then the retried call's empty list.
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"accessToken\":\"new\",\"refreshToken\":\"refresh-2\"}"));
        server.enqueue(new MockResponse().setBody("[]"));

        getBranches();

        assertNull(error);
        assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/userservices/api/refresh-token", refresh.getPath());
        assertTrue(refresh.getBody().readUtf8().contains("refresh-1"));
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"));
        // The new refresh token is written back to the cached user, not only to the authenticator.
        assertEquals("refresh-2", AppUtils.getGoSellUserCache().getRefreshToken());

        // a refresh that the server refuses ends with the 401 going back to the caller
        server.enqueue(new MockResponse().setResponseCode(401));
        // Two 401s are queued, one for the call and one for the refresh that it triggers.
        server.enqueue(new MockResponse().setResponseCode(401));
        getBranches();
        assertEquals(401, error.getCode());
    }
}
