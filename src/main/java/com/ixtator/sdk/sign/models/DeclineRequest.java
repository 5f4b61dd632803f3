/*
 * Records the refusal of one document, with its id, hash and a reason, and serialises it to JSON
 * through Gson. ApprovedOperationMo and ApprovedOperationMt hold lists of these under
 * declinedDocuments.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeclineRequest extends ModelTemplate {

    @SerializedName("id")
    @Expose
    public String id;
    /**
     * Written under the JSON key documentHash, the same key ConfirmRequest uses.
     */
    @SerializedName("documentHash")
    @Expose
    public String hash;
    @SerializedName("reason")
    @Expose
    public String reason;

    public DeclineRequest() {
    }
    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "DeclineRequest{" +
                "id='" + id + '\'' +
                ", hash='" + hash + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }

    /**
     * A null reason is left out of the JSON rather than sent as null. HTML escaping is off, so a
     * free-text reason keeps characters like < and & unescaped.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    public DeclineRequest(String id, String hash, String reason) {
        this.id = id;
        this.hash = hash;
        this.reason = reason;
    }

}
