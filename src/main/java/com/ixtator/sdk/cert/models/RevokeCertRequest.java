/*
 * Body that revokes a certificate with a reason code and an invalidity time.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Revokes a certificate for reason as of invalidityDate.
 */
public class RevokeCertRequest extends ModelTemplate {
    @Expose
    @SerializedName("certId")
    public String certId;
    @Expose
    @SerializedName("reason")
    public int reason;
    @Expose
    @SerializedName("invalidityDate")
    public long invalidityDate;

    /**
     * Stored as given. reason and invalidityDate are primitives and always written, so 0 is sent
     * when a value is not set.
     */
    public RevokeCertRequest(String certId, int reason, long invalidityDate) {
        this.certId = certId;
        this.reason = reason;
        this.invalidityDate = invalidityDate;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
