/*
 * Carries the confirmation of one document: its id and hash, plus an optional signed hash, signed
 * and decrypted document ids and a snippet hash, serialised to JSON with Gson. Lists of these
 * objects sit inside ApprovedOperationMo and ApprovedOperationMt under confirmedDocuments.
 */
package com.ixtator.sdk.sign.models;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmRequest extends ModelTemplate {

    @SerializedName("id")
    @Expose
    public String id;
    /**
     * The Java name is hash, but the JSON key is documentHash.
     */
    @SerializedName("documentHash")
    @Expose
    public String hash;
    @SerializedName("signedHash")
    @Expose
    public String signedHash;
    @SerializedName("signedDocId")
    @Expose
    public String signedDocId;
    @SerializedName("decryptedDocId")
    @Expose
    public String decryptedDocId;
    /**
     * No constructor sets this; only setSnippetHash does. Otherwise it stays null and is omitted
     * from the JSON.
     */
    @SerializedName("snippetHash")
    @Expose
    public String snippetHash;

    public ConfirmRequest() {
    }

    public ConfirmRequest(String id, String hash) {
        this.id = id;
        this.hash = hash;
    }

    /**
     * Delegates to the two-argument constructor for id and hash, then adds the three signing
     * fields. snippetHash still stays null.
     */
    public ConfirmRequest(String id, String hash, String signedHash, String signedDocId, String decryptedDocId) {
        this(id, hash);
        this.signedHash = signedHash;
        this.signedDocId = signedDocId;
        this.decryptedDocId = decryptedDocId;
    }

    public String getDecryptedDocId() {
        return decryptedDocId;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public String getSignedDocId() {
        return signedDocId;
    }

    public String getSignedHash() {
        return signedHash;
    }

    public String getSnippetHash() {
        return snippetHash;
    }

    public void setDecryptedDocId(String decryptedDocId) {
        this.decryptedDocId = decryptedDocId;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSignedDocId(String signedDocId) {
        this.signedDocId = signedDocId;
    }

    public void setSignedHash(String signedHash) {
        this.signedHash = signedHash;
    }

    public void setSnippetHash(String snippetHash) {
        this.snippetHash = snippetHash;
    }

    /**
     * Prints only id and hash, so the signing fields and snippetHash do not appear in any text
     * built from this string.
     */
    @Override
    public String toString() {
        return "ConfirmRequest{" +
                "id='" + id + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }

    /**
     * HTML escaping is off, so characters such as = or & are written as they are rather than as
     * unicode escapes. Null fields are omitted.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }
}
