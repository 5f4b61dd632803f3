/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package ru.ralvitor.shared.utility;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bit and byte helpers of the smart-card protocols (T=1 blocks, PPS, CCID status).
 */
public final class Utils {
    private Utils() {
    }

    /**
     * LRC (XOR) of the bytes from 0 to limit, read by absolute index; the position is not used or
     * moved. A block that ends with its own LRC gives 0.
     */
    public static byte calcLrc(@NonNull ByteBuffer buffer) {
        byte lrc = 0;
        for (int i = 0; i < buffer.limit(); i++) {
            // Example: the bytes 0x00 0x40 0x00 give 0x40, and an empty buffer gives 0.
            lrc ^= buffer.get(i);
        }
        return lrc;
    }

    /**
     * Bit number {@code bit} counted from 1 as in ISO 7816 (b1 = 0x01 ... b8 = 0x80) when
     * {@code value} is true, else 0.
     */
    public static byte setBit(int bit, boolean value) {
        // Example: bit 8 gives 1 << 7 = 0x80; the byte cast drops anything above b8, so bit 9
        // gives 0.
        return value ? (byte) (1 << (bit - 1)) : 0;
    }

    public static boolean hasFlag(byte value, byte flag) {
        // True when any bit of flag is set in value, not only when all of them are.
        return (value & flag) != 0;
    }

    /** Consecutive chunks of at most {@code chunkSize} bytes; the last one may be shorter. */
    @NonNull
    public static List<byte[]> splitByteArray(@NonNull byte[] data, int chunkSize) {
        List<byte[]> chunks = new ArrayList<>();
        // Example: 5 bytes with chunkSize 2 give chunks of 2, 2 and 1 bytes; empty data gives an
        // empty list.
        for (int from = 0; from < data.length; from += chunkSize) {
            chunks.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + chunkSize)));
        }
        return chunks;
    }
}
