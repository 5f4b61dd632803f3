/*
 * Derives Fi and Di indices for a PPS request from a TA1 byte. The high nibble indexes F_TABLE and
 * the low nibble indexes D_TABLE, and the D index is lowered until the computed rate fits the
 * given maximum. getFD packs the chosen pair back into one byte.
 */
package ru.ralvitor.rtcore.reader.card;

import java.util.Arrays;
import java.util.List;

public class PpsParameters {
    public static final List<Integer> F_TABLE = Arrays.asList(
            372, 372, 558, 744, 1116, 1488, 1860,
            null, null, 512, 768, 1024, 1563, 2048);

    public static final List<Integer> D_TABLE = Arrays.asList(
            null, 1, 2, 4, 8, 16, 32, 64, 12, 20);

    /**
     * Through the constructor this selects F index 1 (372) and D index 1 (1).
     */
    public static final byte DEFAULT_TA_1 = (byte)0x11;

    public final byte mDIndex;
    public final byte mFIndex;

    public PpsParameters(byte ta1, int maxBaudRate, int clockMhz)
    {
        // Masking before the shift keeps the index in 0..15, so checkFIndex only rejects the null
        // entries 7 and 8 and indices past the table.
        mFIndex = (byte)((ta1 & 0xF0)>>4);
        checkFIndex(mFIndex);

        int dIndex = (byte)(ta1 & 0xF);
        checkDIndex((byte)dIndex);

        int f = F_TABLE.get(mFIndex);
        int clock = clockMhz * 1000;
        int baudRate = (clock * D_TABLE.get(dIndex))/f;
        // For example, ta1 0x13, clockMhz 4 and maxBaudRate 30 give 4000*4/372 = 43, which is too
        // high; index 2 gives 8000/372 = 21 and the loop stops. If even index 1 is too high, the
        // decrement reaches 0 and checkDIndex throws.
        while (baudRate > maxBaudRate && dIndex > 0)
        {
            dIndex--;
            checkDIndex((byte) dIndex);
            baudRate = (clock * D_TABLE.get(dIndex))/f;
        }

        mDIndex = (byte) dIndex;
    }

    public static void checkFIndex(byte fIndex)
    {
        if(fIndex < 0
           || fIndex >= F_TABLE.size()
           || fIndex == 7
           || fIndex == 8)
        {
            throw new IllegalStateException("Invalid Fi index");
        }
    }

    public static void checkDIndex(byte dIndex)
    {
        if(dIndex <= 0
           || dIndex >= D_TABLE.size())
        {
            throw new IllegalStateException("Invalid Di index");
        }
    }

    public byte getFD()
    {
        // With the example above this packs F index 1 and D index 2 into 0x12.
        return (byte) ((mFIndex << 4) | mDIndex);
    }
}
