/*
 * Body naming the certificate and container whose archived key the server should return.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks the server for the archived key container of certificate cid.
 */
public class ExportPfxRequest extends ModelTemplate {
    @Expose
    @SerializedName("cid")
    public String cid;
    @Expose
    @SerializedName("containerName")
    public String containerName;

    /**
     * Both values are stored as given; a null containerName is left out of the JSON.
     */
    public ExportPfxRequest(String cid, String containerName) {
        this.cid = cid;
        this.containerName = containerName;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
