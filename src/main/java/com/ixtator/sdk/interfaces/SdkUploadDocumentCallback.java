/*
 * Returns the non-null identifier string for an uploaded document, or an error.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

public interface SdkUploadDocumentCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull final String documentId);
}
