/*
 * Thrown, for example, by Header.Pid.fromValue for an unknown id byte; code that catches
 * BtException also catches it.
 */
package ru.ralvitor.rtcore.bluetooth.device.exception;

/**
 * A Bluetooth token sent a frame that does not parse or does not answer the request.
 */
public class BadDataBtException extends BtException {
    public BadDataBtException(final String message) {
        super(message);
    }
}
