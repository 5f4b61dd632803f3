/*
 * Builds and parses Bluetooth packets framed by ':' and 0x0A, where each frame, backslash or '$'
 * byte inside is prefixed by a backslash. An outgoing Message fills its header, CRC included, from
 * the command, then escapes header and command into mData. Incoming bytes are cut from a stream by
 * checkStartEnd, then unescaped and split into a 16-byte header and the command. makeReplyMessage
 * also runs checkConsistency against the request, while checkCrc32 and checkRet are separate
 * calls.
 */
package ru.ralvitor.rtcore.bluetooth.device;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

import ru.ralvitor.rtcore.bluetooth.device.exception.BadDataBtException;

public class Message {
    /**
     * Unescaped command bytes; the outgoing constructor keeps the caller's buffer itself, not a
     * copy.
     */
    public final ByteBuffer mCommand;
    public final Header mHeader;
    /**
     * For outgoing messages, the escaped frame ready to send; for parsed ones, the whole unescaped
     * frame, still with ':' and 0x0A.
     */
    public ByteBuffer mData;

    public static final byte FIRST_BYTE = ':';
    public static final byte LAST_BYTE = 0x0A;
    public static final byte SLASH_BYTE = '\\';
    /**
     * After the backslash, '$' and the backslash itself are written unchanged; only ':' and 0x0A
     * are replaced.
     */
    public static final byte DOLLAR_BYTE = '$';
    // Байты, которыми после SLASH_BYTE заменяются FIRST_BYTE и LAST_BYTE
    public static final byte FIRST_BYTE_IMAGE_WTF = 'c';
    public static final byte LAST_BYTE_IMAGE_WTF = 'n';

    /**
     * escape() prefixes these with SLASH_BYTE, and makePacket() counts them to size mData.
     */
    public static final HashSet<Byte> sEscapeSymbols =
            new HashSet<>(Arrays.asList(FIRST_BYTE, LAST_BYTE, SLASH_BYTE, DOLLAR_BYTE));

    /**
     * Ищет в source полный пакет, начинающийся со знака ':' и заканчивающийся знаком 0x0A
     * @param source, в котором идет поиск
     * @param dest, куда перемещается остальная часть source после пакета
     * @return часть source начиная с ':' и до 0x0A если такая пара символов найдена или null
     */
    public static ByteBuffer checkStartEnd(ByteBuffer source, ByteBuffer dest) {
        // The scan keeps the last 0x0A after a ':' and the last ':' before it, so with several
        // frames in source only the tail-most pair is used.
        Integer candidateStart = null;
        Integer startIndex = null;
        Integer endIndex = null;
        int initialPosition = source.position();
        for (int i = 0; i < source.limit(); i++) {
            byte currentByte = source.get(i);
            if (FIRST_BYTE == currentByte) {
                candidateStart = i;
            } else if (null != candidateStart && LAST_BYTE == currentByte) {
                startIndex = candidateStart;
                endIndex = i;
            }
        }
        if (null == startIndex || null == endIndex) {
            return null;
        }
        ByteBuffer duplicate = source.duplicate();
        duplicate.position(startIndex);
        // Shares content with source rather than copying it; with ':' at index 1 and 0x0A at 4, it
        // holds the 4 bytes from 1 to 4.
        ByteBuffer fullMessage = duplicate.slice();
        fullMessage.limit(endIndex - startIndex + 1);
        source.position(endIndex + 1);
        // Bytes after the frame, up to source's limit, go to dest at its current position.
        dest.put(source.slice());
        // A start position of 20 and a frame ending at 11 leave dest at 8; a start position at or
        // before the frame's end makes this negative, and position() throws.
        dest.position(initialPosition - endIndex - 1);
        return fullMessage;
    }

    /**
     * Reads source by absolute index up to its limit, ignoring its position. A backslash followed
     * by 'c' gives ':', by 'n' gives 0x0A, and by any other byte gives that byte; a trailing lone
     * backslash throws.
     */
    public static void unescape(ByteBuffer source, ByteBuffer dest)
            throws BadDataBtException {
        for (int i = 0; i < source.limit(); i++) {
            byte currentByte = source.get(i);
            if (SLASH_BYTE == currentByte) {
                i++;
                if (i == source.limit()) {
                    throw new BadDataBtException("Slash byte cannot be the last byte");
                } else {
                    currentByte = source.get(i);
                    if (FIRST_BYTE_IMAGE_WTF == currentByte) {
                        dest.put(FIRST_BYTE);
                    } else if (LAST_BYTE_IMAGE_WTF == currentByte) {
                        dest.put(LAST_BYTE);
                    } else {
                        dest.put(currentByte);
                    }
                }
            } else {
                dest.put(currentByte);
            }
        }
        // Leaves dest's limit at the end of the output, so resetting its position to 0 makes it
        // readable.
        dest.limit(dest.position());
    }

    /**
     * Inverse of unescape: ':' becomes backslash and 'c', 0x0A becomes backslash and 'n', and
     * backslash and '$' just gain a backslash; dest is left after the written bytes.
     */
    public static void escape(ByteBuffer source, ByteBuffer dest) {
        for (int i = 0; i < source.limit(); i++) {
            byte currentByte = source.get(i);
            if (sEscapeSymbols.contains(currentByte)) {
                dest.put(SLASH_BYTE);
            }
            if (FIRST_BYTE == currentByte) {
                dest.put(FIRST_BYTE_IMAGE_WTF);
            } else if (LAST_BYTE == currentByte) {
                dest.put(LAST_BYTE_IMAGE_WTF);
            } else {
                dest.put(currentByte);
            }
        }
    }

    public static Message makeCommandMessage(Header.Pid pid, ByteBuffer command,
                                                  short packetNumber) {
        return new Message(pid, command, packetNumber);
    }

    /**
     * Neither the CRC nor the ret field is checked here.
     */
    public static Message makeReplyMessage(ByteBuffer data, Message replyTo)
            throws BadDataBtException {
        Message answer = new Message(data);
        answer.checkConsistency(replyTo);
        return answer;
    }

    public Message(Header.Pid pid, ByteBuffer command, short packetNumber) {
        Objects.requireNonNull(command);
        mCommand = command;
        mHeader = new Header();
        mHeader.setDataLength((short) command.limit());
        mHeader.setPacketNumber(packetNumber);
        mHeader.setPid(pid);
        // Computed only after length, packet number and pid are set, so the header it receives
        // already holds them.
        mHeader.setCrc32(Header.crc32(mHeader, mCommand));
        makePacket();
    }

    public Message(ByteBuffer data)
            throws BadDataBtException {
        mData = ByteBuffer.allocate(data.limit());
        unescape(data, mData);
        int escapedLength = mData.limit();
        final int headerLength = 16;
        byte[] headerBytes = new byte[headerLength];
        // Skips the leading ':'; fewer than 17 unescaped bytes make this read underflow, and
        // exactly 17 gives a command size of -1, which allocate rejects.
        mData.position(1);
        mData.get(headerBytes, 0, headerLength);
        mHeader = new Header(headerBytes);
        // - headerLength для хедера и -2 чтобы вычесть первый и последний байты
        mCommand = ByteBuffer.allocate(escapedLength - headerLength - 2);
        // A 30-byte unescaped frame yields a 12-byte command copied from indices 17 to 28,
        // dropping the closing 0x0A.
        mCommand.put(mData.array(), 1 + headerLength, mCommand.limit());
    }

    public final void makePacket() {
        // -1 и +1 для первого и последнего байта + команда + хедер
        int numberOfBytesToEscape = 2 + mCommand.limit() + mHeader.limit();
        for (byte b : mHeader.array()) {
            if (sEscapeSymbols.contains(b)) {
                numberOfBytesToEscape++;
            }
        }
        for (byte b : mCommand.array()) {
            if (sEscapeSymbols.contains(b)) {
                numberOfBytesToEscape++;
            }
        }
        mData = ByteBuffer.allocate(numberOfBytesToEscape);
        // На первом месте не эскейпится первый байт
        mData.put(FIRST_BYTE);
        escape(mHeader.getBuffer(), mData);
        escape(mCommand, mData);
        // Не эскейпится последний байт
        mData.put(LAST_BYTE);
    }

    /**
     * The first failing check throws: both versions must be 1, packet number and pid must equal
     * the request's, and the command length must equal the header's data length.
     */
    public final void checkConsistency(Message sourceMessage) throws BadDataBtException {
        if (1 != mHeader.getVersion()) {
            throw new BadDataBtException("Wrong header version");
        }
        if (1 != mHeader.getProtocolVersion()) {
            throw new BadDataBtException("Wrong protocol version");
        }
        if (sourceMessage.mHeader.getPacketNumber() != mHeader.getPacketNumber()) {
            throw new BadDataBtException("Wrong packet number");
        }
        if (sourceMessage.getHeader().getPid() != mHeader.getPid()) {
            throw new BadDataBtException("Wrong pid");
        }
        if (mCommand.limit() != mHeader.getDataLength()) {
            throw new BadDataBtException("Wrong data length");
        }
    }

    public void checkCrc32() throws BadDataBtException {
        if (Header.crc32(mHeader, mCommand) != mHeader.getCrc32()) {
            throw new BadDataBtException("Crc32 doesn't match");
        }
    }

    public void checkRet() throws BadDataBtException {
        if (!(Header.Pid.ZERO == mHeader.getRet() || Header.Pid.WAIT_PACKET == mHeader.getRet())) {
            throw new BadDataBtException("Ret is neither WAIT_PACKET nor ZERO");
        }
    }

    /**
     * Returns the internal buffer itself, so reading it moves mData's own position.
     */
    public ByteBuffer getBuffer() {
        mData.position(0);
        return mData;
    }

    /**
     * The read-only view keeps its own position but shares content with mCommand.
     */
    public ByteBuffer getCommand() {
        mCommand.position(0);
        return mCommand.asReadOnlyBuffer();
    }

    public Header getHeader() {
        return mHeader;
    }

    public boolean isWaitPacket() throws BadDataBtException {
        return Header.Pid.WAIT_PACKET == mHeader.getRet();

    }
}
