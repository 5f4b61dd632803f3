/*
 * Static helpers that drive the app's screens under Robolectric. Every wait goes through waitFor,
 * which advances the main looper in 100 ms steps and polls a probe for up to 30 seconds of real
 * time, so work on other threads can finish meanwhile. View lookups read all window roots, so
 * dialogs count as well as screens, and the topmost match wins. Activities the app starts are not
 * run on their own; startNextActivity takes them from the shadow application and builds them.
 * startServer must come before any screen talks to the server, and stopServer after the test.
 */
package com.example.zaltevio;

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
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;
import com.example.zaltevio.presentation.feature.main.activity.MainActivity;
import com.google.firebase.FirebaseApp;
import com.ixtator.sdk.TlsConnectionSettings;
import com.ixtator.sdk.ZalteVioDss;
import com.ixtator.sdk.ui.base.view.keyvalue.KeyValueView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.ConnectionSpec;

/**
 * Drives the app's screens in job tests as a person would: the signing-server stand-in on loopback
 * (trusted through ZalteVioDss' TLS settings), MainActivity started as Android does, and the main
 * looper run while the app talks to the server.
 */
public final class ScreenDriver {
    /**
     * Only static helpers; no instances.
     */
    private ScreenDriver() {
    }

    /** what a device has at the app's start (Firebase set up, an ANDROID_ID), and the stand-in server */
    public static SigningServer startServer() throws Exception {
        // Firebase is set up and ANDROID_ID given a fixed value before any screen starts, as a
        // device would have them.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a17e0d5e71ce001");
        SigningServer server = SigningServer.start();
        ZalteVioDss.setTlsConnectionSettings(new TlsConnectionSettings(ConnectionSpec.MODERN_TLS,
                server.sslSocketFactory(), server.trustManager()));
        return server;
    }

    public static void stopServer(SigningServer server) throws Exception {
        // The TLS settings are cleared before the server stops, so a later test does not keep this
        // run's trust.
        ZalteVioDss.setTlsConnectionSettings(null);
        server.stop();
    }

    /** fresh install: binding choice "over server", the account name, "enter the address", the address */
    public static MainActivity enterServerAddress(String accountName, String port) {
        // A MainActivity built with no earlier start lands on the binding screen of a fresh
        // install.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bindOverServer(accountName, port);
        return main;
    }

    /** on the binding screen: "over server", the account name, "enter the address", the address */
    public static void bindOverServer(String accountName, String port) {
        click(waitForId(R.id.over_server));
        type(R.id.account_name, accountName);
        click(waitForId(R.id.account_ready));
        click(waitForId(R.id.enter_server));
        type(R.id.server_url, "localhost");
        type(R.id.server_port, port);
        type(R.id.server_app_name, SigningServer.APP);
        click(waitForId(R.id.ready));
    }

    /** registration through the server up to the new account's details */
    public static MainActivity registerOverServer(SigningServer server, String accountName) {
        // Returns once the account details screen, marked by bind_new_device, is shown.
        MainActivity main = enterServerAddress(accountName, String.valueOf(server.port()));
        acceptProfile();
        waitForId(R.id.bind_new_device);
        return main;
    }

    /** the profile screen the app opened for the new device: the login it shows, then "Подтвердить" */
    public static String acceptProfile() {
        Activity profile = startNextActivity("ProfileInfoActivity");
        // The "Login" label and its value sit in one KeyValueView; the subtitle holds the login,
        // which is returned as the user the server calls take.
        String login = ((KeyValueView) waitForText("Login").getParent()).getSubtitleTextView().getText().toString();
        // The button text is the first entry of the profile's primary-button texts, read from
        // resources so it follows the app's strings.
        click(waitForText(profile.getResources().getStringArray(R.array.profileInfoPrimaryButtonTexts)[0]));
        return login;
    }

    public static <T> T waitFor(Supplier<T> probe, String what) {
        // The 30-second limit is wall-clock; looper time advances separately by 100 ms a round, so
        // posted delays run while network threads get real time through the short sleep.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = probe.get();
            // A non-null value ends the wait, so probes for a condition return a token or null.
            if (found != null) return found;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
        // The failure lists every text on screen to show where the app stopped.
        throw new AssertionError("not shown: " + what + "; on screen: " + shownTexts());
    }

    /** starts the next activity the app asked for, which must be of this simple class name */
    public static Activity startNextActivity(String simpleName) {
        Intent intent = waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns, so started intents of other
            // classes seen while waiting are consumed and not seen again.
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith("." + simpleName) ? next : null;
        }, simpleName);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Built with the app's own intent, so its extras and data reach the activity.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** this view and every view inside it */
    public static List<View> views(View v) {
        // Pre-order: a parent comes before its children.
        List<View> out = new ArrayList<>(List.of(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** the non-empty texts shown inside a view */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        for (View t : views(v)) {
            // isShown also excludes views under a hidden ancestor.
            if (t instanceof TextView && t.isShown() && ((TextView) t).getText().length() > 0) out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        // A hidden view's whole subtree is skipped.
        if (!v.isShown()) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** the views shown in every window (screens, dialogs), bottom first */
    public static List<View> shownViews() {
        // The window roots are read by reflection from WindowManagerGlobal's private list and
        // copied, since windows may be added while views are collected.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> out = new ArrayList<>();
        for (View root : new ArrayList<>(roots)) collect(root, out);
        return out;
    }

    public static String shownTexts() {
        StringBuilder b = new StringBuilder();
        // Each text is bracketed so probes can match a whole text, e.g. "[act.txt]".
        for (View v : shownViews()) if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        return b.toString();
    }

    /** the topmost shown view with this id */
    public static View waitForId(int id) {
        return waitFor(() -> {
            List<View> views = shownViews();
            // Scanning from the end puts later windows (a dialog over its screen) and later views
            // first.
            for (int i = views.size() - 1; i >= 0; i--) if (views.get(i).getId() == id) return views.get(i);
            return null;
        }, "view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** the topmost shown text view whose text contains this */
    public static View waitForText(String text) {
        return waitFor(() -> {
            List<View> views = shownViews();
            for (int i = views.size() - 1; i >= 0; i--) {
                View v = views.get(i);
                // A match needs only to contain the text, so a label within a longer string is
                // found.
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
            }
            return null;
        }, "\"" + text + "\"");
    }

    /**
     * The id must belong to a BaseInputWithInfoView; the text is set on its EditText at once,
     * without key events.
     */
    public static void type(int id, String text) {
        ((BaseInputWithInfoView) waitForId(id)).getEditText().setText(text);
    }

    /** the view a finger on this one reaches: it or its nearest clickable ancestor (a list's row) */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        // Climbs parents until one has a click listener or is clickable.
        return v;
    }

    public static void tap(View v) {
        // For text views inside rows, where the row and not the text takes the click.
        click(clickable(v));
    }

    public static void click(View v) {
        // performClick returns false when nothing handled the click, so a click on a dead view
        // fails here; idling then runs what the click posted.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
