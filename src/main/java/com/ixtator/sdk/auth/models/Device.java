/*
 * Plain Gson model of a registration reply. Every field is public, mutable and marked with Expose,
 * so even a Gson that reads only exposed fields fills all of them. Being Serializable, it can be
 * passed in a bundle.
 */
package com.ixtator.sdk.auth.models;

import androidx.annotation.RestrictTo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server reply to a device registration: the new key's identity, validity (seconds) and the key
 * blobs encrypted for the transport key. Keys extends it and is stored as its JSON.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Device implements Serializable {
    @Expose
    @SerializedName("kid")
    public String kid;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("alias")
    public String alias;
    @Expose
    @SerializedName("state")
    public String state;
    @Expose
    @SerializedName("notBefore")
    public long notBefore;
    @Expose
    @SerializedName("notAfter")
    public long notAfter;
    @Expose
    @SerializedName("serviceUrl")
    public String serviceUrl;
    @Expose
    @SerializedName("publicKey")
    public String publicKey;
    /**
     * Kept as encoded text; nothing in this class decrypts it.
     */
    @Expose
    @SerializedName("encryptedBlobs")
    public String encryptedBlobs;

    public String getKid() {
        return kid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * uid is the only field with a setter, so it can be filled in after parsing.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getState() {
        return state;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getEncryptedBlobs() {
        return encryptedBlobs;
    }

    /**
     * toString leaves out publicKey and encryptedBlobs, so logging a Device does not print key
     * data.
     */
    @Override
    public String toString() {
        return "Device{" +
                "kid='" + kid + '\'' +
                ", uid='" + uid + '\'' +
                ", alias='" + alias + '\'' +
                ", state='" + state + '\'' +
                ", notBefore=" + notBefore +
                ", notAfter=" + notAfter +
                ", serviceUrl='" + serviceUrl + '\'' +
                '}';
    }
}
