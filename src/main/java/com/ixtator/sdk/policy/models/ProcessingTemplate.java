/*
 * Pairs a numeric id with a description, bound to JSON through Jackson's annotated getters and
 * setters. Unknown JSON properties are ignored, and neither value is validated.
 */
package com.ixtator.sdk.policy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessingTemplate {

    /**
     * A primitive long, so if the JSON has no id, Jackson leaves it at 0 after deserialization.
     */
    public long id;
    public String description;

    @JsonProperty("id")
    public long getID() {
        return id;
    }
    @JsonProperty("description")
    public String getDescription() {
        return description;
    }
    @JsonProperty("id")
    public void setID(long value) {
        this.id = value;
    }
    @JsonProperty("description")
    public void setDescription(String value) {
        this.description = value;
    }

    @Override
    public String toString() {
        return "ProcessingTemplate{" +
                "id=" + id +
                ", description='" + description + '\'' +
                '}';
    }
}
