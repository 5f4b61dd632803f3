package ru.ralvitor.rtcore.usb.ccid.tpdut1;

import java.nio.ByteBuffer;
import java.util.List;

import ru.ralvitor.rtcore.reader.card.Apdu;

/**
 * Protocol Data Unit for T=1 protocol.
 */
public interface TpduT1 extends ITpduT1 {
    /**
     * Max information field length. See ISO7816-3, 11.3, D. Prologue field.
     */
    int MAX_INFORMATION_LENGTH = 254;

    /**
     * Build I-blocks collection from APDU. If APDU content size greater than TPDU size
     * multiple I-blocks can contain APDU. With single I-block otherwise.
     *
     * @param apdu ISO7816-4 APDU
     * @return collection of T=1 I-blocks
     */
    static List<TpduT1> buildIBlocks(Apdu apdu, ParametersT1 parameters) {
        // The APDU is serialised first and is split into blocks no larger than the card's IFSC.
        return TpduT1Impl.buildIBlocks(apdu.asBytes(), parameters);
    }

    /**
     * Build R-block.
     *
     * @param isSequenceNumberBitSet value of sequence number bit
     * @param rBlockType             types of R-blocks, see PCB in ISO7816-3, 11.5
     * @return T=1 R-block
     */
    static TpduT1 buildRBlock(boolean isSequenceNumberBitSet,
                              RBlockType rBlockType) {
        return TpduT1Impl.buildRBlock(isSequenceNumberBitSet, rBlockType);
    }

    /**
     * Build S-block with an empty information field.
     *
     * @param isResponseBitSet response flag
     * @param sBlockType       types of S-blocks, see PCB in ISO7816-3, 11.6
     * @return T=1 S-block
     */
    static TpduT1 buildSBlock(boolean isResponseBitSet, SBlockType sBlockType) {
        // Only RESYNCH and ABORT accept empty information; IFS and WTX are rejected by the length
        // check.
        return TpduT1Impl.buildSBlock(new byte[0], isResponseBitSet, sBlockType);
    }

    /**
     * Build S-block.
     *
     * @param information byte, for example IFS value
     * @param isResponseBitSet response flag
     * @param sBlockType       types of S-blocks, see PCB in ISO7816-3, 11.6
     * @return T=1 S-block
     */
    static TpduT1 buildSBlock(byte information, boolean isResponseBitSet, SBlockType sBlockType) {
        // The one-byte form is needed for IFS and WTX, and its value must not be 0x00 or 0xFF.
        return TpduT1Impl.buildSBlock(new byte[]{information}, isResponseBitSet, sBlockType);
    }

    /**
     * The buffer must hold exactly one block with an LRC epilogue; any extra bytes make parsing
     * fail.
     */
    static TpduT1 parse(ByteBuffer buffer) {
        return TpduT1Impl.parse(buffer);
    }

    /**
     * Responsible for getting S-block type.
     */
    @Override
    ITpduT1.SBlockType getSBlockType();
}
