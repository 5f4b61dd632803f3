/*
 * Receives the smart-card PIN screen's outcome. onCancel passes a non-null error together with an
 * ISmartCardExternalFuns listener, and onPinConfirmResult passes the non-null form result.
 */
package com.ixtator.sdk.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.ui.smartcard.activity.ISmartCardExternalFuns;
import com.ixtator.sdk.ui.smartcard.model.SmartCardFormResult;
import com.ixtator.sdk.utils.BaseDssError;

/**
 * Outcome of the smart-card PIN screen: cancelled with an error, or confirmed with its result.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SmartCardPinConfirmationCallback {
    void onCancel(@NonNull BaseDssError error, @NonNull ISmartCardExternalFuns listener);

    void onPinConfirmResult(@NonNull SmartCardFormResult smartCardFormResult);
}
