/*
 * Maps the single error byte of a reader reply to a named constant and back; fromValue checks
 * every constant in turn and throws on any byte not in the table.
 */
package ru.ralvitor.rtcore.usb.ccid.message;

public enum CcidError {
    COMMAND_NOT_SUPPORTED((byte) 0x00),
    SLOT_DOES_NOT_EXIST((byte) 0x05),
    CMD_ABORTED((byte) 0xFF),
    ICC_MUTE((byte) 0xFE),
    XFR_PARITY_ERROR((byte) 0xFD),
    XFR_OVERRUN((byte) 0xFC),
    HW_ERROR((byte) 0xFB),
    BAD_ATR_TS((byte) 0xF8),
    BAD_ATR_TCK((byte) 0xF7),
    ICC_PROTOCOL_NOT_SUPPORTED((byte) 0xF6),
    ICC_CLASS_NOT_SUPPORTED((byte) 0xF5),
    PROCEDURE_BYTE_CONFLICT((byte) 0xF4),
    DEACTIVATED_PROTOCOL((byte) 0xF3),
    BUSY_WITH_AUTO_SEQUENCE((byte) 0xF2),
    PIN_TIMEOUT((byte) 0xF0),
    PIN_CANCELLED((byte) 0xEF),
    CMD_SLOT_BUSY((byte) 0xE0),
    ;

    public final byte mValue;

    CcidError(byte value) {
        mValue = value;
    }

    public byte getValue() {
        return mValue;
    }

    /**
     * An unknown byte throws IllegalArgumentException rather than returning null; the message
     * prints the byte as signed, so 0xFF shows as -1.
     */
    public static CcidError fromValue(byte value) {
        for (CcidError error : values()) {
            if (error.mValue == value) {
                return error;
            }
        }
        throw new IllegalArgumentException("value: " + value);
    }
}
