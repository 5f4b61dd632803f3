/*
 * Immutable holder of three timeouts that travel together; they are set once in the constructor
 * and only read through the getters. Nothing checks them, so zero or negative values pass through
 * unchanged.
 */
package com.ixtator.sdk.utils;

/**
 * HTTP client timeouts, in seconds.
 */
public class HttpTimeOutModel {
    private final long connectTimeOut;
    private final long readTimeOut;
    private final long writeTimeOut;

    public HttpTimeOutModel(long connectTimeOut, long readTimeOut, long writeTimeOut) {
        this.connectTimeOut = connectTimeOut;
        this.readTimeOut = readTimeOut;
        this.writeTimeOut = writeTimeOut;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }
}
