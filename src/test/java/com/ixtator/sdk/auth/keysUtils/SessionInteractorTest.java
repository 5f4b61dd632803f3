package com.ixtator.sdk.auth.keysUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.example.standin.StandinCrypto;
import com.ixtator.sdk.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Every authenticated request carries "myDSS kid:hmac:nonce", the HMAC taken with the session's key
 * over kid | request body | nonce | 3-minute time window; the server recomputes it the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionInteractorTest {

    @Test
    public void authorizationHeaderSignsKidBodyNonceAndTimeWindow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String kid = "kid-header";
        byte[] authSecret = StandinCrypto.random(32);
        Keys keys = new Keys();
        keys.kid = kid;
        keys.authKeyBlob = Base64.encodeToString(StandinCrypto.sealKeyBlob(authSecret, 0,
                kid.getBytes(), Constants.DEFAULT_PASSWORD.getBytes()), Base64.NO_WRAP);
        Session session = new SessionBuilder().decryptAuthKey(keys, Constants.DEFAULT_PASSWORD);
        String body = "{\"kid\":\"other-device\"}";

        long windowBefore = System.currentTimeMillis() / 1000 / 180;
        String[] header = new String[1];
        new SessionInteractor().buildAuthorizationHeader(context, session, Constants.KeyType.AUTH_KEY, body,
                (code, message, t) -> {
                    throw new AssertionError("header failed: " + code + " " + message);
                },
                result -> header[0] = result);
        long windowAfter = System.currentTimeMillis() / 1000 / 180;

        assertNotNull(header[0]);
        assertTrue(header[0].startsWith("myDSS "));
        String[] parts = header[0].substring("myDSS ".length()).split(":");
        assertEquals(3, parts.length);
        assertEquals(kid, parts[0]);
        byte[] mac = Base64.decode(parts[1], Base64.NO_WRAP);
        byte[] nonce = Base64.decode(parts[2], Base64.NO_WRAP);
        assertEquals(32, nonce.length);

        boolean matches = false;
        for (long window : new long[]{windowBefore, windowAfter}) {
            byte[] message = StandinCrypto.concat(kid.getBytes(StandardCharsets.UTF_8),
                    body.getBytes(StandardCharsets.UTF_8), nonce, String.valueOf(window).getBytes(StandardCharsets.UTF_8));
            matches |= Arrays.equals(StandinCrypto.hmac(authSecret, message), mac);
        }
        assertTrue("HMAC over kid | body | nonce | window", matches);
    }
}
