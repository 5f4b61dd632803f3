/*
 * Gson model with two string fields. Unlike Device it is not Serializable, so it cannot be put
 * into a bundle as it is.
 */
package com.ixtator.sdk.auth.models;

import androidx.annotation.RestrictTo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a device status check: the device state and a QR image (Base64) for binding.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceCheck {
    @Expose
    @SerializedName("qrCode")
    public String qrCode;
    @Expose
    @SerializedName("state")
    public String state;

    public String getQrCode() {
        return qrCode;
    }

    public String getState() {
        return state;
    }
}
