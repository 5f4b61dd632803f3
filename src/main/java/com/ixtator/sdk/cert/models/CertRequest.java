/*
 * Body of a new certificate request: CA id, template id and the subject DN as a field map.
 */
package com.ixtator.sdk.cert.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Request for a new certificate from CA caId by template templateId with the subject fields in dn.
 */
public class CertRequest extends ModelTemplate {
    @Expose
    @SerializedName("caId")
    public int caId;
    @Expose
    @SerializedName("templateId")
    public String templateId;
    @Expose
    @SerializedName("dn")
    public Map<String, String> dn;

    /**
     * Parameters map onto fields by position: cid becomes caId and format becomes templateId. The
     * fields map is stored as given, not copied.
     */
    public CertRequest(int cid, String format, Map<String, String> fields) {
        this.caId = cid;
        this.templateId = format;
        this.dn = fields;
    }

    /**
     * A null dn is left out of the JSON. Map keys and values are written with HTML escaping off.
     */
    @Override
    public String toJsonString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
