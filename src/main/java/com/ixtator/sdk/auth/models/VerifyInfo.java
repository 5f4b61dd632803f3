package com.ixtator.sdk.auth.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represent verification information for requests.
 */
public class VerifyInfo extends ModelTemplate
{
    /**
     * Nonce value, if any.
     */
    @Expose
    @SerializedName("nonce")
    public String nonce;

    /**
     * Profile HMAC.
     */
    @Expose
    @SerializedName("profileHmac")
    public String profileHmac;

    /**
     * The no-argument constructor leaves both fields null, and callers fill them through the
     * setters.
     */
    public VerifyInfo()
    {
    }

    /**
     * Constructor.
     *
     * @param nonce       nonce value, if any.
     * @param profileHmac profile HMAC.
     */
    public VerifyInfo(String nonce, String profileHmac)
    {
        this.nonce = nonce;
        this.profileHmac = profileHmac;
    }

    /**
     * Return nonce value, if any.
     */
    public String getNonce()
    {
        return nonce;
    }

    /**
     * Set nonce value.
     *
     * @param nonce nonce value.
     */
    public void setNonce(String nonce)
    {
        this.nonce = nonce;
    }

    /**
     * Return profile HMAC.
     */
    public String getProfileHmac()
    {
        return profileHmac;
    }

    /**
     * Set profile HMAC.
     *
     * @param profileHmac profile HMAC to set.
     */
    public void setProfileHmac(String profileHmac)
    {
        this.profileHmac = profileHmac;
    }

    @Override
    public String toJsonString()
    {
        GsonBuilder builder = new GsonBuilder();

        builder.disableHtmlEscaping();

        return builder.create().toJson(this);
    }
}
