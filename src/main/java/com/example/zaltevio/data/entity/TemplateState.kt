/*
 * Holds a TemplateModel list with an Int position for the selected one, the same shape as
 * CertState.
 */
package com.example.zaltevio.data.entity

import com.example.zaltevio.domain.models.settings.TemplateModel

data class TemplateState(
    val templates: List<TemplateModel>,
    val selectedTemplatesPosition: Int
)
