/*
 * Parses a smart-card answer-to-reset byte sequence into its interface bytes and historical bytes,
 * and answers protocol questions from them. parse reads TS and T0, then follows a chain in which
 * each indicator nibble says which of TA, TB, TC and TD come next. It stores each group under its
 * index i, starting at 1, and then copies the historical bytes, whose count is the low nibble of
 * T0. The query methods only read the four sparse arrays, the historical bytes and a read-only
 * view of the raw bytes, so none of the class's own methods changes an instance after
 * construction.
 */
package ru.ralvitor.rtcore.reader.atr;

import static java.util.Objects.requireNonNull;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

import ru.ralvitor.shared.utility.BytesToHexKt;

public class Atr {
    public static final int TS_T0_SIZE = 2;
    public static final int TCK_SIZE = 1;
    public static final byte DIRECT_CONVENTION = 0x3b;
    public static final byte INVERSE_CONVENTION = 0x3f;
    /**
     * Keyed by the interface-byte group number i, so mTAi.get(1) is TA1. A key is absent when the
     * preceding indicator nibble did not announce that byte.
     */
    public final SparseArrayCompat<Byte> mTAi; // 1..N
    public final SparseArrayCompat<Byte> mTBi; // 1..N
    public final SparseArrayCompat<Byte> mTCi; // 1..N
    public final SparseArrayCompat<Byte> mTDi; // 1..N
    /**
     * Returned by getIfsc when no TA byte for T=1 is found.
     */
    public static final byte DEFAULT_IFSC = 32;

    public final byte[] mHistoricalBytes;

    public final ByteBuffer mRawAtr;

    public Atr(@NonNull SparseArrayCompat<Byte> tAi,
               @NonNull SparseArrayCompat<Byte> tBi,
               @NonNull SparseArrayCompat<Byte> tCi,
               @NonNull SparseArrayCompat<Byte> tDi,
               @NonNull byte[] historicalBytes,
               @NonNull ByteBuffer atr) {
        mTAi = requireNonNull(tAi);
        mTBi = requireNonNull(tBi);
        mTCi = requireNonNull(tCi);
        mTDi = requireNonNull(tDi);
        mHistoricalBytes = requireNonNull(historicalBytes);
        // Keeps a read-only view that shares the caller's content and keeps its position and
        // limit. equals and hashCode compare the view's remaining bytes.
        mRawAtr = atr.asReadOnlyBuffer();
    }

    /**
     * Each getter returns empty when group i has no such byte, for example getTD(2) on an ATR
     * whose TD1 high nibble lacks bit 0x8.
     */
    public Optional<Byte> getTA(int i) {
        return Optional.ofNullable(mTAi.get(i));
    }

    public Optional<Byte> getTB(int i) {
        return Optional.ofNullable(mTBi.get(i));
    }

    public Optional<Byte> getTC(int i) {
        return Optional.ofNullable(mTCi.get(i));
    }

    public Optional<Byte> getTD(int i) {
        return Optional.ofNullable(mTDi.get(i));
    }

    public boolean isSupportDeclaredForT0() {
        return isSupportDeclaredForT(0x0);
    }

    public boolean isSupportDeclaredForT1() {
        return isSupportDeclaredForT(0x1);
    }

    /**
     * Checks the low nibble, the offered protocol, of every TD byte. It returns false when the ATR
     * carries no TD byte at all.
     */
    public final boolean isSupportDeclaredForT(int t) {
        for (int j = 0; j < mTDi.size(); ++j) {
            if ((mTDi.valueAt(j) & 0x0F) == t) {
                return true;
            }
        }
        return false;
    }

    public byte getFirstOfferedProtocol() {
        // Takes the low nibble of TD1, and falls back to 0 when TD1 is absent.
        return (byte) (mTDi.get(1, (byte) 0x00) & 0x0F);
    }

    public byte getIfsc() {
        for (int j = 0; j < mTDi.size(); ++j) {
            // Only TD bytes from index 2 on count. If TD2 = 0x81 offers protocol 1 and TA3 = 0xFE,
            // the result is (byte) 0xFE. If TA3 is missing, the result falls back to DEFAULT_IFSC.
            if ((mTDi.valueAt(j) & 0x0F) == 0x1 && mTDi.keyAt(j) >= 2) {
                return mTAi.get(mTDi.keyAt(j) + 1, DEFAULT_IFSC);
            }
        }
        return DEFAULT_IFSC;
    }

    public boolean isRalvitorAtr() {
        // True when the historical bytes equal, byte for byte, the array of any AtrTokenType
        // constant.
        for (AtrTokenType tokenType : AtrTokenType.values()) {
            if (Arrays.equals(tokenType.getHistoricalAtr(), mHistoricalBytes)) {
                return true;
            }
        }
        return false;
    }

    public ByteBuffer getRawAtr() {
        // Returns a fresh read-only view on each call, so a caller that moves the view's position
        // cannot disturb mRawAtr.
        return mRawAtr.asReadOnlyBuffer();
    }

    public static Atr parse(@NonNull ByteBuffer rawAtr) {
        // Uses absolute gets and limit() throughout, so the passed buffer's position is never
        // moved, and index 0 is always TS whatever that position is.
        if (rawAtr.limit() < 2) {
            throw new AtrParsingException("No TS, T0 bytes");
        }

        byte ts = rawAtr.get(0);
        if (ts != DIRECT_CONVENTION && ts != INVERSE_CONVENTION) {
            throw new AtrParsingException("Unexpected TS byte value " + ts);
        }

        byte t0 = rawAtr.get(1);

        // Example: T0 = 0x92 gives 2 historical bytes and the indicator 0x9, so TA1 and TD1
        // follow.
        int numHistoricalBytes = t0 & 0x0F;
        int currentViFlags = (t0 & 0xF0) >> 4;

        SparseArrayCompat<Byte> tAi = new SparseArrayCompat<>();
        SparseArrayCompat<Byte> tBi = new SparseArrayCompat<>();
        SparseArrayCompat<Byte> tCi = new SparseArrayCompat<>();
        SparseArrayCompat<Byte> tDi = new SparseArrayCompat<>();
        int currentIndex = TS_T0_SIZE;
        int interfaceByteIndexTi = 1;
        // Each pass reads group i in the order TA, TB, TC, TD, as bits 0x1, 0x2, 0x4 and 0x8 of
        // the nibble dictate. A TD byte supplies the next nibble and advances i, and a nibble
        // without 0x8 ends the chain. An absolute get past the limit inside a pass throws the
        // ByteBuffer IndexOutOfBoundsException.
        while (currentIndex < rawAtr.limit()) {
            if ((currentViFlags & 0x1) != 0) {
                tAi.append(interfaceByteIndexTi, rawAtr.get(currentIndex++));
            }
            if ((currentViFlags & 0x2) != 0) {
                tBi.append(interfaceByteIndexTi, rawAtr.get(currentIndex++));
            }
            if ((currentViFlags & 0x4) != 0) {
                tCi.append(interfaceByteIndexTi, rawAtr.get(currentIndex++));
            }
            if ((currentViFlags & 0x8) == 0) {
                break;
            } else {
                byte tD = rawAtr.get(currentIndex++);
                tDi.append(interfaceByteIndexTi, tD);
                currentViFlags = (tD & 0xF0) >> 4;
                ++interfaceByteIndexTi;
            }
        }

        // Accepts the length with or without one trailing TCK byte, which is not read here.
        // Example: 3B 92 TA1 TD1(0x01) H1 H2 ends the chain at index 4, so a limit of 6 or 7
        // passes.
        if (currentIndex + numHistoricalBytes != rawAtr.limit()
                && currentIndex + numHistoricalBytes != rawAtr.limit() - TCK_SIZE) {
            throw new AtrParsingException("ATR length is out of range: "
                    + (currentIndex + numHistoricalBytes));
        }
        byte[] historicalBytes = new byte[numHistoricalBytes];
        for (int i = 0; i < numHistoricalBytes; ++i) {
            historicalBytes[i] = rawAtr.get(currentIndex + i);
        }

        return new Atr(tAi, tBi, tCi, tDi, historicalBytes, rawAtr);
    }

    /**
     * Compares position by position. SparseArrayCompat keeps keys sorted, so arrays with the same
     * key-value pairs line up. Two nulls, or the same instance, count as equal.
     */
    public static boolean sparseArraysEquals(
            @Nullable SparseArrayCompat<Byte> firstOne,
            @Nullable SparseArrayCompat<Byte> secondOne) {
        if (firstOne == secondOne) {
            return true;
        }

        if (firstOne == null || secondOne == null) {
            return false;
        }

        int size = firstOne.size();
        if (secondOne.size() != size) {
            return false;
        }

        for (int i = 0; i < size; ++i) {
            if (firstOne.keyAt(i) != secondOne.keyAt(i)) {
                return false;
            }
            if (!Objects.equals(secondOne.valueAt(i), firstOne.valueAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Atr atr = (Atr) o;

        return sparseArraysEquals(mTAi, atr.mTAi)
                && sparseArraysEquals(mTBi, atr.mTBi)
                && sparseArraysEquals(mTCi, atr.mTCi)
                && sparseArraysEquals(mTDi, atr.mTDi)
                && Arrays.equals(mHistoricalBytes, atr.mHistoricalBytes)
                && Objects.equals(mRawAtr, atr.mRawAtr);
    }

    @Override
    public int hashCode() {
        // Hashes only the raw bytes and the historical bytes. Objects that are equal under equals
        // match on both, so the equals/hashCode contract holds.
        int result = Objects.hash(mRawAtr);
        result = 31 * result + Arrays.hashCode(mHistoricalBytes);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + BytesToHexKt.asHex(getRawAtr());
    }

    /**
     * Unchecked exception that parse throws for missing TS or T0 bytes, an unexpected TS value, or
     * a length mismatch.
     */
    public static class AtrParsingException extends RuntimeException {

        public AtrParsingException(String reason) {
            super(reason);
        }
    }
}
