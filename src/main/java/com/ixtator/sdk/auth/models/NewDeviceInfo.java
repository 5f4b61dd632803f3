/*
 * Collects device and contact details into a JSON body. The argument constructors read OS release,
 * model, manufacturer, language and the current UTC offset from the platform and take the other
 * fields from the caller. toJsonString uses a fresh GsonBuilder, so its output does not depend on
 * the settings of the shared ModelTemplate Gson.
 */
package com.ixtator.sdk.auth.models;

import android.os.Build;

import androidx.annotation.Nullable;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class NewDeviceInfo extends ModelTemplate {
    @Expose
    @SerializedName("uid")
    public String uid;
    /**
     * Defaults to 2, and neither constructor changes it, so only setOsType gives it another value.
     */
    @Expose
    @SerializedName("osType")
    public int osType = 2;
    @Expose
    @SerializedName("osVersion")
    public String osVersion;
    @Expose
    @SerializedName("deviceModel")
    public String deviceModel;
    @Expose
    @SerializedName("deviceName")
    public String deviceName;
    @Expose
    @SerializedName("locale")
    public String locale;
    @Expose
    @SerializedName("timeZoneUTCOffset")
    public int timeZoneUTCOffset;
    @Expose
    @SerializedName("appVersion")
    public String appVersion;
    @Expose
    @SerializedName("pushAddress")
    public String pushAddress;
    /**
     * No constructor sets it, so it stays null until setDeviceFingerprint runs; toJsonString drops
     * null fields, so it is absent from the output until then.
     */
    @Expose
    @SerializedName("deviceFingerprint")
    public String deviceFingerprint;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("phone")
    public String phone;
    /**
     * Has no getter or setter here, so it is set only through a constructor or by direct field
     * access.
     */
    @Expose
    @SerializedName("publicKey")
    public String publicKey;

    /**
     * Leaves every field null except osType, which is 2, and timeZoneUTCOffset, which is 0;
     * callers fill the fields through setters.
     */
    public NewDeviceInfo() {
    }

    /**
     * email and phone may be null. The platform fields are read when this runs, not when the
     * object is serialized.
     */
    public NewDeviceInfo(String uid, @Nullable String email, @Nullable String phone, String appVersion, String pushAddress, String publicKey) {
        this.uid = uid;
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceName = Build.MANUFACTURER;
        // Only the language code, such as "en", is kept, with no country part.
        locale = Locale.getDefault().getLanguage();
        Calendar cal = Calendar.getInstance();
        // Calendar offsets are in milliseconds, so the sum is the raw offset plus daylight saving.
        // UTC+2 with DST in effect gives 7200000 + 3600000 = 10800000. The value is fixed at
        // construction.
        timeZoneUTCOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        this.email = email;
        this.phone = phone;
        this.appVersion = appVersion;
        this.pushAddress = pushAddress;
        this.publicKey = publicKey;
    }

    /**
     * Leaves email and phone null. Here pushAddress comes before appVersion, which is the opposite
     * of the six-argument constructor's order, so swapped arguments would still compile.
     */
    public NewDeviceInfo(String uid, String pushAddress, String appVersion, String publicKey) {
        this.uid = uid;
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceName = Build.MANUFACTURER;
        locale = Locale.getDefault().getLanguage();
        Calendar cal = Calendar.getInstance();
        timeZoneUTCOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        this.publicKey = publicKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public int getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhone() {
        return phone;
    }

    public String getPushAddress() {
        return pushAddress;
    }

    public int getTimeZoneUTCOffset() {
        return timeZoneUTCOffset;
    }

    public String getUid() {
        return uid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public void setTimeZoneUTCOffset(int timeZoneUTCOffset) {
        this.timeZoneUTCOffset = timeZoneUTCOffset;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toJsonString() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(this);
    }
}
