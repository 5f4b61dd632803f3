/*
 * Builds a registration body describing this device, its user and contact data and a public key.
 * The argument constructors fill OS release, model, manufacturer, language and the UTC offset from
 * the platform at call time. Two of them turn RegisterInfo.DeviceType into the integer osType,
 * with HUAWEI as 3 and anything else as 2. Callers can also start from the empty constructor and
 * use setters, including a setOsType for the raw integer and one for the enum. toJsonString writes
 * through a fresh Gson, and toString lists every field.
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

public class RegInfo extends ModelTemplate {
    /**
     * Serialized under the JSON key deviceFingerprint although the Java field and accessors say
     * deviceId. Renaming the Java field does not change that key.
     */
    @Expose
    @SerializedName("deviceFingerprint")
    public String deviceId;
    @Expose
    @SerializedName("userName")
    public String userName;
    @Expose
    @SerializedName("pushAddress")
    public String pushAddress;
    /**
     * Every mapping in this class uses 2 for ANDROID and 3 for HUAWEI, and 2 is also the default.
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
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("publicKey")
    public String publicKey;

    @Expose
    @SerializedName("alias")
    public String alias;


    /**
     * Leaves osType at 2 and deviceId null; the platform fields are read when the object is built.
     */
    public RegInfo(
            @Nullable String email,
            @Nullable String phone,
            @Nullable String appVersion,
            @Nullable String userName,
            String pushAddress,
            String publicKey,
            @Nullable String alias
    ) {

        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceName = Build.MANUFACTURER;
        locale = Locale.getDefault().getLanguage();
        Calendar cal = Calendar.getInstance();
        // Offsets are in milliseconds: a zone at UTC-5 with daylight saving in effect gives
        // -18000000 + 3600000 = -14400000.
        timeZoneUTCOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        this.email = email;
        this.phone = phone;
        this.appVersion = appVersion;
        this.userName = userName;
        this.pushAddress = pushAddress;
        this.publicKey = publicKey;
        this.alias = alias;

    }

    public RegInfo(
            @Nullable String email,
            @Nullable String phone,
            @Nullable String appVersion,
            @Nullable String userName,
            String pushAddress,
            String publicKey,
            @Nullable String alias,
            RegisterInfo.DeviceType osType) {

        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceName = Build.MANUFACTURER;
        locale = Locale.getDefault().getLanguage();
        Calendar cal = Calendar.getInstance();
        timeZoneUTCOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        this.email = email;
        this.phone = phone;
        this.appVersion = appVersion;
        this.userName = userName;
        this.pushAddress = pushAddress;
        this.publicKey = publicKey;
        this.alias = alias;
        // Only HUAWEI changes osType. ANDROID leaves the default 2, and so does null, because ==
        // does not dereference the argument.
        if(osType == RegisterInfo.DeviceType.HUAWEI)
            this.osType = 3;

    }

    /**
     * Unlike the seven- and eight-argument forms, this leaves email, phone, userName and alias
     * null.
     */
    public RegInfo(String pushAddress, String appVersion, String publicKey, RegisterInfo.DeviceType osType) {
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        deviceName = Build.MANUFACTURER;
        locale = Locale.getDefault().getLanguage();
        Calendar cal = Calendar.getInstance();
        timeZoneUTCOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        this.publicKey = publicKey;

        // A switch on a null enum throws NullPointerException, so this constructor needs a
        // non-null osType. With the two current constants, the default branch is not reached.
        switch (osType) {
            case ANDROID:
                this.osType = 2;
                break;
            case HUAWEI:
                this.osType = 3;
                break;
            default:
                this.osType = 2;
                break;
        }


    }

    /**
     * The platform fields stay unset: osVersion, deviceModel, deviceName and locale are null,
     * timeZoneUTCOffset is 0 and osType is 2.
     */
    public RegInfo() {
    }

    public String getAlias() {
        return alias;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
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

    public String getPublicKey() {
        return publicKey;
    }

    public String getPushAddress() {
        return pushAddress;
    }

    public int getTimeZoneUTCOffset() {
        return timeZoneUTCOffset;
    }

    public String getUserName() {
        return userName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    /**
     * Uses the same mapping as the four-argument constructor, and a null argument likewise throws
     * NullPointerException.
     */
    public void setOsType(RegisterInfo.DeviceType osType) {

        switch (osType)
        {
            case ANDROID:
                this.osType = 2;
                break;
            case HUAWEI:
                this.osType = 3;
                break;
            default:
                this.osType = 2;
                break;
        }
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public void setTimeZoneUTCOffset(int timeZoneUTCOffset) {
        this.timeZoneUTCOffset = timeZoneUTCOffset;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toJsonString() {
        // Keys come from @SerializedName, so deviceId appears as deviceFingerprint. Null fields
        // are left out.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(this);
    }

    @Override
    public String toString() {
        // Uses Java field names, so deviceId appears as deviceId here, while JSON calls it
        // deviceFingerprint. Null values print as the text null, and publicKey is printed in full.
        return "RegInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", userName='" + userName + '\'' +
                ", pushAddress='" + pushAddress + '\'' +
                ", osType=" + osType +
                ", osVersion='" + osVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", locale='" + locale + '\'' +
                ", timeZoneUTCOffset=" + timeZoneUTCOffset +
                ", appVersion='" + appVersion + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", alias='" + alias + '\'' +
                '}';
    }
}
