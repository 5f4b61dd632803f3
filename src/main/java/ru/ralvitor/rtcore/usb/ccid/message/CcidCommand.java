package ru.ralvitor.rtcore.usb.ccid.message;

import java.util.Objects;

/**
 * Commands that PC sends to reader
 */
public enum CcidCommand {
    /**
     * Starts ICCD activation on slot; returns ATR
     */
    PC_to_RDR_IccPowerOn((byte) 0x62, CcidResponse.RDR_to_PC_DataBlock),
    /**
     * Stops ICCD activation on slot
     */
    PC_to_RDR_IccPowerOff((byte) 0x63, CcidResponse.RDR_to_PC_SlotStatus),
    /**
     * Returns status of selected slot
     */
    PC_to_RDR_GetSlotStatus((byte) 0x65, CcidResponse.RDR_to_PC_SlotStatus),
    /**
     * Sends data block to ICCD
     */
    PC_to_RDR_XfrBlock((byte) 0x6F, CcidResponse.RDR_to_PC_DataBlock),
    /**
     * Requests transport specific parameters
     */
    PC_to_RDR_GetParameters((byte) 0x6C, CcidResponse.RDR_to_PC_Parameters),
    /**
     * Resets transport specific parameters to ATR default
     */
    PC_to_RDR_ResetParameters((byte) 0x6D, CcidResponse.RDR_to_PC_Parameters),
    /**
     * Sets transport specific parameters to current PPS settings
     */
    PC_to_RDR_SetParameters((byte) 0x61, CcidResponse.RDR_to_PC_Parameters),
    /**
     * Control the reader vendor specific features
     */
    PC_to_RDR_Escape((byte) 0x6B, CcidResponse.RDR_to_PC_Escape),
    /**
     * Starts and stops the internal clock to ICCD
     */
    PC_to_RDR_IccClock((byte) 0x6E, CcidResponse.RDR_to_PC_SlotStatus),
    /**
     * Sends data using APDU or T=0 protocol handling
     */
    PC_to_RDR_T0APDU((byte) 0x6A, CcidResponse.RDR_to_PC_SlotStatus),
    /**
     * Executes selected secure command
     */
    PC_to_RDR_Secure((byte) 0x69, CcidResponse.RDR_to_PC_DataBlock),
    /**
     * Controls mechanical features of the reader
     */
    PC_to_RDR_Mechanical((byte) 0x71, CcidResponse.RDR_to_PC_SlotStatus),
    /**
     * Aborts currently executing command on selected slot
     */
    PC_to_RDR_Abort((byte) 0x72, CcidResponse.RDR_to_PC_SlotStatus),
    /**
     * Sets the protocol data rate and clock frequency supported by the reader
     */
    PC_to_RDR_SetDataRateAndClockFrequency((byte) 0x73, CcidResponse.RDR_to_PC_DataRateAndClockFrequency),
    /**
     * Every command names the response type its reply must carry; IccPowerOn, XfrBlock and Secure
     * all expect a DataBlock reply.
     */
    ;

    /**
     * Byte written at MESSAGE_TYPE_OFFSET of the header when a Command is built.
     */
    public final byte mValue;

    public final CcidResponse mResponse;

    /**
     * The response is required non-null so callers can match a reply type without a null check.
     */
    CcidCommand(byte value, CcidResponse response) {
        mValue = value;
        mResponse = Objects.requireNonNull(response);
    }

    public byte getValue() {
        return mValue;
    }

    public CcidResponse getCcidResponse() {
        return mResponse;
    }
}
