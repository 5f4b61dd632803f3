/*
 * Bundles a kid string, a TemplateModel stored as signType, and an Int certificateId.
 */
package com.example.zaltevio.data.entity

import com.example.zaltevio.domain.models.settings.TemplateModel

data class SelectedData(
    val kid: String,
    val signType: TemplateModel,
    val certificateId: Int
)
