/*
 * Sealed base type: subclasses supply a name and inherit a string-to-string parameter map.
 */
package com.example.zaltevio.domain.models.documents

sealed class Template {
        /**
         * Each instance gets its own map, empty at construction; the reference is fixed but its
         * entries stay mutable.
         */
        val params: HashMap<String, String> = hashMapOf()

        abstract val name: String
}
