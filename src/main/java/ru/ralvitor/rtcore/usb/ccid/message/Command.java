/*
 * Builds outgoing reader messages: each factory allocates header plus payload, the constructor
 * fills the common header, and any command-specific byte is then written at offset 7 with absolute
 * puts that leave the position alone. Data commands copy the payload after the 10-byte header,
 * while header-only commands carry a zero length. Every factory addresses slot 0 and takes the
 * sequence number from the caller.
 */
package ru.ralvitor.rtcore.usb.ccid.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

import ru.ralvitor.rtcore.exception.pcsc.InternalErrorException;

public class Command extends Message {
    /**
     * Slot used by every factory method; only the public constructor accepts another slot.
     */
    public static final byte SLOT = 0;

    public final CcidCommand mCcidCommand;

    public Command(CcidCommand command, int dataLength, byte slot, byte sequence) {
        mCcidCommand = Objects.requireNonNull(command);

        // Little-endian order must be set before putInt so the length is written low byte first,
        // e.g. a length of 5 becomes 05 00 00 00 at offsets 1 to 4.
        mBuffer = ByteBuffer.allocate(dataLength + HEADER_SIZE);
        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
        mBuffer.put(MESSAGE_TYPE_OFFSET, mCcidCommand.getValue());
        mBuffer.putInt(DATA_LENGTH_OFFSET, dataLength);
        mBuffer.put(SLOT_OFFSET, slot);
        mBuffer.put(SEQUENCE_OFFSET, sequence);
    }

    public static Command getEscapeCommand(byte sequence, ByteBuffer data)
            throws InternalErrorException {
        return makeDataCommand(CcidCommand.PC_to_RDR_Escape, sequence, data);
    }

    public static Command getParametersCommand(byte sequence) {
        return makeHeaderOnlyCommand(CcidCommand.PC_to_RDR_GetParameters, sequence);
    }

    public static Command getSlotStatusCommand(byte sequence) {
        return makeHeaderOnlyCommand(CcidCommand.PC_to_RDR_GetSlotStatus, sequence);
    }

    public static Command iccClockCommand(byte sequence, byte controlCommand) {
        Command result = makeHeaderOnlyCommand(CcidCommand.PC_to_RDR_IccClock, sequence);
        // Written after construction, so it replaces the zero byte the header-only constructor
        // left at offset 7.
        result.mBuffer.put(CLOCK_COMMAND_OFFSET, controlCommand);
        return result;
    }

    public static Command makeDataCommand(CcidCommand command, byte sequence, ByteBuffer data)
            throws InternalErrorException {
        // The length field is data.limit(), and put copies from data's position to its limit,
        // leaving data's position at its limit; a 5-byte payload gives a 15-byte buffer with the
        // payload at offsets 10 to 14.
        final int dataLength = data.limit();
        if (dataLength > MAX_BLOCK_SIZE) {
            throw new InternalErrorException("Data limit is too large: " + dataLength);
        }
        final Command result = new Command(command, dataLength, SLOT, sequence);
        // The header was written with absolute puts, so the position is still 0 and must be moved
        // to the data offset first.
        result.mBuffer.position(DATA_OFFSET);
        result.mBuffer.put(data);

        return result;
    }

    public static Command makeHeaderOnlyCommand(CcidCommand command, byte sequence) {
        return new Command(command, 0, SLOT, sequence);
    }

    public static Command powerOffCommand(byte sequence) {
        return makeHeaderOnlyCommand(CcidCommand.PC_to_RDR_IccPowerOff, sequence);
    }

    public static Command powerOnCommand(byte sequence, byte powerSelect) {
        Command result = makeHeaderOnlyCommand(CcidCommand.PC_to_RDR_IccPowerOn, sequence);
        result.mBuffer.put(POWER_SELECT_OFFSET, powerSelect);
        return result;
    }

    public static Command resetParametersCommand(byte sequence) {
        return makeHeaderOnlyCommand(CcidCommand.PC_to_RDR_ResetParameters, sequence);
    }

    public static Command setParametersCommand(byte sequence, byte protocolNum, ByteBuffer data)
            throws InternalErrorException {
        Command result = makeDataCommand(CcidCommand.PC_to_RDR_SetParameters, sequence, data);
        result.mBuffer.put(PROTOCOL_NUM_OFFSET, protocolNum);
        return result;
    }

    public static Command xfrBlockCommand(byte sequence, ByteBuffer data)
            throws InternalErrorException {
        return makeDataCommand(CcidCommand.PC_to_RDR_XfrBlock, sequence, data);
    }

    public static Command xfrBlockCommand(byte sequence, byte bwi, ByteBuffer data)
            throws InternalErrorException {
        Command result = xfrBlockCommand(sequence, data);
        result.mBuffer.put(BWI_OFFSET, bwi);
        return result;
    }

    public CcidCommand getCcidCommand() {
        return mCcidCommand;
    }
}
