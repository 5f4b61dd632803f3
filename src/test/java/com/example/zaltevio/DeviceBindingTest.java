/*
 * Runs three binding flows against the server from ServerJobTest: this app approves a new device,
 * this app rejects one, and this app is bound through another device. The second phone's part is
 * played with the SDK's Auth calls on this same app. Each call reports into an AtomicReference
 * through the callback helpers at the end, and waitFor polls that reference until it is set. QR
 * codes pass between the two sides as bitmaps, either read with ML Kit's BarcodeScanning or
 * written to a PNG and handed to the scanner through QrRegistrationTest.pickFromGallery.
 */
package com.example.zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static com.example.zaltevio.ScreenDriver.acceptProfile;
import static com.example.zaltevio.ScreenDriver.click;
import static com.example.zaltevio.ScreenDriver.shownViews;
import static com.example.zaltevio.ScreenDriver.startNextActivity;
import static com.example.zaltevio.ScreenDriver.waitFor;
import static com.example.zaltevio.ScreenDriver.waitForId;
import static com.example.zaltevio.ScreenDriver.waitForText;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.standin.SigningServer;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner.QrCodeScannerFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.ixtator.sdk.auth.Auth;
import com.ixtator.sdk.auth.models.DssUser;
import com.ixtator.sdk.auth.models.RegisterInfo;
import com.ixtator.sdk.interfaces.SdkCallback;
import com.ixtator.sdk.interfaces.SdkDssUserCallback;
import com.ixtator.sdk.interfaces.SdkKeyStateCallback;
import com.ixtator.sdk.ui.base.view.button.DssSdkButton;
import com.ixtator.sdk.ui.qr.activity.QrViewerActivity;
import com.ixtator.sdk.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A second device bound through the first and approved there. This app is the old device,
 * through MainActivity: it shows its binding QR, scans the new device's QR from a picture and approves
 * it. The new device is another phone; here the test plays it with the SDK's calls, as its app makes
 * them: it adds itself to the user of the binding QR, confirms, shows its QR (the SDK's QrViewerActivity)
 * and, once approved, goes on. A new device the user rejects here is played by the stand-in (newDeviceAsks).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindingTest extends ServerJobTest {
    @Test
    public void newDeviceIsBoundThroughThisOneAndApprovedHere() throws Exception {
        // Registration leaves this app as the old device, with an active account on the server.
        MainActivity main = ScreenDriver.registerOverServer(server, "Alice");
        waitForText(main.getString(R.string.api_notification_alert_title));
        click(waitForId(R.id.dialog_confirm_operation_cancel));

        // the old device shows its binding QR: name, service_url, uid, kid
        click(waitForId(R.id.bind_new_device));
        // The shown QR bitmap is read back to its text and parsed as JSON; its name, service_url
        // and uid describe the user that the new device joins.
        JsonObject binding = JsonParser.parseString(decode((ImageView) waitForId(R.id.qr_code))).getAsJsonObject();

        // the new device adds itself to that user and confirms, then shows its QR for approval
        DssUser user = new DssUser();
        user.setName(binding.get("name").getAsString());
        user.setServiceUrl(binding.get("service_url").getAsString());
        AtomicReference<String> kid = new AtomicReference<>();
        // The uid from the binding QR tells addNewDevice which user to join. kidCallback stores
        // the new key id, or a "failed code message" string.
        new Auth().addNewDevice(main, user, new RegisterInfo("", "1", RegisterInfo.DeviceType.ANDROID),
                Constants.KeyProtectionType.NO_PROTECTION, binding.get("uid").getAsString(), null, kidCallback(kid));
        // A failure also fills kid, so newKid would then hold the failure text and the confirm
        // below would report it.
        String newKid = waitFor(kid::get, "the new device added");
        AtomicReference<String> confirmed = new AtomicReference<>();
        new Auth().confirm(main, newKid, callback(confirmed));
        // callback() sets "ok" only on success; on failure its "failed code message" text appears
        // as the actual value in this assertion.
        assertEquals("ok", waitFor(confirmed::get, "the new device confirmed"));
        AtomicReference<String> approved = new AtomicReference<>();
        // This checkStatus is started now, but its result is read only after continue is clicked
        // on the new device's screen further down.
        new Auth().checkStatus(main, newKid, true, stateCallback(approved));
        // The new device's QR is saved as a PNG at full quality, so the old device can scan it
        // from the gallery.
        QrViewerActivity newDeviceQr = (QrViewerActivity) startNextActivity("QrViewerActivity");
        File png = new File(main.getCacheDir(), "newdev.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            ((BitmapDrawable) newDeviceQr.qrImageView.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the old device scans it from the gallery and approves the new device
        click(waitForId(R.id.continue_button));
        click(waitForId(R.id.confirm_button));
        // The old device's scanner reads the PNG through the gallery path instead of the camera.
        QrRegistrationTest.pickFromGallery(startNextActivity("QrScannerActivity"), png);
        acceptProfile();
        assertNotNull(waitForText(main.getString(R.string.account_scan_success)));

        // the new device goes on: the server now holds it as an active device of the user
        click(waitFor(() -> shownViews().stream().filter(v -> v instanceof DssSdkButton
                && v.getContext() == newDeviceQr).findFirst().orElse(null), "continue on the new device"));
        // Continue was found among all shown views by belonging to the new device's
        // QrViewerActivity, because the old device's views are shown too; only after that click
        // does the earlier checkStatus report.
        assertEquals("ok", waitFor(approved::get, "the new device continues"));
        AtomicReference<String> state = new AtomicReference<>();
        // A second checkStatus, this time with false, reads the key's state. stateCallback turns a
        // null state into "ok", so "Active" must come from the server.
        new Auth().checkStatus(main, newKid, false, stateCallback(state));
        assertEquals("Active", waitFor(state::get, "the new device's state"));
    }

    @Test
    public void newDeviceRejectedHereIsReportedDone() throws Exception {
        // Registration by server address, followed by accepting the profile, which returns the
        // login that the server's join request is made for.
        MainActivity main = ScreenDriver.enterServerAddress("Alice", String.valueOf(server.port()));
        String login = acceptProfile();
        waitForText(main.getString(R.string.api_notification_alert_title));
        click(waitForId(R.id.dialog_confirm_operation_cancel));
        // another phone asks to join this user and shows its QR; this one scans it and rejects it
        File png = new File(main.getCacheDir(), "newdev.png");
        // The server creates the join request for this login under the name "Bob's phone", and
        // qrPng draws its QR content as PNG bytes for the gallery.
        Files.write(png.toPath(), SigningServer.qrPng(server.newDeviceAsks(login, "Bob's phone")));
        click(waitForId(R.id.bind_new_device));
        click(waitForId(R.id.continue_button));
        click(waitForId(R.id.confirm_button));
        QrRegistrationTest.pickFromGallery(startNextActivity("QrScannerActivity"), png);
        Activity profile = startNextActivity("ProfileInfoActivity");
        // The first of the profile screen's tertiary button texts is clicked, which rejects the
        // new device.
        click(waitForText(profile.getResources().getStringArray(R.array.profileInfoTertiaryButtonTexts)[0]));
        // the server answers the reject with an empty 200: done, as for an approval (not a cancel back to the details)
        assertNotNull(waitForText(main.getString(R.string.account_scan_success)));
    }

    @Test
    public void thisDeviceIsBoundThroughAnotherOne() throws Exception {
        // A fresh start with no account; over_device appearing shows the binding screen is up.
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForId(R.id.over_device);
        // the other phone: an active device of a user on the server (its own key name, as the SDK's
        // key store here is this app's too)
        DssUser other = new DssUser();
        other.setName("other phone");
        other.setServiceUrl(server.url());
        AtomicReference<String> kid = new AtomicReference<>();
        // init registers the other phone under its own name, then confirm and verify make it
        // active. done is cleared between the calls, so each wait sees only its own result.
        new Auth().init(RuntimeEnvironment.getApplication(), other, new RegisterInfo("", "1", RegisterInfo.DeviceType.ANDROID),
                Constants.KeyProtectionType.NO_PROTECTION, null, kidCallback(kid));
        String otherKid = waitFor(kid::get, "the other device registered");
        AtomicReference<String> done = new AtomicReference<>();
        new Auth().confirm(RuntimeEnvironment.getApplication(), otherKid, callback(done));
        assertEquals("ok", waitFor(done::get, "confirmed"));
        done.set(null);
        new Auth().verify(RuntimeEnvironment.getApplication(), otherKid, true, callback(done));
        assertEquals("ok", waitFor(done::get, "verified"));
        // The uid comes from the first stored account; so far in this test only the other phone
        // has registered.
        String uid = Auth.getAuthList(RuntimeEnvironment.getApplication()).get(0).getUid();

        // this device: binding through another device, whose binding QR the camera sees
        click(waitForId(R.id.over_device));
        click(waitForId(R.id.confirm_button));
        QrCodeScannerFragment scanner = waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_place)
                instanceof QrCodeScannerFragment ? (QrCodeScannerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_place) : null, "the binding QR scanner");
        // The scanner's view model is given the QR text directly, in the shape of a binding QR:
        // name, service_url, uid and kid.
        scanner.getViewModel().onGetInfo("{\"name\":\"Alice\",\"service_url\":\"" + server.url() + "\",\"uid\":\""
                + uid + "\",\"kid\":\"" + otherKid + "\"}");

        // it shows its QR for the other phone, which approves it (silently, as its app would after the scan)
        QrViewerActivity shown = (QrViewerActivity) startNextActivity("QrViewerActivity");
        // This device's new key id is the stored account whose kid differs from the other phone's.
        String newKid = Auth.getAuthList(main).stream().filter(u -> !u.getKid().equals(otherKid)).findFirst().get().getKid();
        done.set(null);
        // The other phone approves the new kid with its own kid; done was cleared first, so the
        // wait sees only this answer.
        new Auth().confirmNewDevice(main, otherKid, newKid, true, true, callback(done));
        assertEquals("ok", waitFor(done::get, "approved"));

        // continue: this device's account is bound
        click(waitFor(() -> shownViews().stream().filter(v -> v instanceof DssSdkButton
                && v.getContext() == shown).findFirst().orElse(null), "continue"));
        android.widget.TextView title = (android.widget.TextView) waitForId(R.id.dialog_binding_title);
        // The binding dialog's title must differ from binding_not_completed.
        assertNotEquals(main.getString(R.string.binding_not_completed), title.getText().toString());
    }

    /** the text of the QR code shown, read as a camera would (ML Kit's stand-in) */
    private static String decode(ImageView view) {
        // Takes the ImageView's bitmap at rotation 0 and returns the raw value of the first
        // barcode found; getResult is read without waiting on the task.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return BarcodeScanning.getClient().process(InputImage.fromBitmap(bitmap, 0)).getResult().get(0).getRawValue();
    }

    private static SdkCallback callback(AtomicReference<String> result) {
        // Writes "ok" on success and "failed code message" on failure, so a waitFor on the
        // reference ends either way.
        return new SdkCallback() {
            @Override
            public void onOperationSuccessful() {
                result.set("ok");
            }

            @Override
            public void onOperationFailed(int code, String message, Throwable t) {
                result.set("failed " + code + " " + message);
            }
        };
    }

    private static SdkDssUserCallback kidCallback(AtomicReference<String> result) {
        return new SdkDssUserCallback() {
            @Override
            public void onOperationSuccessful(String kid) {
                result.set(kid);
            }

            @Override
            public void onOperationFailed(int code, String message, Throwable t) {
                result.set("failed " + code + " " + message);
            }
        };
    }

    private static SdkKeyStateCallback stateCallback(AtomicReference<String> result) {
        return new SdkKeyStateCallback() {
            @Override
            public void onOperationSuccessful(String keyState) {
                // A null key state counts as plain success and is stored as "ok".
                result.set(keyState == null ? "ok" : keyState);
            }

            @Override
            public void onOperationFailed(int code, String message, Throwable t) {
                result.set("failed " + code + " " + message);
            }
        };
    }
}
