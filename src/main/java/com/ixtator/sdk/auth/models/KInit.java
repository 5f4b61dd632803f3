/*
 * Turns the JSON of a kinit QR code into a KInit and stores the result in the static instance, so
 * later registration steps can read it without it being passed along. The typed Gson pass fills
 * the exposed fields. key_content is then read from the raw JSON tree and set by hand, because
 * Gson skips transient fields in both directions.
 */
package com.ixtator.sdk.auth.models;

import androidx.annotation.NonNull;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kinit QR data: the kid and encrypted key to register with and the server to register at.
 * keyContent is transient, so the key blob never appears in the JSON or the logs; fromJsonString
 * reads it from "key_content" separately.
 */
public class KInit extends ModelTemplate {
    /**
     * The last value parsed by fromJsonString, shared by all callers.
     */
    public static transient KInit instance;

    @Expose
    @SerializedName("kid")
    public String kid;
    public transient String keyContent;
    @Expose
    @SerializedName("service_url")
    public String serviceUrl;
    @Expose
    @SerializedName("activation_required")
    public boolean activationRequired;
    @Expose
    @SerializedName("weakness")
    public boolean weakness;
    @Expose
    @SerializedName("uid")
    public String uid;

    /**
     * Parses the same string twice: once typed and once as a tree. Malformed JSON or a non-object
     * root throws. A missing or JSON-null key_content leaves keyContent null. instance is
     * overwritten on every call.
     */
    public static KInit fromJsonString(@NonNull String jsonString) {
        KInit kInit = ModelTemplate.getGson().fromJson(jsonString, KInit.class);
        JsonElement keyContent = JsonParser.parseString(jsonString).getAsJsonObject().get("key_content");
        kInit.keyContent = keyContent == null || keyContent.isJsonNull() ? null : keyContent.getAsString();
        instance = kInit;
        return instance;
    }

    @Override
    public String toJsonString() {
        return ModelTemplate.getGson().toJson(this);
    }

    public String getKeyContent() {
        return keyContent;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
