/*
 * Holds registration input from the caller: push address, app version, optional user name, phone,
 * email and token, a device name and a DeviceType. The constructors differ in two ways. deviceName
 * either comes from Build.MANUFACTURER or is passed in, and deviceType is either passed in or left
 * at ANDROID. RegInfo maps the nested DeviceType enum onto its integer osType.
 */
package com.ixtator.sdk.auth.models;

import android.os.Build;

import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;

public class RegisterInfo extends ModelTemplate {
    public String userName;
    public String pushAddress;
    public String appVersion;
    public String deviceName;
    public String phone;
    public String email;
    public String token;
    /**
     * Defaults to ANDROID. Constructors without a DeviceType argument keep that default, and those
     * with one store whatever is passed, null included.
     */
    public RegisterInfo.DeviceType deviceType = DeviceType.ANDROID;

    public RegisterInfo(String pushAddress, String appVersion, DeviceType deviceType) {
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        deviceName = Build.MANUFACTURER;
        this.deviceType = deviceType;
    }

    public RegisterInfo(String pushAddress, String appVersion) {
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        deviceName = Build.MANUFACTURER;
    }

    /**
     * Leaves every string null, including deviceName, and deviceType ANDROID.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public RegisterInfo() {
    }

    /**
     * deviceName is stored as given, so a null argument stays null and does not fall back to
     * Build.MANUFACTURER.
     */
    public RegisterInfo(String pushAddress, String appVersion, String userName, String phone, String email, String token, String deviceName, RegisterInfo.DeviceType deviceType) {
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.token = token;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public RegisterInfo(String pushAddress, String appVersion, String userName, String phone, String email, String token, String deviceName) {
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.token = token;
        this.deviceName = deviceName;
    }

    /**
     * Takes the same fields as the eight-argument form, except that deviceName is read from the
     * platform.
     */
    public RegisterInfo(String pushAddress, String appVersion, String userName, String phone, String email, String token, RegisterInfo.DeviceType deviceType) {
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.token = token;
        this.deviceName = Build.MANUFACTURER;
        this.deviceType = deviceType;
    }

    public RegisterInfo(String pushAddress, String appVersion, String userName, String phone, String email, String token) {
        this.pushAddress = pushAddress;
        this.appVersion = appVersion;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.token = token;
        this.deviceName = Build.MANUFACTURER;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPushAddress() {
        return pushAddress;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void SetDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toJsonString() {
        // deviceType is written as its constant name, such as "HUAWEI", not as RegInfo's integer
        // code. Null fields are omitted.
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return builder.create().toJson(this);
    }

    /**
     * RegInfo converts ANDROID to osType 2 and HUAWEI to 3.
     */
    public enum DeviceType {
        ANDROID,
        HUAWEI,
    }
}
