/*
 * Jackson-bound CA settings returned by the server: the CA policies, processing templates, and the
 * mobile, archive and server key flags. fromJsonString parses JSON through a single static
 * ObjectReader that is created lazily on first use and then reused by every later call.
 */
package com.ixtator.sdk.policy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)

public class CaParams {
    /**
     * Коллекция caPolicies.
     * CA policies
     * {@link CAPolicy}
     */
    public CAPolicy[] caPolicies;

    /**
     * Признак поддержки мобильных ключей.
     * `mobileKeysSupported` property
     */
    public boolean isMobileKeysSupported = true;


    /**
     * Shared by all parsing calls; it stays null until getObjectReader or instantiateMapper builds
     * it.
     */
    public static ObjectReader reader;

    /**
     * Коллекция шаблонов.
     * Processing template
     */
    public ProcessingTemplate[] processingTemplates;


    /**
     * Признак архивирования мобильных ключей постоянно.
     * isMobileKeyArchivePermanent
     */
    public boolean isMobileKeyArchivePermanent;

    /**
     * Признак поддержки архивирования мобильных ключей.
     * isMobileKeyArchiveSupported
     */
    public boolean isMobileKeyArchiveSupported;

    /**
     * Признак поддержки ключей на сервере.
     * isServerKeysSupported
     */
    public boolean isServerKeysSupported = true;


    /**
     * Throws IOException when the JSON cannot be read or bound to these types.
     */
    public static CaParams fromJsonString(String json) throws IOException {
        ObjectReader reader = CaParams.getObjectReader();
        CaParams caParams = reader.readValue(json);
        return caParams;
    }

    /**
     * Builds the reader only while the static field is still null, so after the first call every
     * parse reuses the same reader.
     */
    public static ObjectReader getObjectReader() {
        if (reader == null) {
            CaParams.instantiateMapper();
        }
        return reader;
    }

    /**
     * Replaces the shared reader with one made from a fresh ObjectMapper with default settings;
     * later callers of getObjectReader get this new one.
     */
    public static void instantiateMapper() {
        ObjectMapper mapper = new ObjectMapper();
        reader = mapper.readerFor(CaParams.class);
    }

    @JsonProperty("caPolicies")
    public CAPolicy[] getCAPolicies() {
        return caPolicies;
    }

    @JsonProperty("processingTemplates")
    public ProcessingTemplate[] getProcessingTemplates() {
        return processingTemplates;
    }

    @JsonProperty("isMobileKeyArchivePermanent")
    public boolean isMobileKeyArchivePermanent() {
        return isMobileKeyArchivePermanent;
    }

    @JsonProperty("isMobileKeyArchiveSupported")
    public boolean isMobileKeyArchiveSupported() {
        return isMobileKeyArchiveSupported;
    }

    /**
     * If the JSON omits isMobileKeysSupported or isServerKeysSupported, their setters are never
     * called and both flags keep their field default of true; the two archive flags default to
     * false.
     */
    @JsonProperty("isMobileKeysSupported")
    public boolean isMobileKeysSupported() {
        return isMobileKeysSupported;
    }

    @JsonProperty("isServerKeysSupported")
    public boolean isServerKeysSupported() {
        return isServerKeysSupported;
    }

    @JsonProperty("caPolicies")
    public void setCAPolicies(CAPolicy[] newCAPolicies) {
        this.caPolicies = newCAPolicies;
    }

    @JsonProperty("isMobileKeyArchivePermanent")
    public void setMobileKeyArchivePermanent(boolean newMobileKeyArchivePermanent) {
        this.isMobileKeyArchivePermanent = newMobileKeyArchivePermanent;
    }

    @JsonProperty("isMobileKeyArchiveSupported")
    public void setMobileKeyArchiveSupported(boolean newMobileKeyArchiveSupported) {
        this.isMobileKeyArchiveSupported = newMobileKeyArchiveSupported;
    }

    @JsonProperty("isMobileKeysSupported")
    public void setMobileKeysSupported(boolean newMobileKeysSupported) {
        this.isMobileKeysSupported = newMobileKeysSupported;
    }

    @JsonProperty("processingTemplates")
    public void setProcessingTemplates(ProcessingTemplate[] newProcessingTemplates) {
        this.processingTemplates = newProcessingTemplates;
    }

    @JsonProperty("isServerKeysSupported")
    public void setServerKeysSupported(boolean newServerKeysSupported) {
        this.isServerKeysSupported = newServerKeysSupported;
    }

    @Override
    public String toString() {
        StringBuilder caPolicyString = new StringBuilder();
        // caPolicies must be non-null here, because the loop dereferences it. Each policy's text
        // is appended with no separator, and only the policies are printed.
        for (CAPolicy caPolicy : caPolicies) {
            caPolicyString.append(caPolicy.toString());
        }
        return "CaParams{" +
                "caPolicies=" + caPolicyString.toString();
    }
}
