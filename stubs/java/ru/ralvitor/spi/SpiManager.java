/*
 * STAND-IN for the vendor platform's SPI system service (Context.getSystemService("spi")), which
 * exists only in the firmware of devices with a Ralvitor ECP chip on the SPI bus. It is not
 * published anywhere; this interface carries just the members ru.ralvitor.rtcore.spi calls. On any
 * other device (and under Robolectric) getSystemService("spi") returns null, so nothing implements it.
 */
package ru.ralvitor.spi;

import java.io.IOException;
import java.util.List;

public interface SpiManager {
    /** Names of the SPI devices that are Ralvitor tokens. */
    List<String> getRalvitorDevices();

    /** Opens one of {@link #getRalvitorDevices()}; the caller closes it. */
    SpiDevice openSpiDevice(String device) throws IOException;
}
