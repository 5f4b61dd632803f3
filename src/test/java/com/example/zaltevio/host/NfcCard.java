/*
 * Sets Robolectric's NFC shadows to act like a phone that has NFC. switchOn must run before
 * present, because present dispatches through the same default adapter that switchOn enables. Both
 * methods act on JVM-wide shadow state, which is why they are static.
 */
package com.example.zaltevio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.example.standin.StandinSmartCard;

import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The phone's NFC and the stand-in smart card held to it, for job tests and the start command: NFC is there
 * and on, as on a phone that has it; present() makes the card (StandinSmartCard) if needed and reports its tag
 * to the reader the app waits with.
 */
public final class NfcCard {
    private NfcCard() {
    }

    /** the phone has NFC, switched on */
    public static void switchOn(Application app) {
        // This is set first so that NfcAdapter.getDefaultAdapter, used below and in present,
        // yields an adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    /** the card is held to the phone */
    public static void present(Application app) throws Exception {
        StandinSmartCard.make();
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());
    }
}
