/*
 * Holds the id of the notification the CSP posts and removes that notification through the
 * NotificationManager it is given. The class has no instances and no state.
 */
package ru.alrotia.ACSP.tools.common;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The notification the CSP shows while it waits for the user (it leads to its dialog activity).
 */
public final class CSPNotificationManager {
    /** Id of the CSP's notification. */
    public static final int CSP_NOTIFICATION_ID = 0x0C5B;

    private CSPNotificationManager() {
    }

    /** Removes the CSP's notification, once its dialog is on screen. */
    public static void deleteCSPNotification(Context context, NotificationManager notificationManager) {
        // Cancelling by id alone matches a notification posted with this id and no tag; cancelling
        // one that is not shown does nothing.
        notificationManager.cancel(CSP_NOTIFICATION_ID);
    }
}
