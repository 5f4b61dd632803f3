/*
 * Being an IOException, it is caught by any handler for I/O failures around a socket read.
 */
package ru.ralvitor.rtcore.exception;

import java.io.IOException;

/**
 * The peer closed the socket while a message was being read.
 */
public class ConnectionClosedException extends IOException {
    public ConnectionClosedException(String message) {
        super(message);
    }
}
