/*
 * Checks that Command.xfrBlockCommand writes the CCID header ahead of the APDU. It also checks
 * that Response rebuilds a reply fed in two pieces, reporting header state, bytes left, message
 * type, sequence, status and data.
 */
package ru.ralvitor.rtcore.usb.ccid.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** CCID bulk messages: 10-byte header (type, little-endian length, slot, sequence, 3 more) + data. */
public class CcidMessageTest {
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void xfrBlockCommandIsEncodedWithItsHeader() throws Exception {
        Command command = Command.xfrBlockCommand((byte) 5, ByteBuffer.wrap(bytes(0x00, 0xA4, 0x04, 0x00)));

        // Byte by byte: type 6F, length 04 00 00 00 little-endian for the 4 APDU bytes, slot 00,
        // sequence 05 from the first argument, three zero bytes, then the APDU itself.
        assertArrayEquals(
                bytes(0x6F, 0x04, 0x00, 0x00, 0x00, 0x00, 0x05, 0x00, 0x00, 0x00, 0x00, 0xA4, 0x04, 0x00),
                command.getBuffer().array());
    }

    @Test
    public void dataBlockReplySplitAcrossPacketsIsDecoded() throws Exception {
        byte[] reply = bytes(0x80, 0x02, 0x00, 0x00, 0x00, 0x00, 0x05, 0x00, 0x00, 0x00, 0x90, 0x00);
        Response response = new Response();

        // The first 4 bytes stop short of the 10-byte header, so the header must not count as read
        // yet.
        response.addData(ByteBuffer.wrap(Arrays.copyOfRange(reply, 0, 4)));
        assertFalse(response.isHeaderRead());
        response.addData(ByteBuffer.wrap(Arrays.copyOfRange(reply, 4, reply.length)));

        assertTrue(response.isHeaderRead());
        // The header's length field 02 matches the two data bytes 90 00, so nothing is left after
        // all 12 bytes arrive.
        assertEquals(0, response.bytesLeft());
        assertEquals(CcidResponse.RDR_to_PC_DataBlock,
                response.getCcidResponse(CcidResponse.RDR_to_PC_DataBlock));
        assertEquals(5, response.getSequence());
        // Status is header byte 7, which is 00 in this reply.
        assertEquals(0, response.getStatus());
        // The returned buffer holds just the payload, and remaining() sizes the copy.
        ByteBuffer data = response.getData();
        byte[] payload = new byte[data.remaining()];
        data.get(payload);
        assertArrayEquals(bytes(0x90, 0x00), payload);
    }
}
