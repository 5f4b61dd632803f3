package com.example.zaltevio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.example.zaltevio.ScreenDriver.acceptProfile;
import static com.example.zaltevio.ScreenDriver.tap;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownTexts;
import static com.example.zaltevio.ScreenDriver.type;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import android.view.ViewGroup;

import com.example.standin.ServerCatalogue;
import com.example.standin.SigningServer;
import com.example.zaltevio.host.ServerCatalogueRoute;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Через сервер" → "Выбрать сервер из списка" against the catalogue stand-in, its host routed to
 * loopback and its certificate trusted by the run: the list shows the signing-server stand-in and a test
 * server, choosing the stand-in registers an account; with the settings' test-server switch off
 * the next list leaves the test server out.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    /**
     * Names as the catalogue lists them; matched by text on screen.
     */
    private static final String SERVER = "Stand-in signing server";
    private static final String TEST_SERVER = "Stand-in test server";

    @Test
    public void registersThroughServerFromListAndHidesTestServers() throws Exception {
        SigningServer server = ScreenDriver.startServer();
        ServerCatalogue catalogue = ServerCatalogueRoute.start(server);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            openServerList("Alice");
            // The test server is listed while the switch is at its default.
            assertNotNull(waitForText(TEST_SERVER));
            tap(waitForText(SERVER));
            // The choice is confirmed with chose_server; registration then goes through the
            // profile as usual.
            click(waitForId(R.id.chose_server));
            acceptProfile();
            assertNotNull(waitForText("Alice"));
            waitForId(R.id.bind_new_device);

            // The first child of the tab strip is clicked to reach the settings pages.
            click(((ViewGroup) waitForId(R.id.setting_tab)).getChildAt(0));
            // pages[2] is tapped to reach the test-server switch, pages[0] to return to the
            // account list with new_account.
            String[] pages = main.getResources().getStringArray(R.array.settings_tabs);
            tap(waitForText(pages[2]));
            // This click turns the switch off.
            click(waitForId(R.id.cps_show_test_servers));
            tap(waitForText(pages[0]));
            click(waitForId(R.id.new_account));
            openServerList("Bob");
            waitForText(SERVER);
            // On failure the message is the whole screen text.
            assertTrue(shownTexts(), !shownTexts().contains(TEST_SERVER));
        } finally {
            ServerCatalogueRoute.stop(catalogue);
            ScreenDriver.stopServer(server);
        }
    }

    /** binding "over server" under this account name, then "choose a server from the list" */
    private static void openServerList(String accountName) {
        click(waitForId(R.id.over_server));
        type(R.id.account_name, accountName);
        click(waitForId(R.id.account_ready));
        click(waitForId(R.id.from_list));
    }
}
