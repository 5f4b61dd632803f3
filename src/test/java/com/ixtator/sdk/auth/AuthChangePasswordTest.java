/*
 * Initialises the SDK and stores a hand-made key record protected only by the default password. It
 * then asks Auth to switch that key to password protection, reloads the record from storage, and
 * checks which password SessionInteractor accepts. The whole flow must finish inside
 * changePassAuth, since done is read right after the call returns.
 */
package com.ixtator.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;
import org.robolectric.RuntimeEnvironment;

import com.example.standin.StandinCrypto;
import com.ixtator.sdk.ZalteVioDss;
import com.ixtator.sdk.auth.keysUtils.Keys;
import com.ixtator.sdk.auth.keysUtils.SessionInteractor;
import com.ixtator.sdk.interfaces.SdkCallback;
import com.ixtator.sdk.interfaces.SdkZalteVioDssInitCallback;
import com.ixtator.sdk.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Protecting an unprotected key with a password re-encrypts its confirm key: afterwards the new
 * password opens it and the default one no longer does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthChangePasswordTest {

    @Test
    public void newPasswordProtectsTheConfirmKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An init failure becomes an assertion error inside the callback; success needs no action.
        ZalteVioDss.init(context, new SdkZalteVioDssInitCallback() {
            @Override
            public void onInitSuccess(Constants.CSPInitCode code) {
            }

            @Override
            public void onInitFailed(Constants.CSPInitCode code) {
                throw new AssertionError("init failed: " + code);
            }
        });

        String kid = "kid-password";
        // Both blobs are sealed with the default password, which is the state of a NO_PROTECTION
        // key before changePassAuth re-protects it.
        byte[] password = Constants.DEFAULT_PASSWORD.getBytes();
        Keys keys = new Keys();
        keys.kid = kid;
        // notAfter is in seconds, one hour (3600 s) ahead, so the key is still valid during the
        // test.
        keys.notAfter = System.currentTimeMillis() / 1000 + 3600;
        keys.protectionType = Constants.KeyProtectionType.NO_PROTECTION;
        // Each blob wraps 32 fresh random bytes, passing the kid's bytes and the default password
        // to sealKeyBlob. The result is stored as Base64 without line breaks.
        keys.authKeyBlob = Base64.encodeToString(StandinCrypto.sealKeyBlob(StandinCrypto.random(32), 0,
                kid.getBytes(), password), Base64.NO_WRAP);
        keys.confirmKeyBlob = Base64.encodeToString(StandinCrypto.sealKeyBlob(StandinCrypto.random(32), 0,
                kid.getBytes(), password), Base64.NO_WRAP);
        keys.saveKeys(context);

        // A one-element array is used because the anonymous callback can only change a captured
        // final variable through its contents.
        boolean[] done = new boolean[1];
        new Auth().changePassAuth(context, kid, Constants.KeyProtectionType.PASSWORD, null, "Passw0rd",
                new SdkCallback() {
                    @Override
                    public void onOperationSuccessful() {
                        done[0] = true;
                    }

                    @Override
                    public void onOperationFailed(int code, @Nullable String message, @Nullable Throwable t) {
                        throw new AssertionError("change failed: " + code + " " + message);
                    }
                });

        assertTrue(done[0]);
        // The record is loaded fresh from storage, so the checks see what changePassAuth saved
        // rather than the in-memory keys object.
        Keys stored = Keys.loadKeys(context, kid);
        assertEquals(Constants.KeyProtectionType.PASSWORD, stored.getProtectionType());
        assertTrue(new SessionInteractor().checkPassword(stored, "Passw0rd"));
        assertFalse(new SessionInteractor().checkPassword(stored, Constants.DEFAULT_PASSWORD));
    }
}
