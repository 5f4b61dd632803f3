/*
 * Holds one saved signing key record: identifiers, container names, an encrypted PIN, container
 * type, provider details, two integer fields and an install flag. Gson reads and writes it as
 * JSON, as SigningKey.listKeys does. Every field carries @Expose and @SerializedName, so the JSON
 * keys come from the annotations, not the field names. The type checks compare the container type
 * by enum identity and give false when it is unset.
 */
package com.ixtator.sdk.sign;

import androidx.annotation.Nullable;

import com.ixtator.sdk.cert.models.KeyContainerType;
import com.ixtator.sdk.cert.models.ProviderInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SigningKeyInfo {

    /**
     * Serialized under the key UID, not uid. Changing any serialized name stops previously saved
     * JSON from filling that field.
     */
    @Expose
    @SerializedName("UID")
    public String uid;

    @Expose
    @SerializedName("containerName")
    public String containerName;

    @Expose
    @SerializedName("fullContainerName")
    public String fullContainerName;

    /**
     * Stored exactly as given; isEncryptedPinNotNullOrEmpty treats null and empty alike.
     */
    @Expose
    @SerializedName("encryptedPin")
    public String encryptedPin;

    @Expose
    @SerializedName("keyContainerType")
    public KeyContainerType keyContainerType;

    @Expose
    @SerializedName("providerInfo")
    public ProviderInfo providerInfo;

    @Expose
    @SerializedName("cid")
    public int cid;

    @Expose
    @SerializedName("rid")
    public int rid;

    @Expose
    @SerializedName("isInstall")
    public boolean isInstall;



    /**
     * Sets only provider, full container name and type. The uid and containerName fields stay
     * null, cid and rid stay 0, and isInstall stays false.
     */
    public SigningKeyInfo(ProviderInfo providerInfo, String fullContainerName, KeyContainerType keyContainerType) {
        this.providerInfo = providerInfo;
        this.fullContainerName = fullContainerName;
        this.keyContainerType = keyContainerType;
    }

    /**
     * New records start with isInstall false, and encryptedPin stays null until setEncryptedPin is
     * called.
     */
    public SigningKeyInfo(String UID,
                          String containerName,
                          String fullContainerName,
                          ProviderInfo providerInfo,
                          @Nullable int cid,
                          @Nullable int rid,
                          @Nullable KeyContainerType containerType) {

        this.uid = UID;
        this.containerName = containerName;
        this.fullContainerName = fullContainerName;
        this.providerInfo = providerInfo;
        this.cid = cid;
        this.rid = rid;
        this.isInstall = false;
        this.keyContainerType = containerType;
    }

    /**
     * No-argument constructor that Gson can use when reading records; every field keeps its
     * default until filled from JSON.
     */
    public SigningKeyInfo() {
    }

    public int getCid() {
        return cid;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getEncryptedPin() {
        return encryptedPin;
    }

    public String getFullContainerName() {
        return fullContainerName;
    }

    public KeyContainerType getKeyContainerType() {
        return keyContainerType;
    }

    public int getRid() {
        return rid;
    }

    /**
     * Is container type RalviTor NFC or RalviTor PKCS#11
     */
    public boolean isContainerTypeRalviTorNfcOrPkcs11() {
        // True only for RALVITOR_NFC or RALVITOR_PKCS11. A null type gives false.
        return notNullEqualsByContainerType(KeyContainerType.RALVITOR_NFC)
                || notNullEqualsByContainerType(KeyContainerType.RALVITOR_PKCS11);
    }

    /**
     * Is container type Device
     */
    public boolean isContainerTypeDevice() {
        // Gives false when no container type is set.
        return notNullEqualsByContainerType(KeyContainerType.DEVICE);
    }

    /**
     * Method which check that data not NULL and than compare if type
     * @param searchType type for compare
     * @return true if not null and equals in another case false
     */
    public final boolean notNullEqualsByContainerType(KeyContainerType searchType) {
        // Enum constants are compared by identity. For example, a type of DEVICE with searchType
        // DEVICE gives true, while a null type gives false for any searchType.
        return this.getKeyContainerType() != null && this.getKeyContainerType() == searchType;
    }


    public String getUid() {
        return uid;
    }

    public boolean isEncryptedPinNotNullOrEmpty() {
        // True only for a non-empty string, so both null and an empty string count as no stored
        // PIN.
        return encryptedPin != null && !encryptedPin.isEmpty();
    }

    public boolean isInstall() {
        return isInstall;
    }

    @Nullable
    public ProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setEncryptedPin(String encryptedPin) {
        this.encryptedPin = encryptedPin;
    }

    public void setFullContainerName(String fullContainerName) {
        this.fullContainerName = fullContainerName;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    public void setKeyContainerType(KeyContainerType keyContainerType) {
        this.keyContainerType = keyContainerType;
    }

    public void setProviderInfo(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints every field, with the provider shown through its own toString.
        return "SigningKeyInfo{" +
                "uid='" + uid + '\'' +
                ", containerName='" + containerName + '\'' +
                ", fullContainerName='" + fullContainerName + '\'' +
                ", encryptedPin='" + encryptedPin + '\'' +
                ", keyContainerType=" + keyContainerType +
                ", providerInfo=" + providerInfo +
                ", cid=" + cid +
                ", rid=" + rid +
                ", isInstall=" + isInstall +
                '}';
    }
}
