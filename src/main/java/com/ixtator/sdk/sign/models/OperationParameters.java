/*
 * Keeps the signing parameters exactly as the server sent them, as strings, and converts them only
 * when read. The enum getters fall back to UNKNOWN instead of throwing. The boolean getters treat
 * anything other than "true" as false. isXmlEncryption builds on getEncryptionType and fails for
 * values that are neither CMS nor XML.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

/**
 * Parameters signature creation operation. Defines the parameters selected for signing.
 */
public class OperationParameters extends ModelTemplate {

    @Expose
    @SerializedName("encryptionType")
    public String encryptionType;

    /**
     * Kept as a String even though it is read as a flag. isDetached() does the conversion.
     */
    @Expose
    @SerializedName("isDetached")
    public String isDetached;

    @Expose
    @SerializedName("signatureType")
    public String signatureType;

    @Expose
    @SerializedName("useFssScenario")
    public String useFssScenario;

    /**
     * Enum.valueOf needs the exact constant name and is case-sensitive. A null value throws
     * NullPointerException, and an unknown or different-case name throws IllegalArgumentException.
     * Both are caught, logged and turned into UNKNOWN.
     */
    @NotNull
    public EncryptionTypes getEncryptionType() {
        try {
            return EncryptionTypes.valueOf(encryptionType);
        } catch (Exception e) {
            SdkLog.e(e.getMessage());
            return EncryptionTypes.UNKNOWN;
        }
    }

    @NotNull
    public SignatureType getSignatureType() {
        try {
            return SignatureType.valueOf(signatureType);
        } catch (Exception e) {
            SdkLog.e(e.getMessage());
            return SignatureType.UNKNOWN;
        }
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case. Null, "1" or "yes"
     * give false.
     */
    public boolean isDetached() {
        return Boolean.parseBoolean(isDetached);
    }

    public boolean isUseFssScenario() {
        return Boolean.parseBoolean(useFssScenario);
    }

    /**
     * CMS mean Cryptographic Message Syntax.
     * XML meaning XML Signature Syntax and Processing
     *
     * @return should return true if should try generate XML signature
     */
    public boolean isXmlEncryption() throws Exception {
        // Any constant other than CMS or XML, including the UNKNOWN fallback, reaches default and
        // throws. A bad encryptionType is therefore both logged by getEncryptionType and raised as
        // an exception here.
        switch (getEncryptionType()) {
            case CMS:
                return false;
            case XML:
                return true;
            default:
                throw new Exception("encryptionType not valid");
        }
    }

    @Override
    public String toJsonString() {
        // Uses the shared Gson from ModelTemplate.getGson() rather than a new builder, so the
        // output follows that instance's settings.
        return ModelTemplate.getGson().toJson(this);
    }
}
