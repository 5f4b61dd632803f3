/*
 * Singleton holding SDK-wide state. init must run before any operation, because
 * setErrorIfNotInitialized and throwErrorIfNotInitialized gate work on the flag it sets. The flag
 * turns true as soon as the native library loads, even when a device safety rule fails later, so a
 * caller that gets a safety code still finds the SDK usable. The logger, timeouts and TLS settings
 * are public mutable fields that can be changed at any time.
 */
package com.ixtator.sdk

import android.content.Context
import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.base.SdkMessageUtils
import com.ixtator.sdk.base.getSdkMessage
import com.ixtator.sdk.interfaces.BaseErrorCallback
import com.ixtator.sdk.interfaces.SdkZalteVioDssInitCallback
import com.ixtator.sdk.interfaces.SimpleLambda
import com.ixtator.sdk.ui.base.CustomLocale
import com.ixtator.sdk.ui.base.LocaleRepository
import com.ixtator.sdk.utils.Constants
import com.ixtator.sdk.utils.HttpTimeOutModel
import com.ixtator.sdk.utils.logger.BaseSdkLog
import com.ixtator.sdk.utils.logger.PrivateSdkLog
import com.ixtator.sdk.utils.safety.SafetyManagerDss

/**
 * Entry point of the SDK: init loads the native crypto library and checks the device, and until
 * it has loaded the library every SDK operation fails. Also holds the SDK-wide settings: logger,
 * HTTP timeouts, TLS settings and the message locale.
 */
object ZalteVioDss {

    /**
     * Where SdkLog writes; the system log until setExternalLogger replaces it.
     */
    @JvmField
    var sdkLog: BaseSdkLog = PrivateSdkLog()

    /**
     * HTTP timeouts in seconds, read each time a REST client is built.
     */
    @JvmField
    var httpTimeOutPerSeconds = HttpTimeOutModel(30, 30, 30)

    /**
     * TLS settings for the HTTP clients; null keeps OkHttp's defaults.
     */
    @JvmStatic
    var tlsConnectionSettings: TlsConnectionSettings? = null

    /**
     * Volatile, so a flag set by init on one thread is seen by checks on other threads. It is
     * never reset to false.
     */
    @Volatile
    private var initialized = false

    /**
     * Loads the native library (failure: onInitFailed(initCspNotInitialized)) and the message
     * locale. onInitSuccess reports initOk, or the code of the first device safety rule that does
     * not hold (rooted device, no screen lock).
     */
    @JvmStatic
    fun init(context: Context, callback: SdkZalteVioDssInitCallback) {
        // Runs first, so messages use the saved language even when loading fails.
        SdkMessageUtils.updateCustomLocale(context)
        try {
            JniUtils.loadLibrary()
        } catch (e: LinkageError) {
            sdkLog.error("Native library is not loaded", e)
            callback.onInitFailed(Constants.CSPInitCode.initCspNotInitialized)
            return
        }
        initialized = true
        // Only the first failing rule is reported, so fixing it may bring up another rule on the
        // next init.
        val unsafeRule = SafetyManagerDss.getFirstUnsafeRule(context)
        if (unsafeRule != null) {
            sdkLog.info("Device safety rule failed: ${unsafeRule.cspInitCode}")
        }
        callback.onInitSuccess(unsafeRule?.cspInitCode ?: Constants.CSPInitCode.initOk)
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /**
     * Runs action when the SDK is initialized; otherwise reports code 220 to callback.
     */
    @JvmStatic
    fun setErrorIfNotInitialized(callback: BaseErrorCallback, action: SimpleLambda) {
        if (initialized) {
            action.invoke()
        } else {
            // The cause argument is null because nothing was thrown.
            callback.onOperationFailed(220, getSdkMessage().notSafeUsageCancelledByUser, null)
        }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun throwErrorIfNotInitialized() {
        if (!initialized) {
            // Variant for callers that report failures by exception rather than by callback.
            throw Exception(getSdkMessage().notSafeUsageCancelledByUser)
        }
    }

    /**
     * Stores the language of the SDK's messages and screens.
     */
    @JvmStatic
    fun setCustomLocale(customLocale: CustomLocale, context: Context) {
        // The repository is opened on the SDK's private preferences file. updateCustomLocale below
        // then reloads the messages, so the change shows at once.
        LocaleRepository.getInstance(context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE))
            .currentLocale = customLocale
        SdkMessageUtils.updateCustomLocale(context)
    }

    @JvmStatic
    fun setExternalLogger(logger: BaseSdkLog) {
        // Takes effect for log calls made after it.
        sdkLog = logger
    }
}
