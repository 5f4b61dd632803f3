/*
 * Groups settings as public Gson-mapped fields: several boolean switches, a keyActivationTypes
 * list of strings and a nested KeyProtectionFlags object. The accessors read and write the same
 * fields. The nested object is held by reference, so edits made through getKeyProtectionFlags()
 * show up in this instance's toString and JSON. toJsonString writes the nested flags as a JSON
 * object inside this one.
 */
package com.ixtator.sdk.policy.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParamsDss extends ModelTemplate {

    @SerializedName("selfRegistrationEnabled")
    @Expose
    public boolean selfRegistrationEnabled;
    @SerializedName("externalLoginRequired")
    @Expose
    public boolean externalLoginRequired;
    @SerializedName("keyActivationRequired")
    @Expose
    public boolean keyActivationRequired;
    /**
     * May be null, in which case Gson leaves the key out of the JSON; an empty list is written as
     * [].
     */
    @SerializedName("keyActivationTypes")
    @Expose
    public List<String> keyActivationTypes;
    /**
     * Null until it is set or filled from JSON. While it is null, toJsonString omits the
     * keyProtectionFlags key and toString shows keyProtectionFlags=null.
     */
    @SerializedName("keyProtectionFlags")
    @Expose
    public KeyProtectionFlags keyProtectionFlags;

    @SerializedName("clientSideSignatureEnabled")
    @Expose
    public boolean clientSideSignatureEnabled;


    @SerializedName("clientSignEnrollmentEnabled")
    @Expose
    public boolean clientSignEnrollmentEnabled;

    /**
     * @return The selfRegistrationEnabled
     */
    public boolean isSelfRegistrationEnabled() {
        return selfRegistrationEnabled;
    }

    /**
     * @param selfRegistrationEnabled The selfRegistrationEnabled
     */
    public void setSelfRegistrationEnabled(boolean selfRegistrationEnabled) {
        this.selfRegistrationEnabled = selfRegistrationEnabled;
    }

    /**
     * @return The externalLoginRequired
     */
    public boolean isExternalLoginRequired() {
        return externalLoginRequired;
    }

    /**
     * @param externalLoginRequired The externalLoginRequired
     */
    public void setExternalLoginRequired(boolean externalLoginRequired) {
        this.externalLoginRequired = externalLoginRequired;
    }

    /**
     * @return The keyActivationRequired
     */
    public boolean isKeyActivationRequired() {
        return keyActivationRequired;
    }

    /**
     * @param keyActivationRequired The keyActivationRequired
     */
    public void setKeyActivationRequired(boolean keyActivationRequired) {
        this.keyActivationRequired = keyActivationRequired;
    }

    /**
     * @return The keyActivationTypes
     */
    public List<String> getKeyActivationTypes() {
        return keyActivationTypes;
    }

    /**
     * @param keyActivationTypes The keyActivationTypes
     */
    public void setKeyActivationTypes(List<String> keyActivationTypes) {
        // Keeps the caller's list reference, so later changes to that list are seen here.
        this.keyActivationTypes = keyActivationTypes;
    }

    /**
     * @return The keyProtectionFlags
     */
    public KeyProtectionFlags getKeyProtectionFlags() {
        return keyProtectionFlags;
    }

    /**
     * @param keyProtectionFlags The keyProtectionFlags
     */
    public void setKeyProtectionFlags(KeyProtectionFlags keyProtectionFlags) {
        // Stores the reference, not a copy, so later edits to that KeyProtectionFlags object
        // change this object's output too.
        this.keyProtectionFlags = keyProtectionFlags;
    }

    public boolean isClientSideSignatureEnabled() {
        return clientSideSignatureEnabled;
    }

    public void setClientSideSignatureEnabled(boolean clientSideSignatureEnabled) {
        this.clientSideSignatureEnabled = clientSideSignatureEnabled;
    }

    public boolean isClientSignEnrollmentEnabled() {
        return clientSignEnrollmentEnabled;
    }

    public void setClientSignEnrollmentEnabled(boolean clientSignEnrollmentEnabled) {
        this.clientSignEnrollmentEnabled = clientSignEnrollmentEnabled;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, e.g. [x, y], and the nested flags through
        // KeyProtectionFlags.toString, so their text is embedded inside this one.
        return "ParamsDss{" +
                "selfRegistrationEnabled=" + selfRegistrationEnabled +
                ", externalLoginRequired=" + externalLoginRequired +
                ", keyActivationRequired=" + keyActivationRequired +
                ", keyActivationTypes=" + keyActivationTypes +
                ", keyProtectionFlags=" + keyProtectionFlags +
                ", clientSideSignatureEnabled=" + clientSideSignatureEnabled +
                '}';
    }

    @Override
    public String toJsonString() {
        // Gson walks the nested KeyProtectionFlags by reflection instead of calling its
        // toJsonString, so this builder's settings, including disabled HTML escaping, apply to the
        // nested object as well.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(this);
    }
}
