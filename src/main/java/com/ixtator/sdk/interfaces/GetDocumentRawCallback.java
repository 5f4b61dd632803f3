/*
 * Delivers a document as a non-null file together with its page count, or reports failure through
 * the inherited hook.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

import java.io.File;

public interface GetDocumentRawCallback extends BaseErrorCallback {
    void onOperationSuccessful(@NonNull File document, int pagesCount);
}
