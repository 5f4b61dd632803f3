/*
 * Lists the reply types a reader sends back, each command constant naming one of these as its
 * expected reply.
 */
package ru.ralvitor.rtcore.usb.ccid.message;

public enum CcidResponse {
    RDR_to_PC_DataBlock((byte) 0x80),
    RDR_to_PC_SlotStatus((byte) 0x81),
    RDR_to_PC_Parameters((byte) 0x82),
    RDR_to_PC_Escape((byte) 0x83),
    RDR_to_PC_DataRateAndClockFrequency((byte) 0x84),
    ;

    public final byte mValue;

    CcidResponse(byte value) {
        mValue = value;
    }

    public byte getValue() {
        return mValue;
    }

    /**
     * Unknown bytes throw IllegalArgumentException; Response.getCcidResponse returns the expected
     * type for a zero byte without calling this.
     */
    public static CcidResponse fromValue(byte value) {
        for (CcidResponse response : values()) {
            if (response.mValue == value) {
                return response;
            }
        }
        throw new IllegalArgumentException("value: " + value);
    }
}
