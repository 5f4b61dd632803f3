/*
 * Groups a center's name and id with its templates, values and options, without logic.
 */
package com.example.zaltevio.domain.models.settings

data class VerificationCenter(
    val name: String,
    val id: Long,
    val templates: List<Pair<String, String>>,
    val values: List<NamePolicy>,
    val options: List<String>
)
