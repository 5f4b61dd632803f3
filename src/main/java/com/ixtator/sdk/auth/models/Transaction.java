/*
 * Binds a JSON object holding a uid and a nested Operation. fromJsonString parses with the shared
 * ModelTemplate Gson and keeps the result in the static instance. toJsonString writes through its
 * own builder with HTML escaping off, so reading and writing use different Gson instances.
 */
package com.ixtator.sdk.auth.models;

import androidx.annotation.NonNull;

import com.ixtator.sdk.ModelTemplate;
import com.ixtator.sdk.sign.models.Operation;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction extends ModelTemplate {
    /**
     * Replaced by each successful fromJsonString call, and null before the first one.
     */
    public static transient Transaction instance;
    @Expose
    @SerializedName("uid")
    public String uid;

    @Expose
    @SerializedName("operation")
    public Operation operation;

    public static Transaction fromJsonString(@NonNull String jsonString) {
        instance = ModelTemplate.getGson().fromJson(jsonString, Transaction.class);
        return instance;
    }

    @Override
    public String toJsonString() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(this);
    }

    public static Transaction getInstance() {
        return instance;
    }

    public Operation getOperation() {
        return operation;
    }

    public String getUid() {
        return uid;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
