/*
 * Gson model of the document info reply, with fields read by their JSON names. toJsonString builds
 * a Gson without the Expose filter, so it writes every field, leaving HTML characters unescaped.
 */
package com.ixtator.sdk.docs.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server information about a document: name, title, hash, snippet, which views exist, and its
 * status (0 and 1 declined, 2 not signed, 3 signed).
 */
public class DownloadDocInfo extends ModelTemplate {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("documentInfo")
    public String documentInfo;
    @Expose
    @SerializedName("documentHash")
    public String documentHash;
    @Expose
    @SerializedName("snippet")
    public String snippet;
    /**
     * Both flags are primitive booleans, so a reply that omits one reads as that view being
     * unavailable.
     */
    @Expose
    @SerializedName("isPrintableViewAvailable")
    public boolean isPrintableViewAvailable;
    @Expose
    @SerializedName("isRawViewAvailable")
    public boolean isRawViewAvailable;
    /**
     * status is primitive too, so a reply without it reads as 0, a value in the declined range.
     */
    @Expose
    @SerializedName("status")
    public int status;

    public String getName() {
        return name;
    }

    public String getDocumentInfo() {
        return documentInfo;
    }

    public String getDocumentHash() {
        return documentHash;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isPrintableViewAvailable() {
        return isPrintableViewAvailable;
    }

    public boolean isRawViewAvailable() {
        return isRawViewAvailable;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
