package com.example.zaltevio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.example.standin.SigningServer;
import com.google.firebase.FirebaseApp;
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import com.ixtator.sdk.TlsConnectionSettings;
import com.ixtator.sdk.ZalteVioDss;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.ConnectionSpec;

/**
 * Registration through a server (J02), from MainActivity on a fresh install through the real screens,
 * against the signing-server stand-in on loopback (its certificate trusted through ZalteVioDss' TLS
 * settings); and the message shown when no server answers at the address entered.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationOverServerTest {
    private SigningServer server;

    @Before
    public void startServer() throws Exception {
        // what FirebaseInitProvider does at a device's app start (Robolectric starts no providers)
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // a device always has an ANDROID_ID; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a17e0d5e71ce001");
        server = SigningServer.start();
        ZalteVioDss.setTlsConnectionSettings(new TlsConnectionSettings(ConnectionSpec.MODERN_TLS,
                server.sslSocketFactory(), server.trustManager()));
    }

    @After
    public void stopServer() throws Exception {
        ZalteVioDss.setTlsConnectionSettings(null);
        server.stop();
    }

    @Test
    public void registersAccountOverServer() {
        enterServerAddress("Alice", String.valueOf(server.port()));

        // verification shows the profile the server holds for the user: accept it
        Activity profile = startNextActivity("ProfileInfoActivity");
        click(waitForText(profile.getResources().getStringArray(R.array.profileInfoPrimaryButtonTexts)[0]));

        // the new account's details: its name, and "bind a new device", offered for an active account only
        assertNotNull(waitForText("Alice"));
        assertNotNull(waitForId(R.id.bind_new_device));
        // back: the settings' account list shows it
        ((MainActivity) mainActivity).getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(waitFor(() -> shownViews().stream().noneMatch(v -> v.getId() == R.id.bind_new_device)
                ? shownViews().stream().filter(v -> v.getId() == R.id.account_name && v instanceof TextView
                && ((TextView) v).getText().toString().equals("Alice")).findFirst().orElse(null) : null, "Alice in the account list"));
    }

    @Test
    public void showsErrorWhenNoServerAnswers() throws Exception {
        int deadPort;
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        enterServerAddress("Bob", String.valueOf(deadPort));
        assertNotNull(waitForText(RuntimeEnvironment.getApplication().getString(R.string.check_ser_for_device_binding)));
    }

    private Activity mainActivity;

    /** fresh install: binding choice "over server", the account name, "enter the address", the address */
    private void enterServerAddress(String accountName, String port) {
        mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(waitForId(R.id.over_server));
        type(R.id.account_name, accountName);
        click(waitForId(R.id.account_ready));
        click(waitForId(R.id.enter_server));
        type(R.id.server_url, "localhost");
        type(R.id.server_port, port);
        type(R.id.server_app_name, SigningServer.APP);
        click(waitForId(R.id.ready));
    }

    // ---- running the main looper while the app talks to the server on other threads ----

    private static <T> T waitFor(Supplier<T> probe, String what) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = probe.get();
            if (found != null) return found;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not shown: " + what + "; on screen: " + shownTexts());
    }

    private Activity startNextActivity(String simpleName) {
        Intent intent = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("." + simpleName) ? next : null;
        }, simpleName);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static List<View> roots() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return new ArrayList<>(views);
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown()) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<View> shownViews() {
        List<View> out = new ArrayList<>();
        for (View root : roots()) collect(root, out);
        return out;
    }

    private static String shownTexts() {
        StringBuilder b = new StringBuilder();
        for (View v : shownViews()) if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        return b.toString();
    }

    private static View waitForId(int id) {
        return waitFor(() -> {
            List<View> views = shownViews();
            for (int i = views.size() - 1; i >= 0; i--) if (views.get(i).getId() == id) return views.get(i);
            return null;
        }, "view " + id);
    }

    private static View waitForText(String text) {
        return waitFor(() -> {
            List<View> views = shownViews();
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = views.get(i);
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
            }
            return null;
        }, "\"" + text + "\"");
    }

    private static void type(int id, String text) {
        ((BaseInputWithInfoView) waitForId(id)).getEditText().setText(text);
    }

    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
