package ru.ZalteVio.JCSP.tools.common.window;

/**
 * Constants of the CSP dialogs.
 */
public interface DialogConstants {
    /** Title of the CSP dialogs. */
    String DIALOG_TITLE = "CSP";
    /** Seconds during which a repeated licence expiry message is not shown again. */
    int TIMEOUT_LICENSE_EXPIRED = 60;
}
