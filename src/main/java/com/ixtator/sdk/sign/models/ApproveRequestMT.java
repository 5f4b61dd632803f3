/*
 * Pairs an approved operation, held as a plain string, with an hmac string and serialises both to
 * JSON through Gson. Unlike ApproveRequestMO, the operation is written as one quoted string value
 * rather than a nested object, so the caller's text travels as is, with only its inner quotes
 * escaped by Gson.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApproveRequestMT extends ModelTemplate {

    @SerializedName("approvedOperation")
    @Expose
    public String approvedOperation;
    @SerializedName("hmac")
    @Expose
    public String hmac;

    public ApproveRequestMT() {
    }
    public String getApprovedOperation() {
        return approvedOperation;
    }

    public String getHmac() {
        return hmac;
    }

    public void setApprovedOperation(String approvedOperation) {
        this.approvedOperation = approvedOperation;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    @Override
    public String toString() {
        return "ApproveRequestMT{" +
                "approvedOperation='" + approvedOperation + '\'' +
                ", hmac='" + hmac + '\'' +
                '}';
    }

    /**
     * Builds a fresh Gson per call with HTML escaping off. A null hmac or approvedOperation is
     * dropped from the output rather than written as null, so the receiver sees a missing key.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    public ApproveRequestMT(String approvedOperation, String hmac) {
        this.approvedOperation = approvedOperation;
        this.hmac = hmac;
    }

}
