/*
 * Formats byte arrays as text.
 */
package ru.ZalteVio.JCP.tools;

/**
 * Byte array helpers.
 */
public final class Array {

    /** Two lower-case hex digits per byte, no separators: {0x0A, (byte) 0xFF} gives "0aff". */
    public static String toHexLowString(byte[] data) {
        char[] digits = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask removes sign extension: (byte) 0xFF >> 4 is -1, and -1 & 0x0F is 15, which
            // gives 'f'.
            sb.append(digits[(b >> 4) & 0x0F]).append(digits[b & 0x0F]);
        }
        return sb.toString();
    }
}
