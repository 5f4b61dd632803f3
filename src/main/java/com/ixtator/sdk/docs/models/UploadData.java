/*
 * Upload metadata turned into JSON by toJsonString with HTML characters unescaped; the constructor
 * stores all three values as given, and Gson by default leaves null ones out of the JSON.
 */
package com.ixtator.sdk.docs.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Metadata sent with an uploaded document.
 */
public class UploadData extends ModelTemplate {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("comment")
    public String comment;
    @Expose
    @SerializedName("ticket")
    public String ticket;

    public UploadData(String name, String comment, String ticket) {
        this.name = name;
        this.comment = comment;
        this.ticket = ticket;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
