package ru.ralvitor.rtcore.usb.ccid.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import ru.ralvitor.rtcore.exception.CcidException;

/**
 * Starts with a header-only buffer and grows to the exact message size once the header's length
 * field is known.
 */
public class Response extends Message {
    public Response() {
        mBuffer = ByteBuffer.allocate(HEADER_SIZE);
    }

    public int bytesLeft() {
        return mBuffer.remaining();
    }

    /**
     * The replacement is written back, so later reads of the type byte see the expected type.
     */
    public CcidResponse getCcidResponse(CcidResponse requestResponseType) {
        byte responseCode = mBuffer.get(MESSAGE_TYPE_OFFSET);
        // A zero message type is replaced with the expected response type.
        if (responseCode == 0) {
            mBuffer.put(MESSAGE_TYPE_OFFSET, requestResponseType.getValue());
            return requestResponseType;
        }
        return CcidResponse.fromValue(responseCode);
    }

    /**
     * Takes input in chunks of any size, so USB packets can split the header. Bytes beyond this
     * message's end are left in data, and its position is advanced past what was consumed.
     */
    public void addData(ByteBuffer data) throws CcidException {
        // Read header from buffer.
        if (!isHeaderRead()) {
            // Mixing position and limit here assumes data's position is 0 on entry.
            int currentBytes = mBuffer.position();

            // Not enough bytes for the header yet.
            if (currentBytes + data.limit() < HEADER_SIZE) {
                mBuffer.put(data);
                return;
            }

            ByteBuffer headerTail = data.slice();
            // Takes only the bytes needed to finish the header; for example with 4 bytes already
            // buffered, 6 more are taken.
            headerTail.limit(HEADER_SIZE - mBuffer.position());
            data.position(headerTail.limit());
            mBuffer.put(headerTail);

            // Set the buffer's byte order to the CCID standard byte order LITTLE_ENDIAN.
            mBuffer.order(ByteOrder.LITTLE_ENDIAN);

            int length = getDataLength();
            // Zero is accepted and gives a header-only reply; a negative value means the length
            // field overflowed.
            if (length < 0 || length > MAX_BLOCK_SIZE) {
                throw new CcidException("Bad data length: " + length);
            }

            // Replace old one.
            ByteBuffer newBuffer = mBuffer;
            newBuffer.position(0);
            // The new buffer is set to little-endian order to match the copied header bytes.
            mBuffer = ByteBuffer.allocate(getDataLength() + HEADER_SIZE);
            mBuffer.order(ByteOrder.LITTLE_ENDIAN);
            mBuffer.put(newBuffer);
        }

        // The header is read and part or whole data is available.
        ByteBuffer dataToRead = data.slice();

        // Don't read past the end of the message.
        if (dataToRead.limit() > this.bytesLeft()) {
            dataToRead.limit(this.bytesLeft());
        }

        int position = data.position();
        data.position(position + dataToRead.limit());

        mBuffer.put(dataToRead);
    }

    public boolean isHeaderRead() {
        return mBuffer.position() >= HEADER_SIZE;
    }
}
