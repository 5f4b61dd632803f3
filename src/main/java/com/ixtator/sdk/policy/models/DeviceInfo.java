/*
 * Holds one device record as public fields bound to JSON keys through Gson @SerializedName, with
 * getters and setters over those same fields. Callers can read or write the fields directly or
 * through the accessors, and both routes change the same state. toString builds a debug string,
 * and toJsonString writes the current field values as JSON using a new Gson instance on each call.
 */
package com.ixtator.sdk.policy.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so a new instance starts with null strings, zero longs and a false
 * nonceRequired.
 */
public class DeviceInfo extends ModelTemplate {

    @SerializedName("uid")
    @Expose
    public String uid;
    @SerializedName("kid")
    @Expose
    public String kid;
    @SerializedName("userName")
    @Expose
    public String userName;
    @SerializedName("profile")
    @Expose
    public String profile;
    @SerializedName("deviceName")
    @Expose
    public String deviceName;
    @SerializedName("notBefore")
    @Expose
    public long notBefore;
    @SerializedName("notAfter")
    @Expose
    public long notAfter;
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("nonceRequired")
    @Expose
    public boolean nonceRequired;

    /**
     * @return The uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * Declared final, like setKid, setDeviceName and setState, so subclasses cannot override these
     * four setters; the remaining setters can still be overridden.
     */
    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return The kid
     */
    public String getKid() {
        return kid;
    }

    public final void setKid(String kid) {
        this.kid = kid;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return The profile
     */
    public String getProfile() {
        return profile;
    }

    /**
     * @param profile The profile
     */
    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * @return The deviceName
     */
    public String getDeviceName() {
        return deviceName;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * @return The notBefore
     */
    public long getNotBefore() {
        return notBefore;
    }

    /**
     * @param notBefore The notBefore
     */
    public void setNotBefore(long notBefore) {
        this.notBefore = notBefore;
    }

    /**
     * @return The notAfter
     */
    public long getNotAfter() {
        return notAfter;
    }

    /**
     * @param notAfter The notAfter
     */
    public void setNotAfter(long notAfter) {
        this.notAfter = notAfter;
    }

    /**
     * @return The state
     */
    public String getState() {
        return state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    /**
     * @return The nonceRequired
     */
    public boolean isNonceRequired() {
        return nonceRequired;
    }

    /**
     * @param nonceRequired The nonceRequired
     */
    public void setNonceRequired(boolean nonceRequired) {
        this.nonceRequired = nonceRequired;
    }

    @Override
    public String toString() {
        // Quoted fields print a null value as the text null inside the quotes, e.g. uid='null'.
        return "DeviceInfo{" +
                "uid='" + uid + '\'' +
                ", kid='" + kid + '\'' +
                ", userName='" + userName + '\'' +
                ", profile=" + profile +
                ", deviceName='" + deviceName + '\'' +
                ", notBefore=" + notBefore +
                ", notAfter=" + notAfter +
                ", state='" + state + '\'' +
                ", nonceRequired=" + nonceRequired +
                '}';
    }

    @Override
    public String toJsonString() {
        // The builder does not call excludeFieldsWithoutExposeAnnotation, so the @Expose marks do
        // not filter the output; keys come from @SerializedName.
        GsonBuilder builder = new GsonBuilder();
        // By default Gson writes characters such as <, > and & as unicode escapes; with escaping
        // off, a deviceName of a<b appears as a<b in the JSON.
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        // Gson leaves out null fields by default, so a record with no kid has no kid key.
        // notBefore, notAfter and nonceRequired are always written because primitives cannot be
        // null.
        return gson.toJson(this);
    }
}
