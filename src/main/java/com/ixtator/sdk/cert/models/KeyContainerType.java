/*
 * Lists the three carriers a key container can be on, each paired with the filter string handed to
 * the native layer.
 */
package com.ixtator.sdk.cert.models;

/**
 * Where a signing key lives. mediaFilter is the native library's media filter for creating a
 * container on that carrier (null: the device's own storage); parsing a smart-card container name
 * also tells the PKCS#11 token from the NFC card by it.
 */
public enum KeyContainerType {
    DEVICE(null),
    RALVITOR_NFC("RALVITOR_NFC"),
    RALVITOR_PKCS11("RALVITOR_PKCS11");

    /**
     * Final and set only by the constant's constructor, so each carrier's filter never changes.
     */
    public final String mediaFilter;

    KeyContainerType(String mediaFilter) {
        this.mediaFilter = mediaFilter;
    }
}
