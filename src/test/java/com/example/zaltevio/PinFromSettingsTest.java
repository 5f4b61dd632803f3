/*
 * One test registers through a server started by ScreenDriver, opens the settings' protection tab
 * by its title, sets a PIN, and later removes protection through the same frame. After each result
 * dialog, backInSettings waits until the PIN screen's change button is gone and the protection
 * page names the current method. The server is stopped in finally, so a failed step does not leave
 * it running for the next test.
 */
package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.example.zaltevio.ScreenDriver.tap;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownViews;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import android.content.Context;
import android.view.ViewGroup;

import com.example.standin.SigningServer;
import com.example.zaltevio.app.utils.SharedPreferenceHolder;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings → "Защита" → "Способ защиты" right after registering: the new account's details are
 * still on the back stack under the settings. "ОК" after the PIN is saved closes the PIN screen back to
 * the settings, with the PIN stored; so does "Без защиты" the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class PinFromSettingsTest {

    @Test
    public void pinScreenClosesBackToSettings() throws Exception {
        SigningServer server = ScreenDriver.startServer();
        try {
            MainActivity main = ScreenDriver.registerOverServer(server, "Alice");
            click(((ViewGroup) waitForId(R.id.setting_tab)).getChildAt(0));
            // The tab is found by its text, the third title of the settings_tabs array.
            tap(waitForText(main.getResources().getStringArray(R.array.settings_tabs)[2]));

            click(waitForId(R.id.protection_change_frame));
            AppLauncher.Screen.firstEditText(waitForId(R.id.input_pin)).setText("1234");
            AppLauncher.Screen.firstEditText(waitForId(R.id.input_pin_repeat)).setText("1234");
            // The same PIN is in both fields; the change button saves it, and the result dialog's
            // button then closes the screen.
            click(waitForId(R.id.change_button));
            click(waitForId(R.id.dialog_info_btn));
            backInSettings(main.getString(R.string.protection_current_method));
            // The PIN is read from the package-named private preferences under USER_PIN, giving
            // null if it was never stored.
            assertEquals("1234", main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE)
                    .getString(SharedPreferenceHolder.USER_PIN, null));

            click(waitForId(R.id.protection_change_frame));
            // This time the same frame leads to choosing no protection, confirmed by the same
            // result dialog.
            click(waitForId(R.id.without_protection));
            click(waitForId(R.id.dialog_info_btn));
            backInSettings(main.getString(R.string.protection_current_method_2));
        } finally {
            ScreenDriver.stopServer(server);
        }
    }

    /** the settings' protection page is shown again, naming this protection, and the PIN screen is gone */
    private static void backInSettings(String protection) {
        // waitFor gets null while any shown view still has the change button's id, and only then
        // looks for the protection text, so a match on the PIN screen cannot count.
        assertNotNull(waitFor(() -> shownViews().stream().noneMatch(v -> v.getId() == R.id.change_button)
                ? waitForText(protection) : null, "the settings after the PIN screen"));
    }
}
