/*
 * Gson model of one certificate entry of the user, with getters and two predicates used to sort or
 * filter entries. isCertTypeReq tells a pending request from an issued certificate by its type
 * string, and isCertStateEqualsBy compares the state. toJsonString writes every field with a fresh
 * Gson. toString prints only ids, state, name and the client flag.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A certificate ("Crt") or certificate request ("Req") of the user as the server keeps it.
 * content is Base64 DER; dn and issuer map OIDs to values; notBefore and notAfter are seconds.
 */
public class Certificate extends ModelTemplate {
    /**
     * Value of type that marks a request. Any other value, including null, counts as a certificate
     * in isCertTypeReq.
     */
    public static final String TYPE_REQUEST = "Req";

    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("cid")
    public int cid;
    @Expose
    @SerializedName("rid")
    public int rid;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("caId")
    public int caId;
    @Expose
    @SerializedName("dn")
    public Map<String, String> dn;
    @Expose
    @SerializedName("issuer")
    public Map<String, String> issuer;
    @Expose
    @SerializedName("serialNumber")
    public String serialNumber;
    @Expose
    @SerializedName("notBefore")
    public long notBefore;
    @Expose
    @SerializedName("notAfter")
    public long notAfter;
    @Expose
    @SerializedName("state")
    public String state;
    @Expose
    @SerializedName("friendlyName")
    public String friendlyName;
    @Expose
    @SerializedName("isDefault")
    public boolean isDefault;
    @Expose
    @SerializedName("isClient")
    public boolean isClient;
    @Expose
    @SerializedName("isArchived")
    public boolean isArchived;

    /**
     * No-argument constructor, used by Gson and by callers that fill the fields directly.
     */
    public Certificate() {
    }

    /**
     * Sets each field from the argument of the same name; the maps are stored, not copied.
     */
    public Certificate(String type, int cid, int rid, String content, int caId, Map<String, String> dn,
                       Map<String, String> issuer, String serialNumber, long notBefore, long notAfter,
                       String state, String friendlyName, boolean isDefault, boolean isClient,
                       boolean isArchived) {
        this.type = type;
        this.cid = cid;
        this.rid = rid;
        this.content = content;
        this.caId = caId;
        this.dn = dn;
        this.issuer = issuer;
        this.serialNumber = serialNumber;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.state = state;
        this.friendlyName = friendlyName;
        this.isDefault = isDefault;
        this.isClient = isClient;
        this.isArchived = isArchived;
    }

    public String getType() {
        return type;
    }

    public int getCid() {
        return cid;
    }

    public int getRid() {
        return rid;
    }

    public String getContent() {
        return content;
    }

    public int getCaId() {
        return caId;
    }

    public Map<String, String> getDn() {
        return dn;
    }

    public Map<String, String> getIssuer() {
        return issuer;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public long getNotBefore() {
        return notBefore;
    }

    public long getNotAfter() {
        return notAfter;
    }

    public String getState() {
        return state;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isClient() {
        return isClient;
    }

    public boolean isArchived() {
        return isArchived;
    }

    /**
     * Called on the constant, so a null type gives false instead of throwing.
     */
    public boolean isCertTypeReq() {
        return TYPE_REQUEST.equals(type);
    }

    /**
     * Called on the argument, so a null certState throws NullPointerException, while a null state
     * just gives false.
     */
    public boolean isCertStateEqualsBy(String certState) {
        return certState.equals(state);
    }

    /**
     * Uses its own Gson rather than ModelTemplate's, so all non-transient fields are written and
     * "=" in the Base64 content stays literal.
     */
    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    /**
     * Leaves out content, dn, issuer, serial number and the validity dates.
     */
    @Override
    public String toString() {
        return "Certificate{" +
                "type='" + type + '\'' +
                ", cid=" + cid +
                ", rid=" + rid +
                ", caId=" + caId +
                ", state='" + state + '\'' +
                ", friendlyName='" + friendlyName + '\'' +
                ", isClient=" + isClient +
                '}';
    }
}
