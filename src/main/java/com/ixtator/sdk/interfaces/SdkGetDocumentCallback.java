/*
 * Docs.downloadDocument relays bytes here unchanged, so a null array can arrive.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.Nullable;

/**
 * Public callback for a downloaded document's bytes.
 */
public interface SdkGetDocumentCallback extends BaseErrorCallback {
    void onOperationSuccessful(@Nullable byte[] document);
}
