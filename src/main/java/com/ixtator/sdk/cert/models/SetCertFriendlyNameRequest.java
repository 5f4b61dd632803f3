/*
 * Body that renames a certificate.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * New friendly name of a certificate.
 */
public class SetCertFriendlyNameRequest extends ModelTemplate {
    @Expose
    @SerializedName("certId")
    public String certId;
    @Expose
    @SerializedName("friendlyName")
    public String friendlyName;

    /**
     * A null friendlyName is dropped from the JSON by Gson's default null skipping, leaving only
     * certId.
     */
    public SetCertFriendlyNameRequest(String certId, String friendlyName) {
        this.certId = certId;
        this.friendlyName = friendlyName;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
