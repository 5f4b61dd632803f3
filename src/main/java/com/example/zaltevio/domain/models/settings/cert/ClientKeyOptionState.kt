/*
 * A State whose list and index are also readable as options and selectedKeyPosition.
 */
package com.example.zaltevio.domain.models.settings.cert

data class ClientKeyOptionState(val options: List<String>, val selectedKeyPosition: Int) :
    State(options, selectedKeyPosition)
