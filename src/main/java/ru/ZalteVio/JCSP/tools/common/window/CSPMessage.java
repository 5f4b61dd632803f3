/*
 * Shows a CryptoPro CSP message in a Material alert dialog after swapping known English CSP texts
 * for localized strings and flagging license-expiry warnings. A constructor picks the text through
 * replaceCSPMessage, which also stamps the time of each license warning under TIME_LOCK.
 * ifMustBeShown compares that stamp with startTime to hide repeated warnings inside the timeout.
 * onCreateDialog builds the OK and Cancel buttons, which end the dialog with codes 0 and 1, and
 * remembers the OK button so fill can press it later.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Calendar;

import ru.ZalteVio.JCSP.CSPInternalConfig;
import ru.alrotia.JCSP.R;

/**
 * Интернал
 * Класс для показа диалога с сообщением от КриптоПро CSP.
 *
 */

public class CSPMessage extends CSPDialog {

    //---------------------------------------------------------------------------------------------
    // Переменные
    //---------------------------------------------------------------------------------------------
    public String replacedMessage;
    /**
     * Set only when the dialog is shown, by the show listener in onCreateDialog, and null before
     * that.
     */
    public Button btOk;
    /**
     * Only the three-argument constructor changes this; when false, no positive button is added.
     */
    public boolean okEnabled = true;

    //---------------------------------------------------------------------------------------------
    // Публичные методы
    //---------------------------------------------------------------------------------------------

    // Конструкторы
    public CSPMessage(String message) {
        // The text is mapped to a localized string right after the superclass stores it in
        // userMessage.
        super(-1, message, 0, false);
        replaceCSPMessage();
    }

    public CSPMessage(String message, boolean cancelEnabled) {
        super(-1, message, 0, cancelEnabled);
        replaceCSPMessage();
    }

    /**
     * Unlike the other constructors, this one shows the message verbatim and does not call
     * replaceCSPMessage, so it never marks a license warning or records its time.
     */
    public CSPMessage(String message, boolean cancelEnabled, boolean okEnabled) {
        super(-1, message, 0, cancelEnabled);
        this.replacedMessage = message;
        this.okEnabled = okEnabled;
    }

    @Override
    public void fill() {

        Log.v("CSP_DIALOG", "fill() " + "DIALOG_MESSAGE" + " : press Ok...");

        // Pressing OK here ends the dialog with code 0. If fill runs before the dialog is shown,
        // btOk is still null and nothing happens. The click is posted to the button so that it
        // runs on the view's thread.
        if (btOk != null) {
            btOk.post(() -> btOk.performClick());
        }

    }

    //---------------------------------------------------------------------------------------------
    // Методы DialogFragment
    //---------------------------------------------------------------------------------------------
    @Override
    public boolean ifMustBeShown() {
        // Ordinary messages are always shown; only license warnings are throttled.
        if (!isExpiredLicenseMsg) return true;

        synchronized (TIME_LOCK) {
            Log.v("CSP_DIALOG", "ifMustBeShown(), lastExpiredLicenseAppearance: " + lastExpiredLicenseAppearance + ", startTime: " + startTime);
            // Both times are in milliseconds, so the timeout counts seconds. With a 60 s timeout,
            // a warning stamped 45000 ms after startTime is hidden, while one stamped 70000 ms
            // after is shown.
            if (lastExpiredLicenseAppearance - startTime <= TIMEOUT_LICENSE_EXPIRED * 1000L) {
                Log.v("CSP_DIALOG", "ifMustBeShown(), license message can be hidden.");
                return false;
            }
            Log.v("CSP_DIALOG", "ifMustBeShown(), updating start time and show dialog.");
            // Moving startTime forward starts a new quiet window at this warning.
            startTime = lastExpiredLicenseAppearance;
            return true;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.v("CSP_DIALOG", "onCreateDialog(), setting message: " + userMessage);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireActivity());

        dialogBuilder.setTitle(getDialogTitle());
        dialogBuilder.setMessage(replacedMessage);

        if (okEnabled) {
            dialogBuilder.setPositiveButton(android.R.string.ok,(dialog, which) -> {
                Log.v("CSP_DIALOG", "OK has been pressed.");
                // Code 0 means OK; Cancel below uses 1.
                endDialog(0, null);
            });
        }
        if (cancelEnabled) {
            dialogBuilder.setNegativeButton(android.R.string.cancel,(dialog, which) -> {
                Log.v("CSP_DIALOG", "Cancel has been pressed.");
                endDialog(1, null);
            });
        }


        AlertDialog dialog = dialogBuilder.create();
        // запомнить кнопку OK для автоматического нажатия в fill()
        dialog.setOnShowListener(dialog1 -> {
            // The button is fetched on show rather than right after create().
            btOk = dialog.getButton(Dialog.BUTTON_POSITIVE);
        });

        Log.v("CSP_DIALOG", "onCreateDialog() end.");
        return dialog;
    }

    //---------------------------------------------------------------------------------------------
    // Технические методы
    //---------------------------------------------------------------------------------------------
    public final void replaceCSPMessage() {
        final Context context = CSPInternalConfig.getApplicationContext();

        // CSP выдало сообщение
        replacedMessage = userMessage;
        // The checks run in this order and the first match wins, so a GOST signing text is never
        // treated as a license warning. Matching is by substring, userMessage must be non-null,
        // and unmatched text is shown as is.
        if (userMessage.contains("Signing with GOST")) {
            // Within GOST messages, a mention of "Generate" selects the key-generation text
            // instead of the signing text.
            if (userMessage.contains("Generate"))
                replacedMessage = context.getString(R.string.GeneratingKey2001);
            else
                replacedMessage = context.getString(R.string.SigningKey2001);
        } else if (userMessage.contains("expires in less than two months")) {
            replacedMessage = context.getString(R.string.CSPExpireInTwoMonth);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expires in less than a month")) {
            replacedMessage = context.getString(R.string.CSPExpireInMonth);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expires in less than a week")) {
            replacedMessage = context.getString(R.string.CSPExpireInWeek);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expires in less than a day")) {
            replacedMessage = context.getString(R.string.CSPExpireInDay);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("expired or not yet valid")) {
            replacedMessage = context.getString(R.string.CSPExpired);
            isExpiredLicenseMsg = true;
        } else if (userMessage.contains("not set or corrupted")) {
            replacedMessage = context.getString(R.string.CSPCorrupted);
            isExpiredLicenseMsg = true;
        }

        Log.v("CSP_DIALOG", "replaceCSPMessage(), message about expired license: " + isExpiredLicenseMsg);
        // The time is taken at construction and read by ifMustBeShown under the same lock.
        if (isExpiredLicenseMsg) {
            synchronized (TIME_LOCK) {
                lastExpiredLicenseAppearance = Calendar.getInstance().getTimeInMillis();
            }
        }
    }

}
