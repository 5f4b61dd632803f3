/*
 * Base for the CSP's dialog fragments, holding what a dialog shows (type, message, max, whether
 * cancel is allowed) and how it ends. Subclasses read callingEndDialog to stop reacting once
 * endDialog has started. endDialog reports the result to receivers in the same process, then
 * closes the fragment and finishes the hosting activity. The static licence-expiry times are
 * shared by all dialogs.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base of the dialogs the CSP shows. A dialog ends with endDialog(result, data), which sends the
 * result to the waiting side as the local broadcast "REQ_DIALOG" (extras "RESULT" and "DATA"),
 * closes the dialog and its activity.
 */
public abstract class CSPDialog extends DialogFragment implements IDialogEventSimulator, DialogConstants {

    /** Guards startTime and lastExpiredLicenseAppearance. */
    public static final Object TIME_LOCK = new Object();
    /** When the last licence expiry message that was shown appeared (ms). */
    public static long startTime = 0;
    /** When the latest licence expiry message appeared (ms). */
    public static long lastExpiredLicenseAppearance = 0;

    public final int dialogType;
    public final String userMessage;
    public final int max;
    public final boolean cancelEnabled;
    public boolean isExpiredLicenseMsg = false;
    public int currentVersion;
    public boolean callingEndDialog = false;

    public CSPDialog(int dialogType, String userMessage, int max, boolean cancelEnabled) {
        this.dialogType = dialogType;
        this.userMessage = userMessage;
        this.max = max;
        this.cancelEnabled = cancelEnabled;
    }

    /** Whether the dialog is to be shown at all. */
    public boolean ifMustBeShown() {
        return true;
    }

    public String getDialogTitle() {
        return DIALOG_TITLE;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public boolean isCallingEndDialog() {
        return callingEndDialog;
    }

    @Override
    public boolean isShowing() {
        // False before the fragment has created its dialog, and false again after the dialog is
        // dismissed.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public int getDialogType() {
        return dialogType;
    }

    public void endDialog(int result, String data) {
        // Set first, so a subclass event that arrives during the steps below already sees the
        // dialog as ending.
        callingEndDialog = true;
        FragmentActivity activity = getActivity();
        // A fragment that is no longer attached has no activity; then no result is broadcast, but
        // the dialog is still dismissed.
        if (activity != null) {
            Intent intent = new Intent("REQ_DIALOG");
            intent.putExtra("RESULT", result);
            // DATA is left out instead of being sent as null, so receivers must allow for it to be
            // missing.
            if (data != null) {
                intent.putExtra("DATA", data);
            }
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
        // The state-loss variant does not throw when the activity has already saved its state,
        // which can happen when the dialog ends from a posted or late event.
        dismissAllowingStateLoss();
        if (activity != null) {
            activity.finish();
        }
    }
}
