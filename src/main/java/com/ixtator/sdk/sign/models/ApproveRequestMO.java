/*
 * Wraps one ApprovedOperationMo under the JSON key "approvedOperation" and turns it into a JSON
 * string with Gson, so the operation is written as a nested object. Callers fill it through either
 * constructor or the setter, then call toJsonString.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApproveRequestMO extends ModelTemplate {

    @SerializedName("approvedOperation")
    @Expose
    public ApprovedOperationMo approvedOperation;

    public ApproveRequestMO() {
    }

    public ApprovedOperationMo getApprovedOperation() {
        return approvedOperation;
    }

    public void setApprovedOperation(ApprovedOperationMo approvedOperation) {
        this.approvedOperation = approvedOperation;
    }

    @Override
    public String toString() {
        return "ApproveRequestMO{" +
                "approvedOperation=" + approvedOperation +
                '}';
    }

    /**
     * A new Gson is built on each call, with HTML escaping turned off so characters such as <, >
     * and & stay literal. Gson omits null fields, so an unset operation leaves the
     * approvedOperation key out of the output.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    public ApproveRequestMO(ApprovedOperationMo approvedOperation) {
        this.approvedOperation = approvedOperation;
    }

}
