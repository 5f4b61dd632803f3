/*
 * Body that names the certificate whose archived key container should be removed.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deletes the archived key container of certificate cid.
 */
public class DeleteCertificateKeyArchivedRequest extends ModelTemplate {
    @Expose
    @SerializedName("cid")
    public String cid;

    /**
     * cid is a String here, while Certificate keeps it as an int.
     */
    public DeleteCertificateKeyArchivedRequest(String cid) {
        this.cid = cid;
    }

    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
