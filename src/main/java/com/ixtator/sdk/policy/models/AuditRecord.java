/*
 * Gson-mapped audit entry holding an id, an event code, text, a date and nested document
 * parameters, with plain getters and setters. toJsonString serializes it with Gson, and toString
 * gives a short log form.
 */
package com.ixtator.sdk.policy.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditRecord extends ModelTemplate {
    @SerializedName("id")
    @Expose
    public int id;

    /**
     * The JSON key operationCode fills the eventCode field, so the Java name and the wire name
     * differ.
     */
    @SerializedName("operationCode")
    @Expose
    public int eventCode;

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("date")
    @Expose
    public long date;

    @SerializedName("parameters")
    @Expose
    public ProcessedDocumentInfos parameters;

    public long getDate() {
        return date;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getId() {
        return id;
    }

    public ProcessedDocumentInfos getParameters() {
        return parameters;
    }

    public String getText() {
        return text;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParameters(ProcessedDocumentInfos parameters) {
        this.parameters = parameters;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toJsonString() {
        // A new Gson is built on each call with HTML escaping off, so characters such as <, > and
        // & in text stay literal. The builder does not enable
        // excludeFieldsWithoutExposeAnnotation, so @Expose has no effect here.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();

        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        // The parameters field is left out of this text.
        return "AuditRecord{" +
                "id=" + id +
                ", eventCode=" + eventCode +
                ", text='" + text + '\'' +
                ", date=" + date +
                '}';
    }
}
