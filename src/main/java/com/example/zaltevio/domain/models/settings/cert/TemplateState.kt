/*
 * Passes templates and its index up to State, so both property names return the same values.
 */
package com.example.zaltevio.domain.models.settings.cert

data class TemplateState(val templates: List<String>, val selectedTemplatesPosition: Int) :
    State(templates, selectedTemplatesPosition)
