/*
 * Holds one reader message in a ByteBuffer with a fixed 10-byte header and reads its fields at
 * absolute offsets; subclasses allocate and fill mBuffer before any getter runs. Offset 7 is one
 * byte whose meaning depends on the message: status in replies, or the clock, power, protocol or
 * BWI parameter in commands.
 */
package ru.ralvitor.rtcore.usb.ccid.message;

import java.nio.ByteBuffer;

public class Message {
    public static final int MESSAGE_TYPE_OFFSET = 0;
    public static final int DATA_LENGTH_OFFSET = 1;
    public static final int SLOT_OFFSET = 5;
    public static final int SEQUENCE_OFFSET = 6;
    public static final int STATUS_OFFSET = 7;
    public static final int CLOCK_COMMAND_OFFSET = 7;
    public static final int POWER_SELECT_OFFSET = 7;
    public static final int PROTOCOL_NUM_OFFSET = 7;
    public static final int BWI_OFFSET = 7;
    public static final int ERROR_OFFSET = 8;
    public static final int DATA_OFFSET = 10;

    public static final byte STATUS_EXTENSION = (byte) 0x80;
    public static final byte STATUS_FAILED = 0x40;

    public static final byte POWER_AUTOMATIC = 0;
    public static final byte POWER_5V = 1;
    public static final byte POWER_3V = 2;
    public static final byte POWER_1_8V = 3;

    public static final byte PROTOCOL_NUM_T0 = 0;
    public static final byte PROTOCOL_NUM_T1 = 1;

    /**
     * Header size in bytes
     */
    public static final int HEADER_SIZE = 10;

    /**
     * Maximum block size in bytes
     */
    public static final int MAX_BLOCK_SIZE = 65546;

    /**
     * Maximum message size in bytes
     */
    public static final int MAX_SIZE = MAX_BLOCK_SIZE + HEADER_SIZE;

    /**
     * getDataLength depends on this buffer being in little-endian order, while a new ByteBuffer
     * starts big-endian.
     */
    public ByteBuffer mBuffer;

    public byte getSlot() {
        return mBuffer.get(SLOT_OFFSET);
    }

    public byte getSequence() {
        return mBuffer.get(SEQUENCE_OFFSET);
    }

    public byte getStatus() {
        return mBuffer.get(STATUS_OFFSET);
    }

    public byte getError() {
        return mBuffer.get(ERROR_OFFSET);
    }

    /**
     * Moves the buffer's position to the data offset as a side effect, then returns a read-only
     * view from there up to the limit.
     */
    public ByteBuffer getData() {
        mBuffer.position(DATA_OFFSET);

        return mBuffer.slice().asReadOnlyBuffer();
    }

    public int getDataLength() {
        return mBuffer.getInt(DATA_LENGTH_OFFSET);
    }

    public ByteBuffer getBuffer() {
        return mBuffer;
    }
}
