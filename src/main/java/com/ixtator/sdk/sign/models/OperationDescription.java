/*
 * Holds the caption, description text and type string of an operation as Gson reads them from
 * JSON, with raw String access and a JSON and log rendering.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationDescription extends ModelTemplate {

    @Expose
    @SerializedName("caption")
    public String caption;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("type")
    public String type;

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Escaping is off, so quotes and markup in the caption or description appear literally. Null
     * fields are omitted from the output.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    /**
     * Null values print inside the quotes as 'null', so 'null' in a log can mean a missing key as
     * well as a literal string.
     */
    @Override
    public String toString() {
        return "OperationDescription{"
                + "type='" + type + '\''
                + ", caption='" + caption + '\''
                + ", description='" + description + '\''
                + '}';
    }
}
