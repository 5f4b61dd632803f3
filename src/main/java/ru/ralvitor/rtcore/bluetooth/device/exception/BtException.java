/*
 * Checked exception for Bluetooth device errors, whose constructors pass a message, a cause, or
 * both to Exception.
 */
package ru.ralvitor.rtcore.bluetooth.device.exception;

public class BtException extends Exception {
    public BtException(final String message) {
        super(message);
    }

    public BtException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BtException(final Throwable cause) {
        super(cause);
    }
}
