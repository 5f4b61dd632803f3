/*
 * Body that sends a device-built certificate request with extra parameters for an existing request
 * entry.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Device-signed certificate request (Base64 PKCS#10) for request rid of CA caId.
 */
public class ClientCertRequest extends ModelTemplate {
    @Expose
    @SerializedName("caId")
    public int caId;
    @Expose
    @SerializedName("rid")
    public String rid;
    @Expose
    @SerializedName("request")
    public String request;
    @Expose
    @SerializedName("params")
    public Map<String, String> params;

    /**
     * rid is a String here, while Certificate keeps it as an int, so callers convert it. params is
     * stored as given.
     */
    public ClientCertRequest(int caId, String rid, String request, Map<String, String> params) {
        this.caId = caId;
        this.rid = rid;
        this.request = request;
        this.params = params;
    }

    /**
     * HTML escaping is off, so "=" padding in the Base64 request stays literal.
     */
    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
