/*
 * Builds and parses T=1 blocks made of a prologue (NAD, PCB, LEN), the information field and a
 * one-byte LRC. The static builders fill a buffer in that order, append the LRC and pass the
 * buffer to the constructor. parse works the other way: it checks the LRC and LEN, then does the
 * same. The constructor keeps a read-only view of the bytes and rejects R-blocks that carry data
 * and S-blocks whose data length breaks the rule for their type, so every instance, however it was
 * made, has passed those checks.
 */
package ru.ralvitor.rtcore.usb.ccid.tpdut1;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.ralvitor.shared.utility.Utils;

/**
 * Implementation of TPDU for T=1 protocol.
 */
public class TpduT1Impl implements TpduT1 {
    /**
     * NAD, PCB and LEN, one byte each.
     */
    public static final int PROLOGUE_LENGTH = 3;
    public final ByteBuffer mRawTpdu;
    public final byte[] mInfo;

    /**
     * The fields are assigned before the type checks because getType and getSBlockType read the
     * PCB from mRawTpdu. An S-block whose PCB maps to no known type fails here with
     * IllegalStateException from getSBlockType.
     */
    public TpduT1Impl(byte[] info, ByteBuffer rawTpdu) {
        mInfo = Objects.requireNonNull(info);
        mRawTpdu = rawTpdu.asReadOnlyBuffer();
        // The getters use absolute offsets and getRawTpdu hands out duplicates, so resetting the
        // position here makes every copy start at the first byte.
        mRawTpdu.position(0);
        checkInformationLength(mInfo);
        if (ITpduT1.Type.R_BLOCK == getType()) {
            if (info.length != 0) {
                throw new IllegalArgumentException("R-block cannot contain information field");
            }
        }
        if (ITpduT1.Type.S_BLOCK == getType()) {
            checkSBlockInformationLength(info, getSBlockType());
        }
    }

    @Override
    public byte[] getInfo() {
        return mInfo;
    }

    @Override
    public ByteBuffer getRawTpdu() {
        // A duplicate lets callers move position or limit without disturbing the shared view, and
        // its content stays read-only.
        return mRawTpdu.duplicate();
    }

    @Override
    public byte getNad() {
        return mRawTpdu.get(NAD_OFFSET);
    }

    // In case we pass correct parameters exceptions here are impossible

    @Override
    public byte getPcb() {
        return mRawTpdu.get(PCB_OFFSET);
    }

    @Override
    public byte getLrc() {
        // The LRC is the last byte before the limit. For built blocks the limit equals the
        // allocated size: prologue plus info plus one.
        return mRawTpdu.get(mRawTpdu.limit() - ITpduT1.LRC_LENGTH);
    }

    @Override
    public short getCrc() {
        // Blocks here carry only the one-byte LRC, so there is no CRC to read.
        throw new UnsupportedOperationException("CRC is not supported");
    }

    /**
     * Reads from a duplicate, so the caller's buffer position is left untouched. Example: 00 00 02
     * AA BB plus LRC passes with 6 bytes remaining, LEN 2, two info bytes read, the LRC skipped
     * and nothing left. A buffer shorter than LEN plus four throws BufferUnderflowException from
     * get, and extra trailing bytes are rejected.
     */
    public static TpduT1 parse(ByteBuffer rawData) {
        ByteBuffer prologueOnly = rawData.duplicate();

        if (prologueOnly.remaining() < PROLOGUE_LENGTH) {
            throw new IllegalArgumentException("Can not parse prologue fields");
        }

        // For a correct block, the LRC taken over every byte, the LRC itself included, comes out
        // zero.
        if (0 != Utils.calcLrc(prologueOnly)) {
            throw new IllegalArgumentException("LRC is incorrect");
        }

        // Skip NAD
        prologueOnly.get();

        // Skip PCB
        prologueOnly.get();

        // Masked so that LEN reads as unsigned, 0 to 255.
        int len = prologueOnly.get() & 0xFF;
        if (255 == len) {
            throw new IllegalArgumentException("Reserved for future use value used in LEN field: " + len);
        }
        byte[] information = new byte[len];
        prologueOnly.get(information);
        // Skip LRC
        prologueOnly.get();

        if (0 != prologueOnly.remaining()) {
            throw new IllegalArgumentException("TPDU parsing error");
        }
        // The duplicate is passed while positioned at its end, and the constructor resets it.
        return new TpduT1Impl(information, prologueOnly);
    }

    public static byte nad() {
        /*
         * NAD is not supported according ISO 7816-3
         *
         * 11.3, "D. Prologue field":
         * The content of NAD shall be limited to the following values:
         * - 00 if neither node address specified nor vertical or horizontal nodes are used.
         * - 01 horizontal plane and vertical plane node address specified
         * - ...other and further values reserved for future use...
         * */
        return 0;
    }

    /**
     * The buffer is sized for a 3-byte prologue, the info and one LRC byte, so 10 bytes of info
     * give a 14-byte block. The LRC is computed after everything else has been written.
     */
    public static TpduT1 iBlock(byte[] information, boolean isSequenceNumberBitSet, boolean hasMoreData) {
        checkInformationLength(information);
        ByteBuffer buffer = ByteBuffer.allocate(
                PROLOGUE_LENGTH + information.length + ITpduT1.LRC_LENGTH
        );
        buffer.put(nad())
                .put(ITpduT1.pcbIBlock(isSequenceNumberBitSet, hasMoreData))
                .put((byte) information.length)
                .put(information);
        buffer.put(Utils.calcLrc(buffer));
        return new TpduT1Impl(information, buffer);
    }

    public static List<TpduT1> buildIBlocks(byte[] data, ParametersT1 parameters) {
        List<TpduT1> iBlocks = new ArrayList<>();

        // The APDU bytes are split into chunks by the card's IFSC, one I-block per chunk.
        List<byte[]> splEdData = ITpduT1.splitInfo(data, parameters.ifsc);
        for (int i = 0; i < splEdData.size(); i++) {
            byte[] information = splEdData.get(i);
            // One sequence value is requested per block, in block order.
            boolean isSequenceNumberBitSet = parameters.sequenceSupplier.getNextT1SequenceNumber();
            // Only the last block clears the more-data bit, so three chunks give true, true,
            // false.
            boolean hasMoreData = i != splEdData.size() - 1;

            iBlocks.add(iBlock(information, isSequenceNumberBitSet, hasMoreData));
        }
        return iBlocks;
    }

    /**
     * Always four bytes: NAD, PCB, LEN 0 and LRC.
     */
    public static TpduT1 buildRBlock(boolean isSequenceNumberBitSet, RBlockType rBlockType) {
        ByteBuffer buffer = ByteBuffer.allocate(
                PROLOGUE_LENGTH + ITpduT1.LRC_LENGTH
        );
        buffer.put(nad())
                .put(ITpduT1.pcbRBlock(isSequenceNumberBitSet, rBlockType))
                .put((byte) 0x00); // Always 0 for R-block, ISO-7816-3, 11.3 "D. Prologue field".
        buffer.put(Utils.calcLrc(buffer));
        // R-block can not have any information within itself
        return new TpduT1Impl(new byte[0], buffer);
    }

    public static TpduT1 buildSBlock(byte[] information, boolean isResponseBitSet, SBlockType sBlockType) {
        // See ISO7816-3, 11.6 "S-block used to exchange special control information"
        checkSBlockInformationLength(information, sBlockType);
        ByteBuffer buffer = ByteBuffer.allocate(
                PROLOGUE_LENGTH + information.length + ITpduT1.LRC_LENGTH
        );
        buffer.put(nad())
                .put(ITpduT1.pcbSBlock(isResponseBitSet, sBlockType))
                .put((byte) information.length)
                .put(information);
        buffer.put(Utils.calcLrc(buffer));

        return new TpduT1Impl(information, buffer);
    }

    /**
     * 254 is the largest LEN accepted. 255 is reserved, and parse rejects it separately.
     */
    public static void checkInformationLength(byte[] information) {
        // Based on the LEN field structure from ISO7816-3, 11.3, D. "Prologue field"
        if (information.length > TpduT1.MAX_INFORMATION_LENGTH) {
            throw new IllegalArgumentException(
                    "Data cannot fit into T1 block, data size: " + information.length
            );
        }
    }

    /**
     * RESYNCH and ABORT carry nothing. IFS and WTX carry exactly one byte, which must be neither
     * 0x00 nor 0xFF.
     */
    public static void checkSBlockInformationLength(byte[] information, SBlockType sBlockType) {
        switch (sBlockType) {
            case RESYNCH:
            case ABORT:
                if (information.length != 0) {
                    throw new IllegalArgumentException(
                            "Info in S-block of type " + sBlockType
                                    + " shall be 0 byte long, but is: " + information.length
                    );
                }
                break;
            case IFS:
            case WTX:
                if (information.length != 1) {
                    throw new IllegalArgumentException(
                            "Info in S-block of type " + sBlockType
                                    + " shall be 1 byte long, but is: " + information.length
                    );
                }
                if (information[0] == 0 || (byte) 0xFF == information[0]) {
                    throw new IllegalArgumentException(
                            "Reserved for future use value in info: " + information[0]
                    );
                }
                break;
            // Covers any constant added to SBlockType without a rule here.
            default:
                throw new IllegalArgumentException("Unexpected S-block type: " + sBlockType);
        }
    }

    @Override
    public SBlockType getSBlockType() {
        if (ITpduT1.Type.S_BLOCK != getType()) {
            throw new IllegalStateException("Wrong block type: " + getType());
        }
        // The mask drops the block-type and response bits: PCB 0xE3 gives 0x03 (WTX) and 0xC1
        // gives 0x01 (IFS). Values 4 to 31 match no constant and throw.
        byte purePcb = (byte)(getPcb() & ITpduT1.PCB_S_BLOCK_VALUE_MASK);
        for (SBlockType b : ITpduT1.SBlockType.values()) {
            if (b.getValue() == purePcb) {
                return b;
            }
        }
        throw new IllegalStateException("Unknown S-block type: " + purePcb);
    }
}
