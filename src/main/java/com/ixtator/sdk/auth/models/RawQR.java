/*
 * Top-level envelope around a QRData, with a type string, an integer version and the nested data.
 * Serialization writes them as one JSON object with data as a sub-object.
 */
package com.ixtator.sdk.auth.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RawQR extends ModelTemplate {

    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("version")
    public int version;
    @Expose
    @SerializedName("data")
    public QRData data;

    public QRData getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public void setData(QRData data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toJsonString() {
        // The nested QRData is written by this same builder, so it also skips HTML escaping. A
        // null data is omitted.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(this);
    }
}
