/*
 * Serializable holder for the native provider settings of one key container. Constructors fill
 * names and type, and setters adjust PIN, export flag and carrier later. Only some fields are
 * marked @Expose; pin, puk and isSavePin are not, so a Gson that requires @Expose leaves them out.
 * Java serialization still includes them, because they are not transient.
 */
package com.ixtator.sdk.cert.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Native provider parameters of one key container: provider name and type, container names, the
 * PIN (and PUK) to open it, whether to keep the PIN, whether the key is exportable, and the
 * carrier. New objects describe a device container of provider type 80.
 */
public class ProviderInfo implements Serializable {
    /**
     * Starting value of provType, kept when a constructor receives a null provType.
     */
    public static final int DEFAULT_PROV_TYPE = 80;

    @Expose
    @SerializedName("containerName")
    private String containerName;
    @Expose
    @SerializedName("fullContainerName")
    private String fullContainerName;
    @Expose
    @SerializedName("provName")
    private String provName;
    @Expose
    @SerializedName("provType")
    private int provType = DEFAULT_PROV_TYPE;
    /**
     * Not transient, so Java serialization of this object carries the PIN.
     */
    private String pin;
    /**
     * No setter in this class, so puk keeps its default unless another path sets it.
     */
    private String puk;
    private boolean isSavePin;
    /**
     * Kept as an int rather than a boolean; the getter named isExportable returns this int.
     */
    @Expose
    @SerializedName("isExportable")
    private int isExportable;
    @Expose
    @SerializedName("keyContainerType")
    private KeyContainerType keyContainerType = KeyContainerType.DEVICE;

    public ProviderInfo() {
    }

    public ProviderInfo(String containerName) {
        this.containerName = containerName;
    }

    /**
     * A null provType keeps the default. For example, ("c1", null, "p") gives provType 80, while
     * ("c1", 75, "p") gives 75.
     */
    public ProviderInfo(String containerName, Integer provType, String provName) {
        this.containerName = containerName;
        if (provType != null) {
            this.provType = provType;
        }
        this.provName = provName;
    }

    /**
     * Calls the three-argument form first, then overrides the DEVICE default.
     */
    public ProviderInfo(String containerName, Integer provType, String provName, KeyContainerType keyContainerType) {
        this(containerName, provType, provName);
        this.keyContainerType = keyContainerType;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getFullContainerName() {
        return fullContainerName;
    }

    public void setFullContainerName(String fullContainerName) {
        this.fullContainerName = fullContainerName;
    }

    public String getProvName() {
        return provName;
    }

    public int getProvType() {
        return provType;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPuk() {
        return puk;
    }

    public boolean isSavePin() {
        return isSavePin;
    }

    public void setSavePin(boolean savePin) {
        isSavePin = savePin;
    }

    public int isExportable() {
        return isExportable;
    }

    public void setIsExportable(int isExportable) {
        this.isExportable = isExportable;
    }

    public KeyContainerType getKeyContainerType() {
        return keyContainerType;
    }

    public void setKeyContainerType(KeyContainerType keyContainerType) {
        this.keyContainerType = keyContainerType;
    }

    /**
     * Enum identity check, so a null keyContainerType counts as not a device container.
     */
    public boolean isContainerTypeDevice() {
        return keyContainerType == KeyContainerType.DEVICE;
    }

    /**
     * Prints neither the pin nor the puk.
     */
    @Override
    public String toString() {
        return "ProviderInfo{" +
                "containerName='" + containerName + '\'' +
                ", fullContainerName='" + fullContainerName + '\'' +
                ", provName='" + provName + '\'' +
                ", provType=" + provType +
                ", isExportable=" + isExportable +
                ", keyContainerType=" + keyContainerType +
                '}';
    }
}
