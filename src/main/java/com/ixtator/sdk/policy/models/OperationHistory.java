/*
 * Wraps a list of AuditRecord entries together with totalCount and bookmark integers, bound to
 * JSON keys through Gson, with accessors over the same public fields. toString joins the records
 * into one string, and toJsonString serializes the whole object, nested records included, through
 * a Gson instance built on each call.
 */
package com.ixtator.sdk.policy.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationHistory extends ModelTemplate {

    @SerializedName("records")
    @Expose
    public List<AuditRecord> records;
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
    @SerializedName("bookmark")
    @Expose
    public int bookmark;

    /**
     * @return The records
     */
    public List<AuditRecord> getRecords() {
        return records;
    }

    /**
     * @param records The records
     */
    public void setRecords(List<AuditRecord> records) {
        // Stores the caller's list reference, not a copy, so later changes the caller makes to
        // that list show up here.
        this.records = records;
    }

    /**
     * @return The totalCount
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * @param totalCount The totalCount
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * @return The bookmark
     */
    public int getBookmark() {
        return bookmark;
    }

    /**
     * @param bookmark The bookmark
     */
    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The null check means a null list yields an empty records= part; an empty list gives the
        // same text.
        if (records != null)
            for (AuditRecord r : records) {
                // Records are appended back to back with no separator, so two records print as
                // their two toString results run together.
                sb.append(r.toString());
            }
        return "OperationHistory{" +
                "records=" + sb +
                ", totalCount=" + totalCount +
                ", bookmark=" + bookmark +
                '}';
    }

    @Override
    public String toJsonString() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(this);
    }
}
