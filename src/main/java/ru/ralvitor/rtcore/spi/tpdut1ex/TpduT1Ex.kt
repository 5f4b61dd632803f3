/*
 * Gives static entry points for building I-, R- and S-blocks and for parsing received blocks. Each
 * one passes straight to TpduT1ExImpl.
 */
package ru.ralvitor.rtcore.spi.tpdut1ex

import java.nio.ByteBuffer

import ru.ralvitor.rtcore.reader.card.Apdu
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ITpduT1
import ru.ralvitor.rtcore.usb.ccid.tpdut1.ParametersT1

interface TpduT1Ex : ITpduT1 {

    companion object {
        const val IFSD = 512
        const val DEFAULT_IFSC = 8

        fun buildIBlocks(apdu: Apdu, parametersT1: ParametersT1): List<TpduT1Ex> {
            return TpduT1ExImpl.buildIBlocks(apdu.asBytes(), parametersT1)
        }

        /**
         * The arguments are passed to the implementation in the opposite order from this
         * signature.
         */
        fun buildRBlock(type: ITpduT1.RBlockType, expectedIBlockSequenceNumber: Boolean): TpduT1Ex {
            return TpduT1ExImpl.buildRBlock(expectedIBlockSequenceNumber, type)
        }

        /**
         * With the defaults, the block has an empty information field and a cleared response bit,
         * that is, a request.
         */
        fun buildSBlock(type: ITpduT1.ISBlockType, info: ByteArray = byteArrayOf(), responseBit: Boolean = false): TpduT1Ex {
            return TpduT1ExImpl.buildSBlock(info, responseBit, type)
        }

        fun parse(tpdu: ByteBuffer): TpduT1Ex {
            return TpduT1ExImpl.parse(tpdu)
        }
    }
}
