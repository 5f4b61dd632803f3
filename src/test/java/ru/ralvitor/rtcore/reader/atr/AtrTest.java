/*
 * Feeds Atr.parse a hand-built 14-byte T=1 answer-to-reset. It checks the interface bytes, offered
 * protocols, IFSC and historical bytes that the parser extracts. It then cuts three bytes off the
 * end and checks that the shortened ATR throws AtrParsingException.
 */
package ru.ralvitor.rtcore.reader.atr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Optional;

/** ATR parsing (ISO 7816-3, 8.2): interface bytes TAi..TDi, historical bytes, offered protocols. */
public class AtrTest {
    /**
     * Takes ints so that byte literals above 0x7F need no cast at the call site; (byte) keeps the
     * low 8 bits, so 0xD5 becomes -43.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    // TS 3B, T0 D5 (TA1 TC1 TD1, 5 historical bytes), TA1 18, TC1 FF, TD1 81 (TD2, T=1),
    // TD2 31 (TA3 TB3, T=1), TA3 FE (IFSC 254), TB3 45, historical 80 31 80 65 B0, TCK DD
    private static final byte[] T1_ATR = bytes(0x3B, 0xD5, 0x18, 0xFF, 0x81, 0x31, 0xFE, 0x45,
            0x80, 0x31, 0x80, 0x65, 0xB0, 0xDD);

    @Test
    public void t1AtrIsParsedIntoInterfaceAndHistoricalBytes() {
        Atr atr = Atr.parse(ByteBuffer.wrap(T1_ATR));

        assertEquals(Optional.of((byte) 0x18), atr.getTA(1));
        // TB1 is absent because T0 = D5 has bit 0x20 clear, while bits 0x10, 0x40 and 0x80
        // announce TA1, TC1 and TD1.
        assertEquals(Optional.empty(), atr.getTB(1));
        assertEquals(Optional.of((byte) 0xFF), atr.getTC(1));
        // The low nibble of TD1 = 81 is 1, so T=1 is the first protocol offered.
        assertEquals(1, atr.getFirstOfferedProtocol());
        assertTrue(atr.isSupportDeclaredForT1());
        // No TD byte names T=0, so support for T=0 is not declared.
        assertFalse(atr.isSupportDeclaredForT0());
        assertEquals((byte) 0xFE, atr.getIfsc());
        assertArrayEquals(bytes(0x80, 0x31, 0x80, 0x65, 0xB0), atr.mHistoricalBytes);
    }

    @Test
    public void atrShorterThanItsDeclaredBytesIsRejected() {
        // Dropping the last 3 bytes (65 B0 DD) leaves only 3 of the 5 historical bytes that T0
        // declares, and no TCK.
        byte[] truncated = new byte[T1_ATR.length - 3];
        System.arraycopy(T1_ATR, 0, truncated, 0, truncated.length);

        assertThrows(Atr.AtrParsingException.class, () -> Atr.parse(ByteBuffer.wrap(truncated)));
    }
}
