package ru.ralvitor.rtcore.usb.ccid.tpdut1;

import java.nio.ByteBuffer;
import java.util.List;

import ru.ralvitor.shared.utility.Utils;

/**
 * Common interface for T=1 Protocol Data Unit, describes general meaning and format of fields.
 */
public interface ITpduT1 {
    /**
     * The prologue is NAD, PCB and LEN in that order, so NAD is byte 0 and PCB byte 1; the
     * epilogue length depends on which EDC is in use.
     */
    int NAD_OFFSET = 0;
    int PCB_OFFSET = 1;
    int LRC_LENGTH = 1;
    int CRC_LENGTH = 2;

    // Bitmask for determine type of block (I-block, R-block, S-block) in PCB field.
    // See ISO7816-3, 11.3 "D. Prologue field".
    int PCB_BLOCK_TYPE_MASK = 0b1100_0000;

    // Bitmask for determine type of S-block in PCB field. See ISO7816-3, 11.6, table 11.
    int PCB_S_BLOCK_VALUE_MASK = 0b0001_1111;

    // Bitmask for determine type of R-block in PCB field. See ISO7816-3, 11.5, table 10.
    int PCB_R_BLOCK_VALUE_MASK = 0b0010_1111;

    /**
     * The I-block type pattern is all zeros, so bit 8 stays clear and bits 7 and 6 carry N(S) and
     * the more-data flag; for example, sequence set with more data gives 0x60.
     */
    static byte pcbIBlock(boolean isSequenceNumberBitSet, boolean hasMoreData) {
        // See ISO7816-3, 11.3 "D. Prologue field".
        return (byte)(PcbMask.I_BLOCK.getValue()
                | Utils.setBit(7, isSequenceNumberBitSet)
                | Utils.setBit(6, hasMoreData));
    }

    /**
     * Bit 5 carries N(R) and the low bits carry the error code; for example, N(R) set with an
     * acknowledgement gives 0x90.
     */
    static byte pcbRBlock(boolean isSequenceNumberBitSet, RBlockType blockType) {
        // See ISO7816-3, 11.5 "R-block".
        return (byte)(PcbMask.R_BLOCK.getValue()
                | Utils.setBit(5, isSequenceNumberBitSet)
                | blockType.getValue());
    }

    /**
     * Bit 6 separates a response from a request; for example, an IFS response gives 0xC0 | 0x20 |
     * 0x01 = 0xE1.
     */
    static byte pcbSBlock(boolean isResponse, ITpduT1.ISBlockType blockType) {
        // See ISO7816-3, 11.6 "S-block".
        return (byte)(PcbMask.S_BLOCK.getValue()
                | Utils.setBit(6, isResponse)
                | blockType.getValue());
    }

    /**
     * The sizes of the returned chunks depend on Utils.splitByteArray; each chunk becomes the
     * information field of one I-block.
     */
    static List<byte[]> splitInfo(byte[] info, int splittedChunkSize) {
        return Utils.splitByteArray(info, splittedChunkSize);
    }

    enum Type {
        I_BLOCK,
        R_BLOCK,
        S_BLOCK,
    }

    /**
     * T=1 Protocol Data Unit types.
     */
    enum PcbMask {
        // Remember than real value of I-block can be 0 or 1.
        I_BLOCK((byte) 0b0000_0000),
        /**
         * Only the top two bits are compared against these values, so an I-block is recognised
         * whenever bit 8 is clear, whatever bit 7 holds.
         */
        R_BLOCK((byte) 0b1000_0000),
        S_BLOCK((byte) 0b1100_0000)
        ;

        public final byte mValue;

        PcbMask(byte value) {
            mValue = value;
        }

        public byte getValue() {
            return mValue;
        }
    }

    /**
     * R-block types. See ISO7816-3, 11.5, table 10.
     */
    enum RBlockType {
        ACKNOWLEDGEMENT(0b000),
        RC_PARITY_ERROR(0b001),
        OTHER_ERROR(0b010),
        ;

        public final byte mValue;

        RBlockType(int value) {
            mValue = (byte) value;
        }

        /**
         * The argument must already have N(R) masked off, or a valid R-block will not match any
         * entry.
         */
        public static RBlockType byValue(byte value) {
            for (RBlockType b : RBlockType.values()) {
                if (b.getValue() == value) {
                    return b;
                }
            }
            throw new IllegalStateException("Unknown R-block type: " + value);
        }

        public byte getValue() {
            return mValue;
        }
    }

    /**
     * S-block types. See ISO7816-3, 11.6, table 11.
     */
    interface ISBlockType {
        byte getValue();
    }

    /**
     * S-block types. See ISO7816-3, 11.6, table 11.
     */
    enum SBlockType implements ISBlockType {
        RESYNCH(0b000),
        IFS(0b001),
        ABORT(0b010),
        WTX(0b011),
        ;

        public final byte mValue;

        SBlockType(int value) {
            mValue = (byte) value;
        }

        @Override
        public byte getValue() {
            return mValue;
        }
    }

    /**
     * Responsible for getting raw buffer.
     */
    ByteBuffer getRawTpdu();

    /**
     * T=1 Protocol Data Unit fields.
     */

    /**
     * Node Address byte. See ISO7816-3, 11.3 "D. Prologue field".
     */
    byte getNad();

    /**
     * Protocol Control Byte. See ISO7816-3, 11.3 "D. Prologue field".
     */
    byte getPcb();

    /**
     * Information field.
     */
    byte[] getInfo();

    /**
     * Longitudinal Redundancy Check. Used only for single-byte EDC.
     *
     * @see ITpduT1#getCrc()
     */
    byte getLrc();

    /**
     * Cyclic Redundancy Check. Used only as whole two bytes EDC. See ISO7816-3, 11.3.2.
     *
     * @throws UnsupportedOperationException then method invoked isn't make sense
     */
    short getCrc();

    /**
     * @throws IllegalStateException then block type differ S-block type
     */
    ITpduT1.ISBlockType getSBlockType();

    /**
     * Bit 8 clear means an I-block whatever bit 7 is, so 0x00 and 0x40 (after masking) both fall
     * through to the I-block branch.
     */
    default ITpduT1.Type getType() {
        // See ISO7816-3, 11.3 "D. Prologue field".
        byte purePcb = (byte)(getPcb() & PCB_BLOCK_TYPE_MASK);
        if (PcbMask.R_BLOCK.getValue() == purePcb) {
            return ITpduT1.Type.R_BLOCK;
        } else if (PcbMask.S_BLOCK.getValue() == purePcb) {
            return ITpduT1.Type.S_BLOCK;
        } else {
            return ITpduT1.Type.I_BLOCK;
        }
    }

    /**
     * @throws IllegalStateException then block type differ R-block type
     */
    default RBlockType getRBlockType() {
        if (ITpduT1.Type.R_BLOCK != getType()) {
            throw new IllegalStateException("Wrong block type: " + getType());
        }
        // The mask keeps bit 6 and the low nibble, so a set N(R) bit is removed before the lookup;
        // for example, 0x91 & 0x2F gives 0x01, a parity error.
        byte purePcb = (byte)(getPcb() & PCB_R_BLOCK_VALUE_MASK);
        return RBlockType.byValue(purePcb);
    }

    /**
     * Sequence number bit of I-block or R-block.
     *
     * @throws IllegalStateException then block type differ R-block or I-block type
     */
    default boolean getSequenceNumberBit() {
        switch (getType()) {
            case I_BLOCK:
                // Bit 7 of an I-block is 0x40, which matches the position used by pcbIBlock.
                return (Utils.setBit(7, true) & getPcb()) != 0;
            case R_BLOCK:
                // Bit 5 of an R-block is 0x10, which matches pcbRBlock.
                return (Utils.setBit(5, true) & getPcb()) != 0;
            default:
                throw new IllegalStateException("Sequence number bit is present only in I-block and R-block");
        }
    }

    /**
     * I-block flag: either more data follow (true) or not (false).
     *
     * @throws IllegalStateException then block type differ I-block type
     */
    default boolean hasMoreDataBit() {
        if (ITpduT1.Type.I_BLOCK != getType()) {
            throw new IllegalStateException("More data bit is present only in I-block");
        }
        // Bit 6 (0x20) is the more-data flag in an I-block, the same bit that marks a response in
        // an S-block.
        return (Utils.setBit(6, true) & getPcb()) != 0;
    }

    /**
     * S-block response flag: either response (true) or not (false).
     *
     * @throws IllegalStateException then block type differ S-block type
     */
    default boolean hasResponseBit() {
        if (ITpduT1.Type.S_BLOCK != getType()) {
            throw new IllegalStateException("Response bit is present only in S-block");
        }
        return (Utils.setBit(6, true) & getPcb()) != 0;
    }
}
