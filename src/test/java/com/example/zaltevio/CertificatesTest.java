package com.example.zaltevio;

import static com.example.zaltevio.ScreenDriver.tap;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownViews;
import static com.example.zaltevio.ScreenDriver.startNextActivity;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.standin.SigningServer;
import com.example.standin.StandinSmartCard;
import com.example.zaltevio.host.NfcCard;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Certificates and keys from MainActivity through the real screens, against the signing-server
 * stand-in on loopback after registration through it: a request made and issued for a key on the device and
 * on the server, the list, the certificate's screen and its actions, the offline CA's pending request
 * installed from a file, a smart card's certificate imported over NFC and its PIN changed, the keys list.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificatesTest extends ServerJobTest {
    /** positions in the new certificate screen's spinners */
    static final int CA_IN_BAND = 0, CA_OFFLINE = 1, KEY_ON_DEVICE = 0, KEY_ON_SERVER = 3;

    private MainActivity main;

    @Before
    public void register() throws Exception {
        main = ScreenDriver.registerOverServer(server, "Alice");
        // the app asks for notifications after binding: not now
        waitForText("Разрешите уведомления");
        click(waitForId(R.id.dialog_confirm_operation_cancel));
    }

    /** A request for a key on the device is signed and issued; listed, its screen offers its actions */
    @Test
    public void requestIssuedForKeyOnDevice() {
        request("Alice device", CA_IN_BAND, KEY_ON_DEVICE);
        waitForText(string(R.string.cert_sign_success));
        click(waitForId(R.id.dialog_info_btn));
        refreshList();  // the list loaded while the request was signed may still hold it unsigned
        openCertificate("Alice device");
        for (int id : new int[]{R.id.cert_hide, R.id.cert_download, R.id.cert_copy_fingerprint, R.id.cert_revoke,
                R.id.archive_key, R.id.cert_delete}) {
            waitForId(id);
        }
    }

    /** A template picked, then the first one again: the request is made with the first one */
    @Test
    public void firstTemplatePickedAgainIsRequested() throws Exception {
        request("Alice first template", CA_IN_BAND, KEY_ON_DEVICE, 1, 0);
        byte[] content = java.util.Base64.getDecoder().decode(serverCertificate("Alice first template").get("content").getAsString());
        assertEquals(java.util.Arrays.asList("1.3.6.1.5.5.7.3.2", "1.3.6.1.5.5.7.3.4"), ((java.security.cert.X509Certificate) java.security.cert.CertificateFactory
                .getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(content))).getExtendedKeyUsage());
    }

    /**
     * A request for a key on the server, then on its screen: renamed, made the default, hidden (then
     * not offered for signing documents) and shown again, and its certificate exported to the file the
     * person picks.
     */
    @Test
    public void requestIssuedForKeyOnServerRenamedDefaultHiddenExported() throws Exception {
        request("Alice server", CA_IN_BAND, KEY_ON_SERVER);

        click(waitForId(R.id.app_toolbar_icon_edit));
        ScreenDriver.type(R.id.dialog_change_edit_name, "Alice signing");
        click(waitForId(R.id.dialog_change_ok_btn));
        click(waitForId(R.id.dialog_info_btn));
        waitForText("Alice signing");

        click(waitForId(R.id.app_toolbar_icon_star));
        waitFor(() -> serverCertificate("Alice signing").get("isDefault").getAsBoolean() ? true : null, "the default flag on the server");

        click(waitForId(R.id.cert_hide));
        waitForText(string(R.string.cert_show));
        // hidden: signing documents offers no certificate to choose
        click(tab(R.id.docs_tab));
        click(waitForId(R.id.add_document));
        View certificates = waitForId(R.id.certificate_info);
        waitFor(() -> certificates.findViewById(R.id.spinner_option_empty).isShown() ? true : null, "no certificate to choose");
        click(waitForId(R.id.cancel_button));
        click(tab(R.id.cert_list_tab));
        openCertificate("Alice signing");
        click(waitForText(string(R.string.cert_show)));
        waitForText(string(R.string.cert_hide));

        click(waitForId(R.id.cert_download));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Alice signing.crt");
        pick(file);
        waitFor(() -> file.length() > 0 ? file : null, "the exported file");
        assertArrayEquals(java.util.Base64.getDecoder().decode(serverCertificate("Alice signing").get("content").getAsString()),
                Files.readAllBytes(file.toPath()));
    }

    /** A certificate revoked; another, suspended by the administrator, resumed */
    @Test
    public void revokedAndResumed() {
        request("Alice first", CA_IN_BAND, KEY_ON_SERVER);
        request("Alice second", CA_IN_BAND, KEY_ON_SERVER);
        click(tab(R.id.cert_list_tab));
        openCertificate("Alice first");
        click(waitForId(R.id.cert_revoke));
        click(waitForId(R.id.dialog_confirm_operation_confirm));
        waitForText(string(R.string.cert_revoke_success));
        click(waitForId(R.id.dialog_info_btn));
        waitFor(() -> "revoked".equals(serverCertificate("Alice first").get("state").getAsString()) ? true : null, "revoked");

        server.holdCertificate("Alice second");
        refreshList();
        openCertificate("Alice second");
        click(waitForId(R.id.cert_resume));
        waitForText(string(R.string.cert_resume_success));
        assertEquals("active", serverCertificate("Alice second").get("state").getAsString());
        waitFor(() -> shownViews().stream().noneMatch(v -> v.getId() == R.id.cert_resume) ? true : null, "the screen resumed");
    }

    /**
     * The device key is archived on the server; the keys list shows it and it is deleted
     * there; the certificate's screen then restores it from the archive (the list shows it again); deleting
     * the certificate deletes the key with it.
     */
    @Test
    public void keyArchivedDeletedRestoredAndCertificateDeleted() {
        request("Alice archive", CA_IN_BAND, KEY_ON_DEVICE);
        click(waitForId(R.id.dialog_info_btn));
        refreshList();
        openCertificate("Alice archive");
        click(waitForId(R.id.archive_key));
        waitForText(string(R.string.key_archived_success));
        click(waitForId(R.id.dialog_info_btn));

        openKeys();
        tap(waitForId(R.id.key_name));
        click(waitForId(R.id.key_delete));
        click(waitForId(R.id.dialog_confirm_operation_confirm));
        waitForText(string(R.string.key_remove_success));
        click(waitForId(R.id.dialog_info_btn));
        waitForId(R.id.key_list_empty);

        click(tab(R.id.cert_list_tab));
        openCertificate("Alice archive");
        click(waitForId(R.id.download_archive_key));
        waitForText(string(R.string.key_restored_success));
        click(waitForId(R.id.dialog_info_btn));
        openKeys();
        waitForId(R.id.key_name);

        click(tab(R.id.cert_list_tab));
        openCertificate("Alice archive");
        click(waitForId(R.id.cert_delete));
        click(waitForId(R.id.dialog_confirm_operation_confirm));
        waitForText(string(R.string.cert_delete_success));
        click(waitForId(R.id.dialog_info_btn));
        openKeys();
        waitForId(R.id.key_list_empty);
    }

    /** The offline CA keeps the request pending; the certificate it issues as a file is installed from there */
    @Test
    public void pendingRequestInstalledFromFile() throws Exception {
        request("Alice offline", CA_OFFLINE, KEY_ON_DEVICE);
        click(waitForId(R.id.dialog_info_btn));
        refreshList();
        openCertificate("Alice offline");
        File file = new File(server.issueRequest("Alice offline",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "issued.cer").getPath()));
        click(waitForId(R.id.cert_set));
        click(waitForId(R.id.continue_button));
        pick(file);
        waitForText(file.getName());  // the file chosen: install it
        tap(waitForText(string(R.string.continue_str)));
        waitForText(string(R.string.cert_set_success));
        assertEquals("active", serverCertificate("Alice offline").get("state").getAsString());
    }

    /** The smart card's certificate is imported over NFC, then the card's PIN is changed */
    @Test
    public void smartCardCertificateImportedAndPinChanged() throws Exception {
        NfcCard.switchOn(RuntimeEnvironment.getApplication());
        click(tab(R.id.cert_list_tab));
        click(waitForId(R.id.cert_list_install_btn));
        Activity card = startNextActivity("SmartCardPinActivity");
        keypad(StandinSmartCard.PIN);
        tap(waitForText("Подтвердить"));
        waitForText("Приложите смарт-карту к телефону");
        NfcCard.present(RuntimeEnvironment.getApplication());
        tap(waitForId(R.id.nfc_cert_setup));
        click(waitForId(R.id.confirm_button));
        waitForText(string(R.string.cert_set_success));
        click(waitForId(R.id.dialog_info_btn));

        click(tab(R.id.cert_list_tab));
        openCertificate("Card holder");
        click(waitForId(R.id.cert_change_pin_btn));
        startNextActivity("SmartCardPinActivity");
        keypad(StandinSmartCard.PIN);
        tap(waitForText("Подтвердить"));
        waitForText("Приложите смарт-карту к телефону");
        NfcCard.present(RuntimeEnvironment.getApplication());
        waitForText("Новый ПИН-код смарт-карты");
        for (View field : shownViews().stream().filter(v -> v instanceof EditText).toArray(View[]::new)) {
            field.requestFocus();  // the new PIN, and again
            keypad("87654321");
        }
        tap(waitForText("Сохранить"));
        waitForText(string(R.string.cert_key_pin_change_success_message));
        assertEquals(Integer.valueOf(0), new com.ixtator.sdk.auth.keysUtils.command.DssLibOpenContainerCommand(
                null, 80, StandinSmartCard.CONTAINER, "87654321", new long[1], new long[1]).execute());
    }

    // ---- what a person does on the screens ----

    /** Сертификаты → "create": account, CA, templates picked in turn, key carrier → the name → "create" */
    private void request(String name, int ca, int key, int... templates) {
        click(tab(R.id.cert_list_tab));
        click(waitForId(R.id.cert_list_add_btn));
        waitForText("Stand-in DSS CA");  // the server's CAs have come
        select(R.id.ca_info, ca);
        for (int template : templates) select(R.id.signature_info, template);
        select(R.id.client_key_info, key);
        click(waitForId(R.id.ready));
        AppLauncher.Screen.firstEditText(waitForId(R.id.params_view)).setText(name);
        click(waitForId(R.id.create_cert_btn));
        if (key == KEY_ON_SERVER) waitForText(string(R.string.cert_download));  // its screen
        else waitForText(string(R.string.cert_sign_success));
    }

    /** the certificate list's item of this name, tapped */
    private void openCertificate(String name) {
        int[] position = {0};
        tap(waitFor(() -> {
            for (View v : shownViews()) {
                if (v.getId() == R.id.cert_name && name.equals(((TextView) v).getText().toString())) return v;
            }
            // not on the screen yet: scroll on
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) waitForId(R.id.cert_list);
            if (list.getAdapter() != null) list.scrollToPosition(position[0]++ % Math.max(1, list.getAdapter().getItemCount()));
            return null;
        }, name + " in the list"));
    }

    private void refreshList() {
        click(tab(R.id.setting_tab));
        click(tab(R.id.cert_list_tab));
    }

    private void openKeys() {
        click(tab(R.id.setting_tab));
        tap(waitForText("Ключи"));
    }

    private View tab(int id) {
        return ((ViewGroup) main.findViewById(id)).getChildAt(0);
    }

    /** the digits on the smart-card PIN screen's keypad */
    private static void keypad(String digits) {
        for (char d : digits.toCharArray()) {
            click(waitFor(() -> {
                for (View v : shownViews()) {
                    if (v.hasOnClickListeners() && v instanceof ViewGroup && find(v, TextView.class) != null
                            && String.valueOf(d).equals(((TextView) find(v, TextView.class)).getText().toString())) return v;
                }
                return null;
            }, "key " + d));
        }
    }

    /** the picker the app opened (a document to write or to read) returns this file */
    private void pick(File file) {
        Activity top = main;
        Intent request = waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() == null ? null
                : shadowOf(main).getNextStartedActivityForResult().intent, "a file picker");
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private com.google.gson.JsonObject serverCertificate(String name) {
        try {
            java.lang.reflect.Field users = SigningServer.class.getDeclaredField("usersByName");
            users.setAccessible(true);
            for (Object user : ((java.util.Map<?, ?>) users.get(server)).values()) {
                java.lang.reflect.Field certs = user.getClass().getDeclaredField("certificates");
                certs.setAccessible(true);
                for (Object c : ((java.util.Map<?, ?>) certs.get(user)).values()) {
                    com.google.gson.JsonObject o = (com.google.gson.JsonObject) c;
                    if (name.equals(o.get("friendlyName").getAsString())) return o;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no certificate " + name + " on the server");
    }

    private static void select(int id, int position) {
        ((Spinner) find(waitForId(id), Spinner.class)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, Class<?> type) {
        return ScreenDriver.views(v).stream().filter(type::isInstance).findFirst().orElse(null);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
