package ru.ZalteVio.JCP.tools.Control;

/**
 * Key usage control. Its settings (StrengthenedKeyUsageControl) live in the preferences node of
 * this class's package, read by StrengthenedKeyUsageReader.
 */
public final class KeyUsageControlUtility {
}
