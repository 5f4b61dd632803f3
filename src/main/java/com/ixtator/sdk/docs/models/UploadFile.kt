package com.ixtator.sdk.docs.models

import android.net.Uri

/**
 * A local file to upload: its content URI and the metadata sent with it.
 */
data class UploadFile(
    val name: String,
    val comment: String,
    val ticket: String,
    val uri: Uri
)
