/*
 * Holds the metadata of one document to be signed, mapped to and from JSON, and lets the object
 * travel between Android components as a Parcelable. Gson uses the SerializedName keys, several of
 * which differ from the field names. writeToParcel and the Parcel constructor handle a separate,
 * smaller set of fields and must write and read them in the same order. CREATOR is the entry point
 * Android uses to rebuild instances from a parcel.
 */
package com.ixtator.sdk.sign.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.ixtator.sdk.ModelTemplate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Document extends ModelTemplate implements Parcelable {

    @SerializedName("id")
    @Expose
    public String id;
    /**
     * Maps to the JSON key documentHash, the same key ConfirmRequest and DeclineRequest use.
     */
    @SerializedName("documentHash")
    @Expose
    public String hash;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("pageCount")
    @Expose
    public int pageCount;
    /**
     * Read from the JSON key fileSize. As a primitive float it is 0 when the key is missing.
     */
    @SerializedName("fileSize")
    @Expose
    public float size;
    @SerializedName("snippet")
    @Expose
    public String snippet;
    @SerializedName("snippetHash")
    @Expose
    public String snippetHash;
    /**
     * The JSON key documentInfo is stored in title.
     */
    @SerializedName("documentInfo")
    @Expose
    public String title;
    @SerializedName("isPrintableViewAvailable")
    @Expose
    public boolean isPrintableViewAvailable;
    @SerializedName("isSnippetViewAvailable")
    @Expose
    public boolean isSnippetViewAvailable;
    @SerializedName("isRawViewAvailable")
    @Expose
    public boolean isRawViewAvailable;
    /**
     * The key-agreement strings and xmlEncryptedKey are not parceled, so they only hold values on
     * instances filled from JSON or by setters.
     */
    @SerializedName("agreeKeyPublicKey")
    @Expose
    public String agreeKeyPublicKey;
    @SerializedName("agreeKeyUkm")
    @Expose
    public String agreeKeyUkm;
    @SerializedName("agreeKeyVkoAlgId")
    @Expose
    public String agreeKeyVkoAlgId;
    @SerializedName("xmlEncryptedKey")
    @Expose
    public String xmlEncryptedKey;
    /**
     * Boxed, so a document without an order keeps null here, which is why getOrder is marked
     * nullable.
     */
    @SerializedName("order")
    @Expose
    public Integer order;
    @SerializedName("documentPreDataId")
    @Expose
    public String documentPreDataId;
    @SerializedName("documentPreSignedHash")
    @Expose
    public String documentPreSignedHash;

    public Document() {
    }

    public String getAgreeKeyPublicKey() {
        return agreeKeyPublicKey;
    }

    public String getAgreeKeyUkm() {
        return agreeKeyUkm;
    }

    public String getAgreeKeyVkoAlgId() {
        return agreeKeyVkoAlgId;
    }

    public String getDescription() {
        return description;
    }

    public String getXmlEncryptedKey() {
        return xmlEncryptedKey;
    }

    public String getDocumentPreDataId() {
        return documentPreDataId;
    }

    public String getDocumentPreSignedHash() {
        return documentPreSignedHash;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public Integer getOrder() {
        return order;
    }

    public int getPageCount() {
        return pageCount;
    }

    public float getSize() {
        return size;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getSnippetHash() {
        return snippetHash;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPrintableViewAvailable() {
        return isPrintableViewAvailable;
    }

    public boolean isRawViewAvailable() {
        return isRawViewAvailable;
    }

    public boolean isSnippetViewAvailable() {
        return isSnippetViewAvailable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocumentPreDataId(String documentPreDataId) {
        this.documentPreDataId = documentPreDataId;
    }

    public void setDocumentPreSignedHash(String documentPreSignedHash) {
        this.documentPreSignedHash = documentPreSignedHash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPrintableViewAvailable(boolean printableViewAvailable) {
        isPrintableViewAvailable = printableViewAvailable;
    }

    public void setRawViewAvailable(boolean rawViewAvailable) {
        isRawViewAvailable = rawViewAvailable;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setSnippetHash(String snippetHash) {
        this.snippetHash = snippetHash;
    }

    public void setSnippetViewAvailable(boolean snippetViewAvailable) {
        isSnippetViewAvailable = snippetViewAvailable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXmlEncryptedKey(String xmlEncryptedKey) {
        this.xmlEncryptedKey = xmlEncryptedKey;
    }

    /**
     * Builds a new Gson per call with HTML escaping off. JSON keys follow the SerializedName
     * values, for example size is written as fileSize and title as documentInfo.
     */
    @Override
    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    /**
     * Leaves the view-availability flags false, size 0 and description null.
     */
    public Document(String id, String hash, int pageCount, String snippet, String title) {
        this.id = id;
        this.hash = hash;
        this.pageCount = pageCount;
        this.snippet = snippet;
        this.title = title;
    }

    /**
     * pageCount stays 0, and description and the snippet-view flag keep their defaults.
     */
    public Document(String id, String hash, String snippet, String title, boolean isPrintableViewAvailable, boolean isRawViewAvailable) {
        this.id = id;
        this.hash = hash;
        this.snippet = snippet;
        this.title = title;
        this.isPrintableViewAvailable = isPrintableViewAvailable;
        this.isRawViewAvailable = isRawViewAvailable;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: id, hash, description, pageCount,
     * size, snippet, title, then one byte for isPrintableViewAvailable, where any non-zero byte
     * means true. Changing one side alone shifts every following read. Fields outside these eight,
     * such as snippetHash, the other two view flags, order and the key material, come back at
     * their defaults of null, false or 0.
     */
    public Document(Parcel in) {
        id = in.readString();
        hash = in.readString();
        description = in.readString();
        pageCount = in.readInt();
        size = in.readFloat();
        snippet = in.readString();
        title = in.readString();
        isPrintableViewAvailable = in.readByte() != 0;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(hash);
        dest.writeString(description);
        dest.writeInt(pageCount);
        dest.writeFloat(size);
        dest.writeString(snippet);
        dest.writeString(title);
        // The boolean goes out as one byte, 1 for true and 0 for false, matching the non-zero test
        // on the reading side.
        dest.writeByte((byte) (isPrintableViewAvailable ? 1 : 0));
    }

    /**
     * Android calls this to rebuild Document objects when reading them from a Parcel. newArray
     * only allocates an array of null slots of the given size.
     */
    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
