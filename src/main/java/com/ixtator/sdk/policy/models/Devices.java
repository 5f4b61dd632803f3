/*
 * Gson model whose devices field is filled from the reply's devices array, and stays null if the
 * key is missing; getDevices returns that same list object, so changes made through it show in
 * this model.
 */
package com.ixtator.sdk.policy.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper for the server list of the user's devices under the "devices" key.
 */
public class Devices extends ModelTemplate {
    @Expose
    @SerializedName("devices")
    public List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
