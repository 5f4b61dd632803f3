/*
 * Encodes bytes as MIME Base64 text; an empty array gives an empty string.
 */
package ru.ZalteVio.JCP.tools;

import java.util.Base64;

/**
 * Base64 encoder (RFC 2045: lines of 76 characters separated by CRLF).
 */
public class Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }
}
