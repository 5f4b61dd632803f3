/*
 * Wraps the list of operations the server returns under "operations". It serializes back to JSON
 * and prints each Operation through Operation.toString.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class OperationsInfo extends ModelTemplate {
    /**
     * Stays null when the key is absent. The getter and setter share this array reference rather
     * than copying it.
     */
    @Expose
    @SerializedName("operations")
    public Operation[] operations;

    public Operation[] getOperations() {
        return operations;
    }

    public void setOperations(Operation[] operations) {
        this.operations = operations;
    }

    @Override
    public String toJsonString() {
        // Nested Operation objects are written by reflection with these same settings, not by
        // Operation.toJsonString.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        // Arrays.toString calls Operation.toString per element.
        return "OperationsInfo{"
                + "operations=" + Arrays.toString(operations)
                + '}';
    }
}
