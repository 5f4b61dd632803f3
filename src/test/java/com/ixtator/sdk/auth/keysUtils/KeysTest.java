/*
 * Counts failures with registerError on a bare Keys object that was never saved. It then loads the
 * record by kid to show that the error count and the block persist in storage.
 */
package com.ixtator.sdk.auth.keysUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Five wrong passwords block the key (for a minute), and the count is kept with the stored keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeysTest {

    @Test
    public void fiveWrongPasswordsBlockTheKey() {
        Context context = RuntimeEnvironment.getApplication();
        Keys keys = new Keys();
        keys.kid = "kid-block";
        // Four errors leave the key usable; the fifth one, below, is the one that blocks it.
        for (int i = 0; i < 4; i++) {
            keys.registerError(context);
        }
        assertFalse(keys.isBlocked());
        keys.registerError(context);

        // A fresh load, so isBlocked and the zero remaining attempts come from storage.
        Keys stored = Keys.loadKeys(context, "kid-block");
        assertTrue(stored.isBlocked());
        assertEquals(0, stored.getRemainsAttemptCount());
    }
}
