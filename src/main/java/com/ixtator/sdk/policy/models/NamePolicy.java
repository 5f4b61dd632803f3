/*
 * Describes one named entry with name, order, oid, a required flag, an untyped value and a
 * stringIdentifier. Unlike the Gson models, it is bound to JSON by Jackson and does not extend
 * ModelTemplate. Jackson reads and writes it through the annotated getters and setters, each of
 * which is pinned to a fixed JSON key.
 */
package com.ixtator.sdk.policy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NamePolicy {

    public String name;
    public boolean isRequired;
    public long order;
    public String oid;
    /**
     * Declared as Object, so Jackson fills it with whatever JSON shape arrives: a Map for an
     * object, a List for an array, or a String, Number, Boolean or null.
     */
    public Object value;
    public String stringIdentifier;

    /**
     * Pins both this getter and setIsRequired to the key isRequired, so the flag is read and
     * written under one name that matches the public field.
     */
    @JsonProperty("isRequired")
    public boolean getIsRequired() {
        return isRequired;
    }
    @JsonProperty("name")
    public String getName() {
        return name;
    }
    @JsonProperty("oid")
    public String getOID() {
        return oid;
    }
    @JsonProperty("order")
    public long getOrder() {
        return order;
    }
    @JsonProperty("value")
    public Object getValue() {
        return value;
    }
    @JsonProperty("stringIdentifier")
    public String getStringIdentifier() {
        return stringIdentifier;
    }
    @JsonProperty("isRequired")
    public void setIsRequired(boolean value) {
        this.isRequired = value;
    }
    @JsonProperty("name")
    public void setName(String value) {
        this.name = value;
    }
    @JsonProperty("oid")
    public void setOID(String value) {
        this.oid = value;
    }
    @JsonProperty("order")
    public void setOrder(long value) {
        this.order = value;
    }
    @JsonProperty("value")
    public void setValue(Object value) {
        this.value = value;
    }
    @JsonProperty("stringIdentifier")
    public void setStringIdentifier(String value) {
        this.stringIdentifier = value;
    }

    @Override
    public String toString() {
        return "NamePolicy{" +
                "isRequired=" + isRequired +
                ", order=" + order +
                ", oid='" + oid + '\'' +
                ", name='" + name + '\'' +
                ", value=" + value +
                ", stringIdentifier='" + stringIdentifier + '\'' +
                '}';
    }
}
