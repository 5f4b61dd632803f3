/*
 * Declares how the auto-sign activity finishes: with success, by closing, or with an error
 * message.
 */
package com.ixtator.sdk.ui.operation.activity

internal interface IAutoSignOperationActivity {

    fun onComplited()

    fun close()

    fun onError(errMsg: String)

}
