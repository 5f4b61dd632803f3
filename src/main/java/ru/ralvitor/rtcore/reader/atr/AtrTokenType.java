/*
 * Lists token types, each paired with the historical-byte array that Atr.isRalvitorAtr compares
 * against an ATR's historical bytes.
 */
package ru.ralvitor.rtcore.reader.atr;

public enum AtrTokenType {

    RALVITOR_ECP_FKN(new byte[]{}),
    RALVITOR_ECP_V2(new byte[]{}),
    RALVITOR_ECP_SC_V2(new byte[]{}),
    RALVITOR_ECP_MICRON(new byte[]{}),
    RALVITOR_ECP_MICRON_SC(new byte[]{}),
    RALVITOR_LITE(new byte[]{}),
    RALVITOR_LITE_V2(new byte[]{}),
    RALVITOR_MIKRON_NFC(new byte[]{}),
    RALVITOR_ST_NFC(new byte[]{}), RALVITOR_BT(new byte[]{});

    /**
     * getHistoricalAtr returns this same array, so writes a caller makes to it affect every later
     * comparison.
     */
    public final byte[] mHistoricalAtr;

    AtrTokenType(byte[] historicalAtr) {
        this.mHistoricalAtr = historicalAtr;
    }

    public byte[] getHistoricalAtr() {
        return mHistoricalAtr;
    }
}
