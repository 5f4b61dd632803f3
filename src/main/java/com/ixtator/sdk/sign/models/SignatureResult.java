/*
 * Wraps the list of per-document signing results from the "results" JSON key and renders it as
 * JSON or as a log string.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contains information signature status.
 */
public class SignatureResult extends ModelTemplate {

    /**
     * When deserializing, Gson fills a List-typed field with an ArrayList. A value passed to
     * setResults is stored as given.
     */
    @Expose
    @SerializedName("results")
    public List<OperationResultInfo> results;

    public List<OperationResultInfo> getResults() {
        return results;
    }

    public void setResults(List<OperationResultInfo> results) {
        this.results = results;
    }

    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        // String concatenation calls the list's toString, which for ArrayList prints each
        // OperationResultInfo.toString. A null list prints "null".
        return "SignatureResult{"
                + "results=" + results
                + '}';
    }
}
