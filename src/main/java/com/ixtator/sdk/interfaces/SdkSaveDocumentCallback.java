/*
 * Reports the integer index produced by a save on success, or a failure.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;

public interface SdkSaveDocumentCallback extends BaseErrorCallback {

    void onOperationSuccessful(@NonNull int savedAtIndex);

}
