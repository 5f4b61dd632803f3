/*
 * Describes one approval operation: an id, a numeric type, a string parameter map, the confirmed
 * and declined documents and a timestamp, each mapped to a JSON key of the same name. The
 * overloaded constructors fill different subsets of these fields and leave the rest at their
 * defaults. That choice shapes the JSON from toJsonString, since Gson omits null references but
 * always writes the primitive timeStamp. ApproveRequestMO carries an instance of this class as its
 * nested payload.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ApprovedOperationMo extends ModelTemplate {

    @SerializedName("id")
    @Expose
    public String id;
    /**
     * Boxed so it can stay null and be left out of the JSON. Only the six-argument constructor or
     * setType sets it.
     */
    @SerializedName("type")
    @Expose
    public Integer type;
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
     * Primitive, so it is never null. It is 0 after the no-argument constructor and is written to
     * the JSON in every case.
     */
    @SerializedName("timeStamp")
    @Expose
    public long timeStamp;

    public ApprovedOperationMo() {
    }

    /**
     * Getters and setters pass the stored collection references themselves, so a caller's later
     * change to a list or map shows up in the serialised output.
     */
    public List<ConfirmRequest> getConfirmedDocuments() {
        return confirmedDocuments;
    }

    public List<DeclineRequest> getDeclinedDocuments() {
        return declinedDocuments;
    }

    public String getId() {
        return id;
    }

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
        return "ApprovedOperationMo{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", parameters=" + parameters +
                ", confirmedDocuments=" + confirmedDocuments +
                ", declinedDocuments=" + declinedDocuments +
                ", timeStamp=" + timeStamp +
                '}';
    }

    /**
     * Serialises the whole object, writing each ConfirmRequest and DeclineRequest in the lists as
     * nested JSON. HTML escaping is off, an empty list is written as [], and a null list is
     * omitted.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    public ApprovedOperationMo(String id, Integer type, Map<String, String> parameters, List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.id = id;
        this.type = type;
        this.parameters = parameters;
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }

    /**
     * Leaves type and parameters null, so both keys are missing from the JSON.
     */
    public ApprovedOperationMo(String id, List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.id = id;
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }

    /**
     * Sets only id and timestamp. Both document lists stay null, so neither key is written.
     */
    public ApprovedOperationMo(String id, long timeStamp) {
        this.id = id;
        this.timeStamp = timeStamp;
    }

    /**
     * Sets no id, so the id key is absent from the JSON.
     */
    public ApprovedOperationMo(List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }

    public ApprovedOperationMo(Map<String, String> parameters, List<ConfirmRequest> confirmedDocuments, List<DeclineRequest> declinedDocuments, long timeStamp) {
        this.parameters = parameters;
        this.confirmedDocuments = confirmedDocuments;
        this.declinedDocuments = declinedDocuments;
        this.timeStamp = timeStamp;
    }
}
