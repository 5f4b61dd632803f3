/*
 * Gson wrapper for the server's list of certificate entries under a single key.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper for the user's certificates and requests under the "certificates" key.
 */
public class CertificateList extends ModelTemplate {
    @Expose
    @SerializedName("certificates")
    public List<Certificate> certificates;

    /**
     * Returns the list as parsed. It is null when the key is absent, not an empty list.
     */
    public List<Certificate> getCertificates() {
        return certificates;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
