/*
 * Delivers a non-null list of documents on success, or an error code, message and cause on
 * failure.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.sign.models.Document;

import java.util.List;

public interface SdkGetListSavedDocuments extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull List<Document> documents);
}
