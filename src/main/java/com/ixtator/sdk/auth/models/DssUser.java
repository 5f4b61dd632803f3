/*
 * Plain value holder. It is built either empty, for new registration data filled in through the
 * setters, or with all ten fields at once; afterwards only serviceUrl and name can change. Unlike
 * Device it has no Gson annotations and is not Serializable.
 */
package com.ixtator.sdk.auth.models;

/**
 * A stored key as callers see it, or the account data (name and service URL) for a new
 * registration. name is the local key name.
 */
public class DssUser {
    private String kid;
    private String uid;
    private String alias;
    private String state;
    private String profile;
    private long notBefore;
    private long notAfter;
    private String serviceUrl;
    private String name;
    private boolean isStrong;

    public DssUser() {
    }

    /**
     * Arguments go into the fields in the order listed. Several are strings, so swapping two of
     * them still compiles.
     */
    public DssUser(String kid, String uid, String alias, String state, String profile, long notBefore,
                   long notAfter, String serviceUrl, String name, boolean isStrong) {
        this.kid = kid;
        this.uid = uid;
        this.alias = alias;
        this.state = state;
        this.profile = profile;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.serviceUrl = serviceUrl;
        this.name = name;
        this.isStrong = isStrong;
    }

    public String getKid() {
        return kid;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getState() {
        return state;
    }

    public String getProfile() {
        return profile;
    }

    public long getNotBefore() {
        return notBefore;
    }

    /**
     * Seconds since the epoch.
     */
    public long getNotAfter() {
        return notAfter;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStrong() {
        return isStrong;
    }

    /**
     * toString leaves out alias, profile, the validity times and isStrong, so a log line shows
     * only the key's identity, state, service and name.
     */
    @Override
    public String toString() {
        return "DssUser{" +
                "kid='" + kid + '\'' +
                ", uid='" + uid + '\'' +
                ", state='" + state + '\'' +
                ", serviceUrl='" + serviceUrl + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
