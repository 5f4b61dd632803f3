/*
 * Holds a short command APDU as a read-only view and builds the common forms: header only, header
 * plus Le, header plus Lc and data, and header, Lc, data and Le. Each factory fills a buffer of
 * exact size and hands it to the constructor, which rewinds the view to position 0 so the whole
 * content is exposed. asByteBuffer returns an independent view, and asBytes returns the bytes as a
 * new array.
 */
package ru.ralvitor.rtcore.reader.card;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Apdu {
    public static final int SW1SW2_SIZE = 2;

    public static final int LC_SIZE = 1;
    public static final int HEADER_SIZE = 4;
    public static final int LE_SIZE = 1;

    public static final int MAX_SHORT_APDU_COMMAND_LENGTH = 255;
    public static final int MAX_SHORT_APDU_RESPONSE_LENGTH = 256;

    public final ByteBuffer mData;

    public Apdu(@NonNull ByteBuffer apdu) {
        // Rewinding is what makes a freshly filled buffer readable. The caller's limit is kept, so
        // wrap exposes the bytes from 0 up to that limit.
        mData = apdu.asReadOnlyBuffer();
        ((Buffer) mData).position(0);
    }

    @NonNull
    public ByteBuffer asByteBuffer() {
        return mData.duplicate();
    }

    @NonNull
    public byte[] asBytes() {
        // Reads through the stored view and then rewinds it, so repeated calls return the same
        // bytes.
        byte[] data = new byte[mData.remaining()];
        mData.get(data);
        ((Buffer) mData).position(0);
        return data;
    }

    @NonNull
    public static Apdu t0(int cls, int ins, int p1, int p2) {
        ByteBuffer content = ByteBuffer.allocate(HEADER_SIZE + LE_SIZE);
        content.put((byte) cls).put((byte) ins).put((byte) p1).put((byte) p2);
        // In short form, Le 0 asks for up to MAX_SHORT_APDU_RESPONSE_LENGTH bytes.
        content.put((byte) 0x0); //le
        return new Apdu(content);
    }

    @NonNull
    public static Apdu t0t1(int cls, int ins, int p1, int p2, int le) {
        ByteBuffer content = ByteBuffer.allocate(HEADER_SIZE + LE_SIZE);
        content.put((byte) cls).put((byte) ins).put((byte) p1).put((byte) p2);
        // Only the low 8 bits are kept, so an le of 256 becomes 0x00.
        content.put((byte) le);
        return new Apdu(content);
    }

    @NonNull
    public static Apdu t0t1(int cls, int ins, int p1, int p2, @NonNull byte[] data) {
        // Lc is a single byte, which is why data is capped at 255 bytes.
        checkDataSize(data);
        ByteBuffer content = ByteBuffer.allocate(HEADER_SIZE + LC_SIZE + data.length);
        content.put((byte) cls).put((byte) ins).put((byte) p1).put((byte) p2);
        content.put((byte) data.length).put(data); //lc
        return new Apdu(content);
    }

    @NonNull
    public static Apdu t1(int cls, int ins, int p1, int p2) {
        ByteBuffer content = ByteBuffer.allocate(HEADER_SIZE);
        content.put((byte) cls).put((byte) ins).put((byte) p1).put((byte) p2);
        return new Apdu(content);
    }

    @NonNull
    public static Apdu t1(int cls, int ins, int p1, int p2, @NonNull byte[] data, int le) {
        checkDataSize(data);
        ByteBuffer content =
                ByteBuffer.allocate(HEADER_SIZE + LC_SIZE + data.length + LE_SIZE);
        content.put((byte) cls).put((byte) ins).put((byte) p1).put((byte) p2);
        content.put((byte) data.length).put(data); // lc
        content.put((byte) le);
        return new Apdu(content);
    }

    @NonNull
    public static Apdu wrap(@NonNull ByteBuffer apdu) {
        return new Apdu(apdu);
    }

    public static void checkDataSize(@NonNull byte[] data) {
        if (data.length > MAX_SHORT_APDU_COMMAND_LENGTH) {
            throw new IllegalArgumentException(
                    "Data cannot fit into short apdu, data size: " + data.length);
        }
    }

    /**
     * get narrows the code to a signed byte, so GET_RESPONSE yields -64. getInt keeps 0xC0 = 192
     * for the factories that take int arguments.
     */
    public enum Ins {
        GET_RESPONSE(0xC0),
        GET_DATA(0xCA),
        PUT_DATA(0xDA);

        public final int mValue;

        Ins(int value) {
            this.mValue = value;
        }

        public byte get() {
            return (byte) mValue;
        }

        public int getInt() {
            return mValue;
        }
    }
}
