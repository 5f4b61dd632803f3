/*
 * Body that switches a certificate's default flag.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Marks a certificate as the default one, or not.
 */
public class SetCertDefaultRequest extends ModelTemplate {
    @Expose
    @SerializedName("certId")
    public String certId;
    @Expose
    @SerializedName("isDefault")
    public boolean isDefault;

    /**
     * false is sent explicitly, because Gson always writes primitive booleans.
     */
    public SetCertDefaultRequest(String certId, boolean isDefault) {
        this.certId = certId;
        this.isDefault = isDefault;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
