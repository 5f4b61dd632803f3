/*
 * Serializes to a one-field JSON object holding the kid, for example {"kid":"k1"}.
 */
package com.ixtator.sdk.auth.models;

import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body naming the device (by its kid) to delete, approve or reject.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeleteDeviceInfo extends ModelTemplate {
    /**
     * Expose and SerializedName fix the JSON key as kid.
     */
    @Expose
    @SerializedName("kid")
    public String kid;

    public DeleteDeviceInfo(String kid) {
        this.kid = kid;
    }

    @Override
    public String toJsonString() {
        // Builds its own Gson with HTML escaping off instead of using the shared one, so
        // characters such as = or < in the kid are written as they are.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
