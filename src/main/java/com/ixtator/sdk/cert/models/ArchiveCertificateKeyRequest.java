/*
 * Request body built from its three values and serialized with a fresh Gson, so the Base64
 * container is sent as a plain string.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Key container (PFX, Base64) of certificate cid to archive on the server.
 */
public class ArchiveCertificateKeyRequest extends ModelTemplate {
    @Expose
    @SerializedName("pfx")
    public String pfx;
    @Expose
    @SerializedName("cid")
    public String cid;
    @Expose
    @SerializedName("friendlyName")
    public String friendlyName;

    public ArchiveCertificateKeyRequest(String pfx, String cid, String friendlyName) {
        this.pfx = pfx;
        this.cid = cid;
        this.friendlyName = friendlyName;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
