package com.ixtator.sdk.sign.models

/**
 * Enum class that represents document operation types.
 */
enum class OperationDocType(val typeName: String) {
    /**
     * typeName is the string the checks below compare against, so renaming it changes what
     * matches.
     */
    SIGN_DOC("signDocument"),
    DECRYPT_DOC("decryptDocument"),
    PRIVATE_KEY_ACCESS("privateKeyAccess");

    /**
     * Matching ignores case, so "SignDocument" and "signdocument" both match SIGN_DOC; typeName
     * itself stays camelCase.
     */
    companion object {
        /**
         * Checks if the argument matches with the decrypting document operation.
         */
        fun isDecryptDocumentOperation(type: String): Boolean =
            type.lowercase() == DECRYPT_DOC.typeName.lowercase()

        /**
         * Checks if the argument matches with the private key access operation.
         */
        fun isPrivateKeyAccessOperation(type: String): Boolean =
            type.lowercase() == PRIVATE_KEY_ACCESS.typeName.lowercase()

        /**
         * Checks if the argument matches with the signing document operation.
         */
        fun isSignDocumentOperation(type: String): Boolean =
            type.lowercase() == SIGN_DOC.typeName.lowercase()
    }
}
