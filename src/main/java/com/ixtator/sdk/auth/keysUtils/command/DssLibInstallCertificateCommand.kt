/*
 * Installs certificate bytes into the container that a ProviderInfo describes, using the given
 * PIN. It logs the native status along with the provider info.
 */
package com.ixtator.sdk.auth.keysUtils.command

import com.ixtator.sdk.auth.keysUtils.JniUtils
import com.ixtator.sdk.cert.models.ProviderInfo

class DssLibInstallCertificateCommand(
    val providerInfo: ProviderInfo,
    val pin: String,
    val bytes: ByteArray
): BaseDssJniCommand<Int>() {
    /**
     * The length argument is always bytes.size, so it cannot disagree with the buffer: a 1200-byte
     * certificate passes 1200.
     */
    override fun invokeJniFun(): Int = JniUtils.installCertificate(
        providerInfo.provName,
        providerInfo.provType,
        providerInfo.containerName,
        pin,
        bytes,
        bytes.size
    ).also {
        writeErrorToLog(
            it,
            "jni_installCertificate",
            "providerInfo:$providerInfo"
        )
    }

}
