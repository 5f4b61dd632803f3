/*
 * STAND-IN for an open device of the vendor platform's SPI service (see SpiManager): bus settings
 * and raw transfers. Only the members ru.ralvitor.rtcore.spi calls; no implementation exists off
 * the devices that have the service.
 */
package ru.ralvitor.spi;

import java.io.Closeable;
import java.io.IOException;

public interface SpiDevice extends Closeable {
    int getBitJustification();

    void setBitJustification(int bitJustification);

    int getMode();

    void setMode(int mode);

    int getBitsPerWord();

    void setBitsPerWord(int bitsPerWord);

    /** Delay between words, microseconds. */
    int getDelay();

    void setDelay(int delayMicros);

    /** Clock, Hz. */
    int getFrequency();

    void setFrequency(int frequencyHz);

    /** Full-duplex: clocks out {@code length} bytes of tx while reading as many into rx. */
    void transfer(byte[] tx, byte[] rx, int length);

    void write(byte[] data, int length);

    void read(byte[] data, int length);

    @Override
    void close() throws IOException;
}
