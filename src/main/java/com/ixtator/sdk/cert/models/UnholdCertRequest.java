/*
 * Request body for resuming a suspended certificate that carries only its id; toJsonString
 * serialises it with Gson, leaves HTML characters unescaped, and omits certId if it is null.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Resumes a suspended certificate.
 */
public class UnholdCertRequest extends ModelTemplate {
    @Expose
    @SerializedName("certId")
    public String certId;

    public UnholdCertRequest(String certId) {
        this.certId = certId;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
