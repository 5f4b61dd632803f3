/*
 * Checks TpduT1 framing in both directions. buildIBlocks splits an APDU into chained I-blocks no
 * longer than the IFSC. TpduT1Impl.parse reads a card's block and rejects a wrong checksum.
 * ParametersT1 takes its sequence bit from a supplier that the test flips on every call, so the
 * numbering of blocks is predictable.
 */
package ru.ralvitor.rtcore.usb.ccid.tpdut1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.List;

import ru.ralvitor.rtcore.reader.card.Apdu;

/** T=1 block framing (ISO 7816-3, 11.3): NAD, PCB, LEN, INF, LRC. */
public class TpduT1ImplTest {
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /**
     * Copies the bytes from the returned buffer's position up to its limit; this moves that
     * buffer's position to its limit.
     */
    private static byte[] raw(TpduT1 block) {
        ByteBuffer buffer = block.getRawTpdu();
        byte[] result = new byte[buffer.remaining()];
        buffer.get(result);
        return result;
    }

    @Test
    public void apduLongerThanIfscIsChainedIntoIBlocksWithAlternatingSequenceBits() {
        // A holder array lets the lambda flip the bit, so successive calls return false, true,
        // false and so on.
        boolean[] next = {false};
        ParametersT1 parameters = new ParametersT1(() -> {
            boolean bit = next[0];
            next[0] = !bit;
            return bit;
        }, 4);
        // SELECT with 2 data bytes and Le: 00 A4 04 00 02 01 02 00, IFSC 4 -> two blocks
        List<TpduT1> blocks = TpduT1.buildIBlocks(
                Apdu.t1(0x00, 0xA4, 0x04, 0x00, bytes(0x01, 0x02), 0x00), parameters);

        // 8 APDU bytes with IFSC 4 split as 4 + 4, which makes exactly two blocks.
        assertEquals(2, blocks.size());
        // N(S)=0 with the more-data bit, then N(S)=1 without it; LRC is the XOR of the block
        assertArrayEquals(bytes(0x00, 0x20, 0x04, 0x00, 0xA4, 0x04, 0x00, 0x84), raw(blocks.get(0)));
        // PCB 40 sets only the sequence bit, and the LRC is 40^04^02^01^02^00 = 45.
        assertArrayEquals(bytes(0x00, 0x40, 0x04, 0x02, 0x01, 0x02, 0x00, 0x45), raw(blocks.get(1)));
    }

    @Test
    public void scriptedCardAnswerIsParsedAndABadLrcIsRejected() {
        // The card's I-block answer: N(S)=0, last block, INF = 90 00
        TpduT1 answer = TpduT1Impl.parse(ByteBuffer.wrap(bytes(0x00, 0x00, 0x02, 0x90, 0x00, 0x92)));

        // Here the LRC is 00^00^02^90^00 = 92.
        assertEquals(ITpduT1.Type.I_BLOCK, answer.getType());
        assertFalse(answer.getSequenceNumberBit());
        assertFalse(answer.hasMoreDataBit());
        assertArrayEquals(bytes(0x90, 0x00), answer.getInfo());

        // The same block with LRC 93, one bit off, must throw instead of returning a block.
        assertThrows(IllegalArgumentException.class, () ->
                TpduT1Impl.parse(ByteBuffer.wrap(bytes(0x00, 0x00, 0x02, 0x90, 0x00, 0x93))));
    }
}
