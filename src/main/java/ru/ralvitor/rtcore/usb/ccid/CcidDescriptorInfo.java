package ru.ralvitor.rtcore.usb.ccid;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * This class represents CCID class-specific descriptor info.
 */
public class CcidDescriptorInfo {
    @NonNull
    public final byte[] mRawCcidDescriptor;

    public static final byte CCID_DESCRIPTOR_TYPE = (byte) 0x21;
    public static final byte CCID_DESCRIPTOR_SIZE = (byte) 54;

    public enum Feature {
        /**
         * No special characteristics active.
         */
        NO_SPECIAL_CHARACTERISTICS(0x0000_0000),
        /**
         * Automatic parameter configuration based on ATR.
         */
        AUTOMATIC_PARAMETER_CONFIGURATION_BASED_ON_ATR(0x0000_0002),
        /**
         * Automatic ICC activation on insert.
         */
        AUTOMATIC_ICC_ACTIVATION_ON_INSERT(0x0000_0004),
        /**
         * Automatic ICC voltage selection.
         */
        AUTOMATIC_ICC_VOLTAGE_SELECTION(0x0000_0008),
        /**
         * Automatic ICC clock frequency change.
         */
        AUTOMATIC_ICC_CLOCK_FREQUENCY_CHANGE(0x0000_0010),
        /**
         * Automatic baud rate change.
         */
        AUTOMATIC_BAUD_RATE_CHANGE(0x0000_0020),
        /**
         * Automatic parameters negotiation was made by the CCID..
         */
        AUTOMATIC_PARAMETERS_NEGOTIATION(0x0000_0040),
        /**
         * Automatic PPS was run made by the CCID.
         */
        AUTOMATIC_PPS(0x0000_0080),
        /**
         * CCID can set ICC in clock stop mode.
         */
        CLOCK_STOP_MODE(0x0000_0100),
        /**
         * NAD value other than 0x00 is accepted
         * (T=1 protocol in use).
         */
        NAD_OTHER_THEN_ZERO(0x0000_0200),
        /**
         * Automatic IFSD exchange was made by the CCID..
         */
        AUTOMATIC_IFSD_EXCHANGE(0x0000_0400),
        /**
         * USB Wake up signaling is supported.
         */
        USB_WAKE_UP_SIGNALING(0x0010_0000);

        public final int mValue;

        Feature(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    public enum ExchangeLevel {
        /**
         * TPDU level exchanges with CCID.
         */
        TPDU,
        /**
         * Short APDU level exchange with CCID.
         */
        SHORT_APDU,
        /**
         * Short and Extended APDU Level exchanges is supported.
         */
        SHORT_AND_EXTENDED_APDU,
        /**
         * Character level exchanges.
         * No another value specified in the 'dwFeatures' flags is supported.
         */
        CHARACTER
    }

    public CcidDescriptorInfo(@NonNull byte[] rawCcidDescriptor) {
        this.mRawCcidDescriptor = Objects.requireNonNull(rawCcidDescriptor);
    }

    /**
     * Creates a {@link CcidDescriptorInfo}.
     *
     * @throws IllegalArgumentException if the CCID descriptor is not found in the provided array
     */
    public static CcidDescriptorInfo parse(@NonNull byte[] arrayWhereCcidDescriptorInside) {
        // Stops one byte short of the end because each step reads both a length byte and the type
        // byte that follows it.
        for (int i = 0; i < arrayWhereCcidDescriptorInside.length - 1; ) {
            // The length byte is read unsigned so that values above 127 are not taken as negative
            // and do not send the index backwards.
            final int length = Byte.toUnsignedInt(arrayWhereCcidDescriptorInside[i]);
            final byte type = arrayWhereCcidDescriptorInside[i + 1];

            // A zero length would never advance the index, so the loop would spin forever without
            // this check.
            if (length == 0)
                break;

            // The last check rejects a descriptor that claims 54 bytes but is cut off by the end
            // of the array, e.g. i = 20 in a 60-byte array.
            if ((length == CCID_DESCRIPTOR_SIZE) && (type == CCID_DESCRIPTOR_TYPE)
                    && (length <= arrayWhereCcidDescriptorInside.length - i))
                return new CcidDescriptorInfo(Arrays.copyOfRange(arrayWhereCcidDescriptorInside, i, i + length));

            // Descriptors are chained by their own length, so this skips whole descriptors rather
            // than scanning byte by byte.
            i += length;
        }

        throw new IllegalArgumentException("No correct CCID descriptor was found");
    }

    /**
     * Returns the raw CCID descriptor.
     */
    @NonNull
    public byte[] getRawCcidDescriptor() {
        // Returns a copy so callers cannot change the bytes the getters read.
        return Arrays.copyOf(mRawCcidDescriptor, mRawCcidDescriptor.length);
    }

    /**
     * Does the CCID interface support T0 protocol?
     */
    public boolean isSupportedT0() {
        // Reads the 32-bit little-endian protocol mask at offset 6; bit 0 stands for T=0.
        return (getInt(6) & 0x00_0000_01) != 0;
    }

    /**
     * Does the CCID interface support T1 protocol?
     */
    public boolean isSupportedT1() {
        return (getInt(6) & 0x00_0000_02) != 0;
    }

    /**
     * Returns the CCID type of the exchanges level.
     */
    @NonNull
    public ExchangeLevel getExchangeLevel() {
        // Only bits 16 to 19 of the features word at offset 40 are kept; a combination outside the
        // listed values falls through to CHARACTER.
        switch (getInt(40) & 0x00_0F0000) {
            case 0x00_000000:
                return ExchangeLevel.CHARACTER;

            case 0x00_010000:
                return ExchangeLevel.TPDU;

            case 0x00_020000:
                return ExchangeLevel.SHORT_APDU;

            case 0x00_040000:
                return ExchangeLevel.SHORT_AND_EXTENDED_APDU;
        }

        return ExchangeLevel.CHARACTER;
    }

    /**
     * Checks if the CCID interface has the given {@code feature}.
     */
    public boolean hasFeature(@NonNull Feature feature) {
        // Reads the same features word that getExchangeLevel uses, so exchange-level bits and
        // feature bits come from one value.
        final int features = getInt(40);

        // NO_SPECIAL_CHARACTERISTICS has value 0, so it is never reported as present.
        return (feature.getValue() & features) != 0;
    }

    /**
     * Returns the maximum CCID message length for EXTENDED APDU mode.
     */
    public int getMaxCcidMessageLength() {
        return getInt(44);
    }

    /**
     * Returns the default smart card reader clock frequency in kHz
     */
    public int getDefaultClock() {
        return getInt(10);
    }

    /**
     * Returns the number of supported clock frequencies
     */
    public int getNumClockSupported() {
        // A raw signed byte, so a count above 127 would come back negative.
        return mRawCcidDescriptor[18];
    }

    /**
     * Returns the maximum clock frequency in kHz
     */
    public int getMaxClock() {
        return getInt(14);
    }

    /**
     * Returns the default data rate in bps
     */
    public int getDataRate() {
        // Offset 19 is not 4-byte aligned, so multi-byte fields here must be read through getInt
        // rather than as aligned words.
        return getInt(19);
    }

    /**
     * Returns the number of supported data rates
     */
    public int getNumDataRatesSupported() {
        return mRawCcidDescriptor[27];
    }

    /**
     * Returns the maximum data rate in bps
     */
    public int getMaxDataRate() {
        return getInt(23);
    }

    /**
     * Returns the maximum IFSD for T=1 protocol
     */
    public int getMaxIfsd() {
        return getInt(28);
    }

    /**
     * Always reads exactly 4 bytes in little-endian order; an offset past length - 4 throws
     * IndexOutOfBoundsException.
     */
    public final int getInt(int offset) {
        return ByteBuffer.wrap(mRawCcidDescriptor, offset, Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    @Override
    public String toString() {
        final StringJoiner joiner = new StringJoiner(", ", "[", "]");

        for (final Feature feature : Feature.values())
            if (hasFeature(feature))
                joiner.add(feature.toString());

        return super.toString() + ", "
                + "isSupportedT0: " + isSupportedT0() + ", "
                + "isSupportedT1: " + isSupportedT1() + ", "
                + "exchangeLevel: " + getExchangeLevel() + ", "
                + "supported features: " + joiner;
    }
}
