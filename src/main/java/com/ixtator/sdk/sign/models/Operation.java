/*
 * Holds one signing operation as Gson maps it from JSON, with each field bound to the key in its
 * @SerializedName and left at its Java default when that key is missing. The getters and setters
 * read and write the public fields directly and do no checks or copying. toJsonString turns the
 * object back into JSON, and toString gives a readable dump for logs. Nested models are serialized
 * by Gson's reflection over their fields, not through their own toJsonString.
 */
package com.ixtator.sdk.sign.models;

import androidx.annotation.NonNull;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Contains information about the operation for signing sent by the server.
 */
public class Operation extends ModelTemplate {

    /**
     * Gson fills this nested object from the "appSystemInfo" JSON object; it stays null if the key
     * is absent.
     */
    @Expose
    @SerializedName("appSystemInfo")
    public AppSystemDescription appSystemInfo;

    @Expose
    @SerializedName("autoSignState")
    public AutoSignStateEnum autoSignState;

    @Expose
    @SerializedName("certificateId")
    public String certificateId;

    /**
     * Remains 0 when the JSON has no "createdAt". This class does not interpret or check the
     * value.
     */
    @Expose
    @SerializedName("createdAt")
    public long createdAt;

    @Expose
    @SerializedName("description")
    public OperationDescription description;

    /**
     * Read from JSON on its own. Nothing here keeps it equal to documents.length, so the two can
     * disagree.
     */
    @Expose
    @SerializedName("documentCount")
    public int documentCount;

    @Expose
    @SerializedName("documentSelectionMode")
    public String documentSelectionMode;

    /**
     * Stays null when "documents" is absent. getDocuments and setDocuments pass this same array
     * reference, so a caller that edits the returned array changes this operation.
     */
    @Expose
    @SerializedName("documents")
    public Document[] documents;

    @Expose
    @SerializedName("expiresAt")
    public long expireAt;

    /**
     * Missing boolean keys leave false, so an absent flag cannot be told apart from an explicit
     * false.
     */
    @Expose
    @SerializedName("isClientSide")
    public boolean isClientSide;

    @Expose
    @SerializedName("isFullDocRequired")
    public boolean isFullDocRequired;

    @Expose
    @SerializedName("parameters")
    public OperationParameters parameters;

    @Expose
    @SerializedName("transactionId")
    public String transactionId;

    public AppSystemDescription getAppSystemInfo() {
        return appSystemInfo;
    }

    public AutoSignStateEnum getAutoSignState() {
        return autoSignState;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public OperationDescription getDescription() {
        return description;
    }

    public int getDocumentCount() {
        return documentCount;
    }

    public String getDocumentSelectionMode() {
        return documentSelectionMode;
    }

    public Document[] getDocuments() {
        return documents;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public boolean getIsClientSide() {
        return isClientSide;
    }

    public boolean getIsFullDocRequired() {
        return isFullDocRequired;
    }

    public OperationParameters getParameters() {
        return parameters;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAppSystemInfo(AppSystemDescription systemDescription) {
        this.appSystemInfo = systemDescription;
    }

    public void setAutoSignState(AutoSignStateEnum autoSignState) {
        this.autoSignState = autoSignState;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(OperationDescription description) {
        this.description = description;
    }

    public void setDocumentCount(int documentCount) {
        this.documentCount = documentCount;
    }

    public void setDocumentSelectionMode(String documentSelectionMode) {
        this.documentSelectionMode = documentSelectionMode;
    }

    public void setDocuments(Document[] documents) {
        this.documents = documents;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setIsClientSide(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public void setIsFullDocRequired(boolean isFullDocRequired) {
        this.isFullDocRequired = isFullDocRequired;
    }

    public void setParameters(OperationParameters parameters) {
        this.parameters = parameters;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    /**
     * Arrays.toString prints each Document through its own toString, or prints "null" for a
     * missing array, instead of printing the array's identity hash.
     */
    @NonNull
    @Override
    public String toString() {
        // Fields absent from the server JSON print "null".
        return "Operation{"
                + "description=" + description
                + ", createdAt=" + createdAt
                + ", expireAt=" + expireAt
                + ", documentCount=" + documentCount
                + ", transactionId='" + transactionId + '\''
                + ", parameters=" + parameters
                + ", documents=" + Arrays.toString(documents)
                + ", isClientSide=" + isClientSide
                + ", isFullDocRequired=" + isFullDocRequired
                + ", certificateId=" + certificateId
                + ", autoSignState=" + autoSignState
                + ", appSystemInfo=" + appSystemInfo
                + '}';
    }
}
