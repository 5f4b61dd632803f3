/*
 * Maps the data object that RawQR nests. @SerializedName binds snake_case JSON keys such as
 * service_url and key_content to Java fields. The class carries several strings, two boolean flags
 * and the same pair of string maps as NewDevice, but it has no method that joins those maps.
 */
package com.ixtator.sdk.auth.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class QRData extends ModelTemplate {
    @Expose
    @SerializedName("key_content")
    public String keyContent;
    @Expose
    @SerializedName("service_url")
    public String serviceUrl;
    /**
     * Booleans missing from the JSON keep their Java default of false.
     */
    @Expose
    @SerializedName("activation_required")
    public boolean activationRequired;
    @Expose
    @SerializedName("weakness")
    public boolean weakness;
    @Expose
    @SerializedName("nonce")
    public String nonce;
    /**
     * Same JSON key as Verification and NewDevice.getKid, but here it is a top-level field rather
     * than an entry of values.
     */
    @Expose
    @SerializedName("kid")
    public String kid;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("seed")
    public String seed;
    /**
     * The two maps are kept separate, and unlike NewDevice nothing here pairs them.
     */
    @Expose
    @SerializedName("keys")
    public Map<String, String> keys;
    @Expose
    @SerializedName("values")
    public Map<String, String> values;

    public String getKeyContent() {
        return keyContent;
    }

    public Map<String, String> getKeys() {
        return keys;
    }

    public String getKid() {
        return kid;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSeed() {
        return seed;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getUid() {
        return uid;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public boolean isActivationRequired() {
        return activationRequired;
    }

    public boolean isWeakness() {
        return weakness;
    }

    public void setActivationRequired(boolean activationRequired) {
        this.activationRequired = activationRequired;
    }

    public void setKeyContent(String keyContent) {
        this.keyContent = keyContent;
    }

    public void setKeys(Map<String, String> keys) {
        this.keys = keys;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public void setWeakness(boolean weakness) {
        this.weakness = weakness;
    }

    @Override
    public String toJsonString() {
        // Output uses the @SerializedName keys, so it matches the JSON shape this class is parsed
        // from. Null fields are left out, and HTML escaping is off.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(this);
    }
}
