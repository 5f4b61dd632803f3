/*
 * Builds a PPS request frame in a fixed six-byte buffer: the PPSS byte, a PPS0 byte holding the
 * protocol number, an optional PPS1 byte set through setFD, and a closing check byte from calcPck.
 */
package ru.ralvitor.rtcore.reader.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import ru.ralvitor.shared.utility.Utils;

/**
 * PPS structure
 * <p>
 * Protocol parameters selection
 * <p>
 * The request starts with the PPSS byte -1.
 */
public class PpsBuilder {
    public static final byte PPSS = (byte) 0xFF;

    public static final int PPS_MAX_SIZE = 6;

    public final ByteBuffer mData;

    @Nullable
    public Byte mPps1;

    public final byte mTransmissionProtocolNumber;

    public static byte calcPck(@NonNull ByteBuffer request) {
        return Utils.calcLrc(request);
    }

    /**
     * @param transmissionProtocolNumber for T-1 = 1
     */
    public PpsBuilder(byte transmissionProtocolNumber) {
        mData = ByteBuffer.allocate(PPS_MAX_SIZE);
        mTransmissionProtocolNumber = transmissionProtocolNumber;
    }

    @NonNull
    public ByteBuffer build() {
        mData.put(PPSS);
        // Only the low four bits of the protocol number go into PPS0, so for T=1 this byte starts
        // as 0x01.
        mData.put((byte) (0xF & mTransmissionProtocolNumber));

        if (mPps1 != null) {
            mData.put(mPps1);
            // PPS1 is appended first, then the setBit(5, true) value is ORed into PPS0 at absolute
            // index 1 to mark that PPS1 follows.
            mData.put(1, (byte) (mData.get(1) | Utils.setBit(5, true)));
        }

        mData.put(calcPck(mData));

        // The frame ends with limit at its length (three bytes, or four with PPS1) and position at
        // 0; the builder's own buffer is returned.
        mData.limit(mData.position());
        mData.position(0);
        return mData;
    }

    public PpsBuilder setFD(byte fIdb) {
        mPps1 = fIdb;
        return this;
    }
}
