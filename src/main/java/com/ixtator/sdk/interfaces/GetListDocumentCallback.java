/*
 * Receives a non-null list of documents on success; failures arrive through the inherited code,
 * message and throwable hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.sign.models.Document;

import java.util.List;

public interface GetListDocumentCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull  final List<Document> documentList);
}
