/*
 * Separates the card channel from PC/SC bookkeeping. A reader opens a Transmitter, and APDUs then
 * pass through it one at a time, each transmit returning the card's response until close.
 */
package ru.ralvitor.rtcore.reader;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import ru.ralvitor.rtcore.exception.pcsc.PcscException;
import ru.ralvitor.rtcore.reader.card.Apdu;

/**
 * The device side of a reader (USB CCID, NFC, SPI, Bluetooth): it opens transmitters that carry
 * APDUs to the card.
 */
public interface PhysicalReader {
    /**
     * Opens a channel to the card; the caller closes it.
     */
    @NonNull
    Transmitter openTransmitter() throws PcscException;

    /**
     * An open channel to the card.
     */
    interface Transmitter extends AutoCloseable {
        /**
         * Sends a command APDU and returns the response APDU (data and SW1 SW2).
         */
        @NonNull
        ByteBuffer transmit(@NonNull Apdu apdu) throws PcscException;

        /**
         * close is narrowed to PcscException, so try-with-resources around a transmitter need
         * handle only PcscException.
         */
        @Override
        void close() throws PcscException;
    }
}
