/*
 * Body that suspends a certificate for a given period.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Suspends a certificate from holdingStart to holdingEnd.
 */
public class HoldCertRequest extends ModelTemplate {
    @Expose
    @SerializedName("certId")
    public String certId;
    @Expose
    @SerializedName("holdingStart")
    public long holdingStart;
    @Expose
    @SerializedName("holdingEnd")
    public long holdingEnd;

    /**
     * Start and end are stored as given, in whatever unit the caller uses. Primitive longs are
     * always written, so 0 is sent when a value is unset.
     */
    public HoldCertRequest(String certId, long holdingStart, long holdingEnd) {
        this.certId = certId;
        this.holdingStart = holdingStart;
        this.holdingEnd = holdingEnd;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
