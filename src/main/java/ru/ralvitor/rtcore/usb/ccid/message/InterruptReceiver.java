/*
 * Waits for event messages from a reader's interrupt endpoint and turns each received packet into
 * a typed message. The constructor acquires the reader's USB connection and binds one reusable
 * request to the endpoint, and close releases that connection to pair with the acquire.
 * receiveInterrupt queues the request, blocks until a request on the connection completes, then
 * parses the received bytes; every failure, parsing included, is returned inside a ReceiveResult
 * instead of being thrown.
 */
package ru.ralvitor.rtcore.usb.ccid.message;

import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.usb.UsbPcscReader;

public class InterruptReceiver implements AutoCloseable {
    public final UsbPcscReader.UsbPhysicalReader mUsbPhysicalReader;
    public final UsbEndpoint mInterruptEndpoint;
    public final UsbRequest mInterruptRequest = new UsbRequest();

    public InterruptReceiver(UsbPcscReader.UsbPhysicalReader usbPhysicalReader)
            throws PcscException {
        mUsbPhysicalReader = Objects.requireNonNull(usbPhysicalReader);

        mInterruptEndpoint = Objects.requireNonNull(mUsbPhysicalReader.getInterruptEndpoint());

        mInterruptRequest.initialize(mUsbPhysicalReader.acquireUsbConnection(), mInterruptEndpoint);
    }

    @Override
    public void close() throws PcscException {
        mUsbPhysicalReader.releaseUsbConnection();
    }

    public ReceiveResult receiveInterrupt() {
        // At most one packet is read per call, sized by the endpoint's maximum packet size.
        ByteBuffer buffer = ByteBuffer.allocate(mInterruptEndpoint.getMaxPacketSize());
        if (!mInterruptRequest.queue(buffer)) {
            return ReceiveResult.error(new RuntimeException("Queueing operation failed"));
        }
        // requestWait returns whichever request on the connection finishes, so another request
        // coming back is reported as an error instead of reading this buffer.
        if (!mInterruptRequest.equals(mUsbPhysicalReader.getUsbConnection().requestWait())) {
            return ReceiveResult.error(new RuntimeException("Can not get request result"));
        }

        try {
            // Only bytes up to the buffer's position after completion reach the parser; an empty
            // packet makes bytes[0] throw, which the catch below turns into an error result.
            return ReceiveResult.success(Message.parse(Arrays.copyOf(buffer.array(),
                    buffer.position())));
        } catch (Exception e) {
            return ReceiveResult.error(e);
        }
    }

    public static class Message {
        /**
         * Bit set when a card is present in slot 0
         */
        public static final byte CURRENT_STATE_MASK = 0x1;

        /**
         * Bit set when the state of slot 0 has changed
         */
        public static final byte CHANGED_STATUS_MASK = 0x2;

        public final CcidInterrupt mType;
        public final byte[] mBytes;

        public Message(CcidInterrupt type, byte[] bytes) {
            mType = Objects.requireNonNull(type);
            mBytes = Objects.requireNonNull(bytes);
        }

        /**
         * The type byte must be known and the length must match it exactly, so a 3-byte slot
         * change notice is rejected.
         */
        public static Message parse(byte[] bytes) {
            CcidInterrupt type = CcidInterrupt.fromValue(bytes[0]);
            if (type.getMessageSize() != bytes.length) {
                throw new IllegalArgumentException("Can not parse interrupt message: " + type);
            }
            return new Message(type, bytes);
        }

        public CcidInterrupt getType() {
            return mType;
        }

        /**
         * Worked example: a second byte of 0x03 gives present (0x03 & 0x1 = 1) and changed (0x03 &
         * 0x2 = 2).
         */
        public boolean isSlot0Present() {
            if (CcidInterrupt.RDR_to_PC_NotifySlotChange != getType()) {
                throw new IllegalStateException("Wrong message type: " + getType());
            }

            return (mBytes[1] & CURRENT_STATE_MASK) != 0;
        }

        public boolean isSlot0StateChanged() {
            if (CcidInterrupt.RDR_to_PC_NotifySlotChange != getType()) {
                throw new IllegalStateException("Wrong message type: " + getType());
            }

            return (mBytes[1] & CHANGED_STATUS_MASK) != 0;
        }
    }

    public static class ReceiveResult {
        @Nullable
        public final Message mMessage;
        @Nullable
        public final RuntimeException mException;

        public ReceiveResult(
                @Nullable Message message,
                @Nullable Exception exception) {
            mMessage = message;
            // Any exception is wrapped in a new RuntimeException so getMessage can throw it
            // unchecked; the both-null check runs after the fields are assigned.
            mException = exception != null ? new RuntimeException(exception) : null;

            if (message == null && exception == null) {
                throw new IllegalArgumentException("Both message end exception are null");
            }
        }

        public static ReceiveResult error(Exception exception) {
            return new ReceiveResult(null, exception);
        }

        public static ReceiveResult success(Message message) {
            return new ReceiveResult(message, null);
        }

        /**
         * Throws the wrapped exception whenever one was recorded, even if a message is also
         * present; callers that must not throw can test mException first.
         */
        public Message getMessage() {
            if (mException != null) {
                throw mException;
            }

            return Objects.requireNonNull(mMessage);
        }
    }
}
