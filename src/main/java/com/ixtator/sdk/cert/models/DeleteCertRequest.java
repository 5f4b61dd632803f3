/*
 * Body that names what to delete, by certificate id or by request id.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deletes a certificate, or with certId "0" the request requestId; null ids are left out.
 */
public class DeleteCertRequest extends ModelTemplate {
    @Expose
    @SerializedName("certId")
    public String certId;
    @Expose
    @SerializedName("requestId")
    public String requestId;

    /**
     * Both ids are kept as Strings, exactly as the caller passes them.
     */
    public DeleteCertRequest(String certId, String requestId) {
        this.certId = certId;
        this.requestId = requestId;
    }

    /**
     * Gson's default of skipping nulls is what makes a single-id body possible.
     */
    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
