/*
 * The bytes may be null; Docs forwards them unchanged to SdkGetDocumentCallback.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.RestrictTo;

/**
 * Internal callback for a downloaded document's bytes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface GetDocumentCallback extends BaseErrorCallback {
    void onOperationSuccessful(byte[] document);
}
