/*
 * Holds one per-document result of a signing request, with a status and error fields kept as raw
 * strings from JSON, plus a JSON and log rendering.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationResultInfo extends ModelTemplate {

    @Expose
    @SerializedName("error")
    public String error;

    @Expose
    @SerializedName("errorDescription")
    public String errorDescription;

    /**
     * Filled only from the "originalRefId" key. This class sets no link between it and refId.
     */
    @Expose
    @SerializedName("originalRefId")
    public String originalRefId;

    @Expose
    @SerializedName("refId")
    public String refId;

    /**
     * Not parsed or validated here. Callers compare the raw string themselves.
     */
    @Expose
    @SerializedName("status")
    public String status;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getOriginalRefId() {
        return originalRefId;
    }

    public String getRefId() {
        return refId;
    }

    public String getStatus() {
        return status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setOriginalRefId(String originalRefId) {
        this.originalRefId = originalRefId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toJsonString() {
        // A fresh non-escaping Gson is built per call. Null fields are dropped from the JSON.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        // Every value is quoted, so a missing field prints as 'null' and an empty one prints as
        // ''.
        return "OperationResultInfo{"
                + "refId='" + refId + '\''
                + ", originalRefId='" + originalRefId + '\''
                + ", status='" + status + '\''
                + ", error='" + error + '\''
                + ", errorDescription='" + errorDescription + '\''
                + '}';
    }
}
