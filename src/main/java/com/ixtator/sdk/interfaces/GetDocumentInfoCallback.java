/*
 * Delivers non-null download information for a document on success, or an error code, message and
 * cause on failure.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import com.ixtator.sdk.docs.models.DownloadDocInfo;

public interface GetDocumentInfoCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull  final DownloadDocInfo downloadDocInfo);
}
