/*
 * A checked exception with only a message; it extends Exception, not IOException, so handlers of
 * I/O failures do not catch it.
 */
package ru.ralvitor.rtcore.exception;

/**
 * A message on the PC/SC socket that the server does not serve (socket type, message type, call
 * type or method).
 */
public class UnsupportedMessageException extends Exception {
    public UnsupportedMessageException(String message) {
        super(message);
    }
}
