/*
 * Has the same shape and JSON keys as ApprovedOperationMo, plus one extra constructor that can
 * mark an operation as auto-sign approved by putting a flag in the parameter map. Each constructor
 * fills only some fields and leaves the rest null, and Gson then omits those, while the primitive
 * timeStamp is always written. toJsonString turns the result into a JSON string.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApprovedOperationMt extends ModelTemplate {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("type")
    @Expose
    public Integer type;
    /**
     * Holds free-form string pairs. The auto-sign constructor is the only code here that builds
     * this map itself, with a single entry.
     */
    @SerializedName("parameters")
    @Expose
    public Map<String, String> parameters;
    @SerializedName("confirmedDocuments")
    @Expose
    public List<ConfirmRequest> confirmedDocuments;
    @SerializedName("declinedDocuments")
    @Expose
    public List<DeclineRequest> declinedDocuments;
    /**
     * Primitive, so it defaults to 0 when not set and is always present in the JSON.
     */
    @SerializedName("timeStamp")
    @Expose
    public long timeStamp;

    public ApprovedOperationMt() {
    }

    public List<ConfirmRequest> getConfirmedDocuments() {
        return confirmedDocuments;
    }

    public List<DeclineRequest> getDeclinedDocuments() {
        return declinedDocuments;
    }

    public String getId() {
        return id;
    }

    /**
     * Getters and setters share the stored references, so a caller's later edits to these
     * collections reach the serialised form.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public Integer getType() {
        return type;
    }

    public void setConfirmedDocuments(List<ConfirmRequest> confirmedDocuments) {
        this.confirmedDocuments = confirmedDocuments;
    }

    public void setDeclinedDocuments(List<DeclineRequest> declinedDocuments) {
        this.declinedDocuments = declinedDocuments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ApprovedOperationMt{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", parameters=" + parameters +
                ", confirmedDocuments=" + confirmedDocuments +
                ", declinedDocuments=" + declinedDocuments +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Builds a new Gson per call with HTML escaping off, and nests each ConfirmRequest and
     * DeclineRequest as a JSON object. Null fields are omitted.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    public ApprovedOperationMt(String id, Integer type, Map<String, String> parameters, List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.id = id;
        this.type = type;
        this.parameters = parameters;
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }

    /**
     * Leaves type and parameters null.
     */
    public ApprovedOperationMt(String id, List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.id = id;
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }

    /**
     * When isAutoSign is true, a new map holding the single pair AutoSignApproved="true" becomes
     * the parameters, serialised as "parameters":{"AutoSignApproved":"true"}. When it is false,
     * parameters stays null and the key is left out, so absence, not a false value, marks the
     * non-auto-sign case.
     */
    public ApprovedOperationMt(String id, List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp, boolean isAutoSign) {
        this.id = id;
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
        if(isAutoSign){
            // A fresh map per instance, so later edits to one operation's parameters do not reach
            // another.
            HashMap<String,String> p = new HashMap<>();
            p.put("AutoSignApproved","true");
            this.parameters = p;
        }
    }


    /**
     * Sets only id and timestamp; both document lists stay null and are omitted.
     */
    public ApprovedOperationMt(String id, long timeStamp) {
        this.id = id;
        this.timeStamp = timeStamp;
    }

    /**
     * Sets no id, type or parameters, so those keys are missing from the JSON.
     */
    public ApprovedOperationMt(List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }

    /**
     * The caller's map is stored as given, not copied.
     */
    public ApprovedOperationMt(Map<String, String> parameters, List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.parameters = parameters;
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }

}
