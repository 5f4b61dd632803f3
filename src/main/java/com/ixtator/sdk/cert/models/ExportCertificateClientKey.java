/*
 * Response model holding a key container fetched back from the archive.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Archived key container (PFX, Base64) returned by the server for a restore.
 */
public class ExportCertificateClientKey extends ModelTemplate {
    @Expose
    @SerializedName("pfx")
    public String pfx;

    /**
     * Null when the response has no pfx key.
     */
    public String getPfx() {
        return pfx;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
