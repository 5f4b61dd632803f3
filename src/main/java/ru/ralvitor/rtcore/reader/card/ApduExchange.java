/*
 * Sends commands through a PhysicalReader.Transmitter and interprets their status words.
 * transmitWithoutLengthLe answers two status-only replies by sending one follow-up command, and
 * reset and receiveAtr are built on it. checkSucceeded then turns any status other than 90 00 into
 * an InternalErrorException.
 */
package ru.ralvitor.rtcore.reader.card;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import ru.ralvitor.rtcore.exception.pcsc.InternalErrorException;
import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.reader.PhysicalReader;

public class ApduExchange {
    public static final byte BAD_LENGTH_LE = 0x6C;
    public static final byte RESPONSE_BYTES_AVAILABLE = 0x61;

    public void reset(@NonNull PhysicalReader.Transmitter transmitter) throws PcscException {
        checkSucceeded(transmitWithoutLengthLe(transmitter, Apdu.t0t1(0x80, 0x00, 0x00, 0x00, 0)));
    }

    @NonNull
    public ByteBuffer receiveAtr(@NonNull PhysicalReader.Transmitter transmitter)
            throws PcscException {
        // The status is checked before it is stripped, so the returned slice holds only the data
        // bytes, starting at the buffer's current position.
        ByteBuffer raw = transmitWithoutLengthLe(transmitter,
                Apdu.t0t1(0x00, Apdu.Ins.GET_DATA.getInt(), 0x5F, 0x51, 0x00));
        checkSucceeded(raw);
        // STRIP SW1SW2
        ((Buffer) raw).limit(raw.limit() - Apdu.SW1SW2_SIZE);
        return raw.slice();
    }

    @NonNull
    public final ByteBuffer transmitWithoutLengthLe(
            @NonNull PhysicalReader.Transmitter transmitter,
            @NonNull Apdu apdu) throws PcscException {
        final ByteBuffer result = transmitter.transmit(apdu);
        // Only a bare two-byte status reply is acted on. For SW1 0x6C the same command is resent
        // with its last byte, taken as Le, replaced by SW2; for example, 6C 10 resends with Le
        // 0x10. For SW1 0x61, a GET RESPONSE with Le = SW2 collects the pending bytes. The
        // follow-up's reply is returned as it arrives, with no further round.
        if (result.limit() == Apdu.SW1SW2_SIZE) {
            if (result.get(0) == BAD_LENGTH_LE) {
                byte[] data = apdu.asBytes();
                data[data.length - 1] = result.get(1);
                return transmitter.transmit(Apdu.wrap(ByteBuffer.wrap(data)));
            } else if (result.get(0) == RESPONSE_BYTES_AVAILABLE) {
                return transmitter.transmit(
                        Apdu.t0t1(0x00, Apdu.Ins.GET_RESPONSE.getInt(), 0x00, 0x00, result.get(1)));
            }
        }
        return result;
    }

    public static boolean isFailedSw(@NonNull ByteBuffer result) {
        // Reads the last two bytes by absolute index, so the buffer needs a limit of at least 2,
        // and any data before the status is ignored.
        byte sw1 = result.get(result.limit() - 2);
        byte sw2 = result.get(result.limit() - 1);
        return sw1 != (byte) 0x90 || sw2 != (byte) 0x00;
    }

    /**
     * Throws InternalErrorException for any status other than 90 00.
     */
    public static void checkSucceeded(@NonNull ByteBuffer result) throws InternalErrorException {
        if (isFailedSw(result)) {
            byte sw1 = result.get(result.limit() - 2);
            byte sw2 = result.get(result.limit() - 1);
            //noinspection StringBufferReplaceableByString
            final StringBuilder message = new StringBuilder();
            message.append(String.format("", Byte.valueOf(sw1)));
            message.append(String.format("", Byte.valueOf(sw2)));
            throw new InternalErrorException(message.toString());
        }
    }
}
