/*
 * Names the message types that arrive on the interrupt endpoint and records the exact total length
 * of each, which the interrupt parser compares with the received byte count.
 */
package ru.ralvitor.rtcore.usb.ccid.message;

/**
 * Events received from interrupt end point
 */
public enum CcidInterrupt {
    /**
     * Notifies slot change
     */
    RDR_to_PC_NotifySlotChange((byte) 0x50, 2),
    /**
     * Notifies hardware error occurred in slot
     */
    RDR_to_PC_HardwareError((byte) 0x51, 4),
    ;

    public final byte mValue;

    /**
     * Whole message length including the type byte: a slot change notice is 2 bytes and a hardware
     * error notice is 4.
     */
    public final int mMessageSize;

    CcidInterrupt(byte value, int messageSize) {
        mValue = value;
        mMessageSize = messageSize;
    }

    public byte getValue() {
        return mValue;
    }

    public int getMessageSize() {
        return mMessageSize;
    }

    public static CcidInterrupt fromValue(byte value) {
        for (CcidInterrupt interrupt : values()) {
            if (interrupt.mValue == value) {
                return interrupt;
            }
        }
        throw new IllegalArgumentException("value: " + value);
    }
}
