package com.example.zaltevio;

import static org.junit.Assert.assertNotNull;
import static com.example.zaltevio.ScreenDriver.acceptProfile;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownViews;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import android.app.Activity;
import android.widget.TextView;

import com.example.zaltevio.presentation.feature.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/**
 * Registration through a server, from MainActivity on a fresh install through the real screens,
 * against the signing-server stand-in on loopback (its certificate trusted through ZalteVioDss' TLS
 * settings); and the message shown when no server answers at the address entered.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationOverServerTest extends ServerJobTest {
    @Test
    public void registersAccountOverServer() {
        enterServerAddress("Alice", String.valueOf(server.port()));

        // verification shows the profile the server holds for the user: accept it
        acceptProfile();

        // the new account's details: its name, and "bind a new device", offered for an active account only
        assertNotNull(waitForText("Alice"));
        // bind_new_device appears on the account details screen, so finding it shows registration
        // reached that screen.
        assertNotNull(waitForId(R.id.bind_new_device));
        // back: the settings' account list shows it
        ((MainActivity) mainActivity).getOnBackPressedDispatcher().onBackPressed();
        // The name is looked for only after bind_new_device is gone, so the name still shown on
        // the details screen is not taken for the list's row.
        assertNotNull(waitFor(() -> shownViews().stream().noneMatch(v -> v.getId() == R.id.bind_new_device)
                ? shownViews().stream().filter(v -> v.getId() == R.id.account_name && v instanceof TextView
                && ((TextView) v).getText().toString().equals("Alice")).findFirst().orElse(null) : null, "Alice in the account list"));
    }

    @Test
    public void showsErrorWhenNoServerAnswers() throws Exception {
        // Port 0 asks the system for a free port; closing the socket at once leaves that port with
        // no listener, so connecting to it is refused.
        int deadPort;
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        enterServerAddress("Bob", String.valueOf(deadPort));
        assertNotNull(waitForText(RuntimeEnvironment.getApplication().getString(R.string.check_ser_for_device_binding)));
    }

    /**
     * Set by enterServerAddress; used only for the back press.
     */
    private Activity mainActivity;

    private void enterServerAddress(String accountName, String port) {
        mainActivity = ScreenDriver.enterServerAddress(accountName, port);
    }
}
