/*
 * Does not extend BaseErrorCallback: failure arrives through onInitFailed with a CSPInitCode
 * instead of a message.
 */
package com.ixtator.sdk.interfaces;

import com.ixtator.sdk.utils.Constants;

/**
 * Result of ZalteVioDss.init; both outcomes carry the initialisation code.
 */
public interface SdkZalteVioDssInitCallback {
    void onInitSuccess(Constants.CSPInitCode code);

    void onInitFailed(Constants.CSPInitCode code);
}
