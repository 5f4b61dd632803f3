/*
 * Named rule with a code and required flag, whose value starts empty and can be reassigned.
 */
package com.example.zaltevio.domain.models.settings

class NamePolicy(
    val name: String,
    val code: String,
    val isRequired: Boolean,
    var value: String = ""
)
