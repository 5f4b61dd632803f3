/*
 * Each test drives MainActivity through its screens with ScreenDriver's helpers, against the
 * server that ServerJobTest provides. Views are found by id or shown text, clicked or tapped, and
 * waited for rather than assumed. The suppliers given to waitFor return null while the awaited
 * state is absent and a value once it is there. The private helpers act on the activity in main,
 * so each test sets main before calling back or declineNotifications.
 */
package com.example.zaltevio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.example.zaltevio.ScreenDriver.texts;
import static com.example.zaltevio.ScreenDriver.acceptProfile;
import static com.example.zaltevio.ScreenDriver.tap;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownViews;
import static com.example.zaltevio.ScreenDriver.startNextActivity;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import com.ixtator.sdk.auth.Auth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The accounts of this device against the stand-in server, from MainActivity through the real screens:
 * a second account on the same server and its details, deleting the account from this device,
 * devices the administrator detached or blocked, continuing a binding whose verification was
 * cancelled, and the update offered late in the account's validity, made over the server and continued.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends ServerJobTest {
    /**
     * The activity the helpers act on; a test replaces it when it starts the app again.
     */
    private MainActivity main;

    @Test
    public void secondAccountOnSameServerShowsLoginUidAndDates() {
        main = ScreenDriver.registerOverServer(server, "Alice");
        back();
        addAccount("Bob");
        click(waitForId(R.id.open_btn));
        for (int id : new int[] {R.id.login_value, R.id.uid_value, R.id.time_start_value, R.id.time_end_value}) {
            // The assertion message is the id's resource entry name, so a failure says which field
            // lacked its two values.
            assertTrue(main.getResources().getResourceEntryName(id), texts(waitForId(id)).size() == 2);
        }
        back();
        // Both accounts must be listed once the details screen is left.
        assertNotNull(waitForAccount("Alice"));
        assertNotNull(waitForAccount("Bob"));
    }

    @Test
    public void deletingAccountFromThisDeviceRemovesIt() {
        main = ScreenDriver.registerOverServer(server, "Alice");
        declineNotifications();
        click(waitForId(R.id.delete));
        // The confirmation dialog is awaited before its confirm button is clicked, and the success
        // message before its info button.
        waitForText(main.getString(R.string.dialog_delete_current_device));
        click(waitForId(R.id.dialog_confirm_operation_confirm));
        assertNotNull(waitForText(main.getString(R.string.device_alert_delete_success)));
        click(waitForId(R.id.dialog_info_btn));
        // The list is back once a new_account view is shown.
        waitFor(() -> shownViews().stream().anyMatch(v -> v.getId() == R.id.new_account) ? true : null, "account list");
        // No account_name text may still read the deleted account's name.
        assertFalse(shownViews().stream().anyMatch(v -> v.getId() == R.id.account_name
                && ((TextView) v).getText().toString().equals("Alice")));
        // pull to refresh with no account left: the sync ends and its progress hides
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) waitForId(R.id.refresh);
        // The pull gesture is not performed: the private listener field is read by reflection and
        // called directly, so renaming that field in SwipeRefreshLayout breaks this line.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The supplier gives true only after isRefreshing turns false.
        waitFor(() -> refresh.isRefreshing() ? null : true, "the account list's sync progress hidden");
    }

    @Test
    public void deviceDetachedOrBlockedOnServerBringsDialog() throws Exception {
        main = ScreenDriver.registerOverServer(server, "Alice");
        declineNotifications();
        back();
        addAccount("Bob");
        declineNotifications();
        back();
        waitForAccount("Alice");
        // From the SDK's list of accounts, the account with the first registered name is detached
        // on the server and every other account is blocked.
        for (com.ixtator.sdk.auth.models.DssUser u : Auth.getAuthList(main)) {
            if ("Alice".equals(u.getName())) server.detachDevice(u.getKid());
            else server.blockDevice(u.getKid(), true);
        }
        // pull to refresh: a sync with the server; the dialog reads whole, the blocked account is inactive
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(waitForId(R.id.refresh), "mListener").onRefresh();
        // A leftover % would mean a format placeholder was shown unfilled.
        assertFalse(((TextView) waitForText(main.getString(R.string.error_detached_device))).getText().toString().contains("%"));
        // The blocked account is listed as inactive.
        assertNotNull(waitForText(main.getString(R.string.account_state_inactive)));
    }

    @Test
    public void bindingWithCancelledVerificationIsContinued() {
        main = ScreenDriver.enterServerAddress("Alice", String.valueOf(server.port()));
        // Backing out of ProfileInfoActivity leaves the binding without its verification.
        startNextActivity("ProfileInfoActivity").onBackPressed();
        waitForId(R.id.dialog_info_btn);

        // the app started again: the account is listed, its binding unfinished
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(waitForAccount("Alice"));
        click(waitForId(R.id.continue_binding));
        acceptProfile();
        // The continued binding ends on the same bind_new_device view that addAccount waits for
        // after a new binding.
        assertNotNull(waitForId(R.id.bind_new_device));
    }

    @Test
    public void updateIsOfferedLateInValidityAndContinued() {
        // The validity values go to the server before registration, so the account made next
        // already carries them.
        server.newDeviceValidity(300, 60);
        main = ScreenDriver.registerOverServer(server, "Alice");
        click(waitForId(R.id.account_update));
        click(waitForId(R.id.over_server));
        // the new key made over the server: the update is continued from the account's details
        waitForId(R.id.account_update);
        back();
        tap(waitForAccount("Alice"));
        click(waitForId(R.id.account_update_continue));
        acceptProfile();
        // The continued update also ends on bind_new_device.
        assertNotNull(waitForId(R.id.bind_new_device));
    }

    /** from the account list: a new account registered over the same server, up to its details */
    private void addAccount(String accountName) {
        // new_account is a button of the account list, so this helper must start from the list.
        click(waitForId(R.id.new_account));
        ScreenDriver.bindOverServer(accountName, String.valueOf(server.port()));
        acceptProfile();
        // A shown bind_new_device view marks the end of the new binding.
        waitForId(R.id.bind_new_device);
    }

    /** the app's notification prompt, one dialog of its kind at a time: "Отмена" */
    private void declineNotifications() {
        waitForText(main.getString(R.string.api_notification_alert_title));
        // Waiting for the prompt's title first makes sure the cancel click hits this prompt and
        // not another dialog.
        click(waitForId(R.id.dialog_confirm_operation_cancel));
    }

    private void back() {
        // The dispatcher runs registered back callbacks, such as fragments', before the activity's
        // default back handling.
        main.getOnBackPressedDispatcher().onBackPressed();
    }

    private static View waitForAccount(String name) {
        // Returns null while any bind_new_device view is shown, so a name still visible on the
        // binding screen does not count. After that it returns the first account_name TextView
        // whose text equals the name.
        return waitFor(() -> shownViews().stream().noneMatch(v -> v.getId() == R.id.bind_new_device)
                ? shownViews().stream().filter(v -> v.getId() == R.id.account_name && v instanceof TextView
                && ((TextView) v).getText().toString().equals(name)).findFirst().orElse(null) : null, name + " in the account list");
    }
}
