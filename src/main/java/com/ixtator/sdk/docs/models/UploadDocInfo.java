/*
 * Holds one document id under the JSON key docId; Gson fills it from the upload reply, and the
 * constructor builds the same model from an id already known.
 */
package com.ixtator.sdk.docs.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Id of an uploaded document: the server's reply to an upload, and the list of documents to sign
 * that the operation screen receives.
 */
public class UploadDocInfo extends ModelTemplate {
    @Expose
    @SerializedName("docId")
    public String docId;

    public UploadDocInfo(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
