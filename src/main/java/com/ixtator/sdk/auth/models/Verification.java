/*
 * Parses a JSON object with a service URL, nonce, uid, kid and seed, and remembers the result.
 * fromJsonString stores each parsed object in the static instance, and getInstance returns the
 * latest one, or null if nothing has been parsed yet. Both parsing and writing go through
 * ModelTemplate.getGson, so its settings apply to both directions.
 */
package com.ixtator.sdk.auth.models;

import androidx.annotation.NonNull;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Verification extends ModelTemplate {
    public static transient Verification instance;
    @Expose
    @SerializedName("service_url")
    public String serviceUrl;
    @Expose
    @SerializedName("nonce")
    public String nonce;
    @Expose
    @SerializedName("uid")
    public String uid;
    @Expose
    @SerializedName("kid")
    public String kid;
    @Expose
    @SerializedName("seed")
    public String seed;

    public static Verification fromJsonString(@NonNull String jsonString) {
        // If parsing throws, the assignment does not run and the earlier instance stays in place.
        instance = ModelTemplate.getGson().fromJson(jsonString, Verification.class);
        return instance;
    }

    @Override
    public String toJsonString() {
        return ModelTemplate.getGson().toJson(this);
    }

    public static Verification getInstance() {
        return instance;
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
}
