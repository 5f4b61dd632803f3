/*
 * Body that carries one certificate to add on the server.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Certificate (Base64) to register on the server.
 */
public class InstallCertRequest extends ModelTemplate {
    @Expose
    @SerializedName("content")
    public String content;

    public InstallCertRequest(String content) {
        this.content = content;
    }

    /**
     * HTML escaping is off, so "=" padding in the Base64 content stays literal.
     */
    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
