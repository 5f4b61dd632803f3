/*
 * Wraps a 16-byte ByteBuffer whose fixed offsets hold the frame header fields, read and written by
 * absolute index so the buffer position never matters. A new header starts with both version bytes
 * set to 1 and all else zero. Alternatively a header is wrapped around a copy of received bytes.
 * crc32 computes the checksum over the header with its CRC field blanked plus the payload, so the
 * same routine serves for both filling and checking the field. Pid maps the packet id and return
 * code bytes to constants and rejects unknown values.
 */
package ru.ralvitor.rtcore.bluetooth.device;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import ru.ralvitor.rtcore.bluetooth.device.exception.BadDataBtException;

/**
 * The 16-byte header of a Bluetooth token frame (see {@link Message}): versions, packet id, return
 * code, packet number, payload length and a CRC-32 over the header and payload.
 * <p>
 * The fields are those {@link Message} reads and writes; their byte positions, the byte order
 * (big-endian) and the {@link Pid} values are not given anywhere in the tree and are this file's
 * assumption: version 0, protocol version 1, pid 2, ret 3, packet number 4-5, data length 6-7,
 * reserved 8-11, CRC-32 12-15.
 */
public class Header {
    public static final int SIZE = 16;
    public static final int VERSION_OFFSET = 0;
    public static final int PROTOCOL_VERSION_OFFSET = 1;
    public static final int PID_OFFSET = 2;
    public static final int RET_OFFSET = 3;
    public static final int PACKET_NUMBER_OFFSET = 4;
    public static final int DATA_LENGTH_OFFSET = 6;
    /**
     * Bytes 8 to 11 have no accessor and stay zero in a new header.
     */
    public static final int CRC32_OFFSET = 12;

    /** Packet ids; a reply carries ZERO or WAIT_PACKET as its return code. */
    public enum Pid {
        ZERO((byte) 0x00),
        APDU((byte) 0x01),
        WAIT_PACKET((byte) 0x02);

        public final byte mValue;

        Pid(byte value) {
            mValue = value;
        }

        /**
         * A linear search over the three constants; any other byte, e.g. 0x03, throws
         * BadDataBtException.
         */
        public static Pid fromValue(byte value) throws BadDataBtException {
            for (Pid pid : values()) {
                if (pid.mValue == value) {
                    return pid;
                }
            }
            throw new BadDataBtException("Unknown pid: " + value);
        }
    }

    public final ByteBuffer mBuffer;

    /** A header of the current versions, the other fields zero. */
    public Header() {
        // allocate zero-fills and is big-endian, which fixes the byte order of every short and int
        // field below.
        mBuffer = ByteBuffer.allocate(SIZE);
        mBuffer.put(VERSION_OFFSET, (byte) 1);
        mBuffer.put(PROTOCOL_VERSION_OFFSET, (byte) 1);
    }

    public Header(@NonNull byte[] bytes) {
        // The array is copied, so later changes by the caller do not reach the header. Its length
        // is not checked; a short array fails only when a field past its end is accessed.
        mBuffer = ByteBuffer.wrap(bytes.clone());
    }

    /** CRC-32 of the header with its CRC field zeroed, followed by the payload up to its limit. */
    public static int crc32(@NonNull Header header, @NonNull ByteBuffer command) {
        // Works on a copy, so blanking bytes 12 to 15 leaves the header's own CRC field intact.
        byte[] headerBytes = header.array().clone();
        for (int i = CRC32_OFFSET; i < SIZE; i++) {
            headerBytes[i] = 0;
        }
        CRC32 crc = new CRC32();
        crc.update(headerBytes);
        // The payload is read by absolute index from 0 to its limit, so its position does not
        // affect the result.
        for (int i = 0; i < command.limit(); i++) {
            crc.update(command.get(i));
        }
        // getValue holds the unsigned 32-bit CRC in a long; the cast keeps its low 32 bits, the
        // same bits putInt stores at offset 12.
        return (int) crc.getValue();
    }

    public int limit() {
        return mBuffer.limit();
    }

    public byte[] array() {
        return mBuffer.array();
    }

    /**
     * Returns the shared buffer itself, rewound to the first byte; writes through it change this
     * header.
     */
    public ByteBuffer getBuffer() {
        mBuffer.position(0);
        return mBuffer;
    }

    public int getVersion() {
        // get returns a signed byte, so 0x80 comes back as -128.
        return mBuffer.get(VERSION_OFFSET);
    }

    public int getProtocolVersion() {
        return mBuffer.get(PROTOCOL_VERSION_OFFSET);
    }

    public Pid getPid() throws BadDataBtException {
        return Pid.fromValue(mBuffer.get(PID_OFFSET));
    }

    public void setPid(@NonNull Pid pid) {
        mBuffer.put(PID_OFFSET, pid.mValue);
    }

    public Pid getRet() throws BadDataBtException {
        return Pid.fromValue(mBuffer.get(RET_OFFSET));
    }

    public short getPacketNumber() {
        return mBuffer.getShort(PACKET_NUMBER_OFFSET);
    }

    public void setPacketNumber(short packetNumber) {
        mBuffer.putShort(PACKET_NUMBER_OFFSET, packetNumber);
    }

    public short getDataLength() {
        // Read as a signed short: a stored 0x8000 comes back as -32768.
        return mBuffer.getShort(DATA_LENGTH_OFFSET);
    }

    public void setDataLength(short dataLength) {
        mBuffer.putShort(DATA_LENGTH_OFFSET, dataLength);
    }

    public int getCrc32() {
        return mBuffer.getInt(CRC32_OFFSET);
    }

    public void setCrc32(int crc32) {
        mBuffer.putInt(CRC32_OFFSET, crc32);
    }
}
