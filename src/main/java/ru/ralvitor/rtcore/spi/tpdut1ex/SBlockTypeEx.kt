/*
 * Adds the CIP, RELEASE and SWR S-block types, each giving its code byte through getValue.
 */
package ru.ralvitor.rtcore.spi.tpdut1ex

import ru.ralvitor.rtcore.usb.ccid.tpdut1.ITpduT1

enum class SBlockTypeEx(private val byteValue: Byte): ITpduT1.ISBlockType {

    CIP(0x04),
    RELEASE(0x06),
    SWR(0x0F);

    override fun getValue(): Byte = byteValue
}
