package ru.ralvitor.rtcore.handle;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.nio.ByteBuffer;
import java.util.Objects;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.exception.pcsc.ProtoMismatchException;
import ru.ralvitor.rtcore.exception.pcsc.UnsupportedFeatureException;
import ru.ralvitor.rtcore.reader.AllPcscReaderManager;
import ru.ralvitor.rtcore.reader.PcscReader;
import ru.ralvitor.rtcore.reader.atr.Atr;
import ru.ralvitor.rtcore.reader.card.Apdu;

/**
 * Handle.
 *
 * The class is used for interaction with smart card, for example, by APDU commands delivery to it.
 * The interface may be used only within synchronous context.
 *
 * @see HandleImpl
 */
@WorkerThread
public interface Handle extends PcscReader.StateListener {
    /**
     * Creates Handle object based on systems's reader manager, PC/SC reader and protocol.
     * @param systemReaderManager - system reader manager
     * @param reader - PC/SC reader object
     * @param protocol - transport protocol
     * @param preferredProtocols - preferred protocols
     * @param shareMode - share mode
     * @return New work Handle object instance.
     * @throws PcscException
     */
    static Handle getInstance(AllPcscReaderManager systemReaderManager,
                              PcscReader reader,
                              int protocol,
                              ShareMode shareMode,
                              int preferredProtocols) throws PcscException {
        // The requested protocol must appear among the preferred protocol bits; for example
        // protocol 2 with preferredProtocols 3 passes, with preferredProtocols 1 it is rejected.
        if ((protocol & preferredProtocols) == 0)
            throw new ProtoMismatchException(
                    "Protocols mismatch, protocol: " + protocol + ", preferredProtocols: " +
                    preferredProtocols);

        // Only protocols 1 and 2 are supported
        if (protocol != 1 && protocol != 2)
            throw new UnsupportedFeatureException("Unsupported card protocol: " + protocol);

        // Construction connects to the card immediately, so a returned Handle is already connected
        // and listening for reader events.
        return new HandleImpl(systemReaderManager, reader, protocol, shareMode);
    }

    /**
     * Returns protocol.
     * @return protocol.
     */
    int getProtocol();

    /**
     * Returns reader status.
     * @return reader status.
     */
    int getStatus();

    /**
     * Returns reader state.
     * @return reader state.
     */
    int getState();

    /**
     * Returns reader name.
     * @throws PcscException
     * @return reader name
     */
    String getName() throws PcscException;

    /**
     * Returns ATR.
     * @throws PcscException
     * @return ATR.
     */
    Atr getAtr() throws PcscException;

    /**
     * Reconnects to Smart Card.
     * @param disposition - card disposition. If value is "RESET_CARD" then will reset the card, some different
     *                      {Handle}'s will be invalidated and can not be used anymore.
     * @param shareMode - share mode
     * @param preferredProtocols - preferred protocols
     * @throws PcscException
     */
    void reconnect(Disposition.Type disposition, Handle.ShareMode shareMode, int preferredProtocols)
            throws PcscException;

    /**
     * Disconnects from smart card.
     * @param disposition - card disposition.
     */
    void close(Disposition.Type disposition) throws PcscException;

    /**
     * Transmits data to card.
     * @param sendPci - protocol information, transport layout metadata.
     * @param apduCommand - command.
     * @return result.
     * @throws PcscException
     */
    TransmitResult transmit(Apdu apduCommand, ScardIoRequest sendPci) throws PcscException;

    /**
     * Begin transaction.
     * Locks the card on the first nested call.
     * @throws PcscException
     */
    void beginTransaction() throws PcscException;

    /**
     * End transaction.
     * Once transaction finished need to unlock card.
     * Unlocking is also done in {@link Handle#close(Disposition.Type)}
     * @param dispositionType disposition
     * @throws PcscException
     */
    void endTransaction(Disposition.Type dispositionType) throws PcscException;

    /**
     * Card disposition.
     *
     * When the application disconnects from a smart card, it may use one of following constants to
     * specify how to dispose of the smart card.
     */
    class Disposition {
        /**
         * The numeric values are the ones carried in messages; fromValue maps them back and
         * rejects anything else.
         */
        public enum Type {
            /** Don't do anything special. */
            LEAVE_CARD (0x0000),

            /** Reset the card. */
            RESET_CARD (0x0001);

            Type(int value) {
                mValue = value;
            }

            /** The numeric value of the type. */
            public final int mValue;

            /**
             * Linear search over two constants; an unknown value raises
             * UnsupportedFeatureException rather than returning null.
             */
            public static Type fromValue(int value) throws UnsupportedFeatureException {
                for (Type type : values()) {
                    if (type.mValue == value)
                        return type;
                }
                throw new UnsupportedFeatureException("Unsupported card disposition: " + value);
            }
        }

        /**
         * The source handle travels with the disposition so that listeners can tell which handle
         * caused a reset and spare it.
         */
        public Disposition(@NonNull Type value, @NonNull Handle sourceHandle) {
            this.value = Objects.requireNonNull(value);
            this.sourceHandle = Objects.requireNonNull(sourceHandle);
        }

        /** Type. */
        public final Type value;

        /** Source Handle. */
        public final Handle sourceHandle;
    }

    /**
     * Card share mode.
     *
     * The following constants specify which share mode is used.
     */
    enum ShareMode {
        /** This application is not willing to share this card with other applications. */
        EXCLUSIVE (0x0001),

        /** This application is willing to share this card with other applications. */
        SHARED (0x0002);

        ShareMode(int value) {
            mValue = value;
        }

        /** The numeric value of the Share mode. */
        public final int mValue;

        /**
         * An unknown share mode value raises UnsupportedFeatureException rather than returning
         * null.
         */
        public static ShareMode fromValue(int value) throws UnsupportedFeatureException {
            for (ShareMode mode : values()) {
                if (mode.mValue == value) {
                    return mode;
                }
            }
            throw new UnsupportedFeatureException("Unsupported card share mode: " + value);
        }
    }

    /**
     * SCardIoRequest.
     *
     * Encapsulates APDU command layer information.
     */
    class ScardIoRequest {
        /**
         * A request built this way has empty PCI data, which is the only form
         * HandleImpl.checkSendPci accepts.
         */
        public ScardIoRequest(int protocol) {
            this(protocol, ByteBuffer.allocate(0));
        }

        public ScardIoRequest(int protocol, ByteBuffer pciData) {
            this.protocol = protocol;
            this.pciData = Objects.requireNonNull(pciData);
        }

        /** Protocol.*/
        public final int protocol;

        /** Transport layer metadata.*/
        public final ByteBuffer pciData;
    }

    /**
     * Transmit result.
     *
     * The structure encapsulates returned data and APDU command layer information for the response.
     */
    class TransmitResult {
        /**
         * The received PCI is the handle's own fixed request object, shared by every result of
         * that handle.
         */
        public TransmitResult(@NonNull ByteBuffer buffer, @NonNull ScardIoRequest receivedPci) {
            this.buffer = Objects.requireNonNull(buffer);
            this.receivedPci = Objects.requireNonNull(receivedPci);
        }

        /** Response. */
        public final ByteBuffer buffer;

        /** Protocol. */
        public final ScardIoRequest receivedPci;
    }
}
