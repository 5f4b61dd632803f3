/*
 * Carries a set of boolean switches and one integer passwordPolicy as public fields bound to JSON
 * keys through Gson @SerializedName, with is/get/set accessors over the same fields. Nothing here
 * checks the flags or links them to each other, so any combination is accepted, and any int is
 * accepted for passwordPolicy. toString lists all nine fields for debugging, and toJsonString
 * writes them as JSON through a Gson instance built on each call.
 */
package com.ixtator.sdk.policy.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor or initializers are declared, so a new instance has every flag false and
 * passwordPolicy 0. If Gson reads JSON into this class, a missing key keeps that default, so a
 * missing flag cannot be told apart from an explicit false.
 */
public class KeyProtectionFlags extends ModelTemplate {

    @SerializedName("fingerprintRequired")
    @Expose
    public boolean fingerprintRequired;
    @SerializedName("collectEvents")
    @Expose
    public boolean collectEvents;
    @SerializedName("collectDeviceInfo")
    @Expose
    public boolean collectDeviceInfo;
    @SerializedName("collectSimInfo")
    @Expose
    public boolean collectSimInfo;
    @SerializedName("collectLocation")
    @Expose
    public boolean collectLocation;
    /**
     * A plain int with no range check; setPasswordPolicy stores any value, including a negative
     * one.
     */
    @SerializedName("passwordPolicy")
    @Expose
    public int passwordPolicy;
    @SerializedName("denyOSProtection")
    @Expose
    public boolean denyOSProtection;
    @SerializedName("scoringEnabled")
    @Expose
    public boolean scoringEnabled;
    /**
     * Like every other field here it is a primitive, so it is always set and never null.
     */
    @SerializedName("strongKeyProtectionType")
    @Expose
    public boolean strongKeyProtectionType;

    /**
     * @return The fingerprintRequired
     */
    public boolean isFingerprintRequired() {
        return fingerprintRequired;
    }

    /**
     * @param fingerprintRequired The fingerprintRequired
     */
    public void setFingerprintRequired(boolean fingerprintRequired) {
        this.fingerprintRequired = fingerprintRequired;
    }

    /**
     * @return The collectEvents
     */
    public boolean isCollectEvents() {
        return collectEvents;
    }

    /**
     * @param collectEvents The collectEvents
     */
    public void setCollectEvents(boolean collectEvents) {
        this.collectEvents = collectEvents;
    }

    /**
     * @return The collectDeviceInfo
     */
    public boolean isCollectDeviceInfo() {
        return collectDeviceInfo;
    }

    /**
     * @param collectDeviceInfo The collectDeviceInfo
     */
    public void setCollectDeviceInfo(boolean collectDeviceInfo) {
        this.collectDeviceInfo = collectDeviceInfo;
    }

    /**
     * @return The collectSimInfo
     */
    public boolean isCollectSimInfo() {
        return collectSimInfo;
    }

    /**
     * @param collectSimInfo The collectSimInfo
     */
    public void setCollectSimInfo(boolean collectSimInfo) {
        this.collectSimInfo = collectSimInfo;
    }

    /**
     * @return The collectLocation
     */
    public boolean isCollectLocation() {
        return collectLocation;
    }

    /**
     * @param collectLocation The collectLocation
     */
    public void setCollectLocation(boolean collectLocation) {
        this.collectLocation = collectLocation;
    }

    /**
     * @return The passwordPolicy
     */
    public int getPasswordPolicy() {
        return passwordPolicy;
    }

    /**
     * @param passwordPolicy The passwordPolicy
     */
    public void setPasswordPolicy(int passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    /**
     * @return The denyOSProtection
     */
    public boolean isDenyOSProtection() {
        return denyOSProtection;
    }

    /**
     * @param denyOSProtection The denyOSProtection
     */
    public void setDenyOSProtection(boolean denyOSProtection) {
        this.denyOSProtection = denyOSProtection;
    }

    /**
     * @return The scoringEnabled
     */
    public boolean isScoringEnabled() {
        return scoringEnabled;
    }

    /**
     * @param scoringEnabled The scoringEnabled
     */
    public void setScoringEnabled(boolean scoringEnabled) {
        this.scoringEnabled = scoringEnabled;
    }

    public boolean isStrongKeyProtectionType() {
        return strongKeyProtectionType;
    }

    public void setStrongKeyProtectionType(boolean strongKeyProtectionType) {
        this.strongKeyProtectionType = strongKeyProtectionType;
    }

    @Override
    public String toString() {
        // Every value prints unquoted because all fields are primitives, e.g.
        // fingerprintRequired=true, passwordPolicy=0.
        return "KeyProtectionFlags{" +
                "fingerprintRequired=" + fingerprintRequired +
                ", collectEvents=" + collectEvents +
                ", collectDeviceInfo=" + collectDeviceInfo +
                ", collectSimInfo=" + collectSimInfo +
                ", collectLocation=" + collectLocation +
                ", passwordPolicy=" + passwordPolicy +
                ", denyOSProtection=" + denyOSProtection +
                ", scoringEnabled=" + scoringEnabled +
               ", strongKeyProtectionType=" + strongKeyProtectionType +
               '}';
    }

    @Override
    public String toJsonString() {
        // Built fresh on each call with HTML escaping off. Because
        // excludeFieldsWithoutExposeAnnotation is not used, @Expose does not filter the output,
        // and all nine primitive fields always appear; a default instance gives false for each
        // flag and 0 for passwordPolicy.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(this);
    }
}
