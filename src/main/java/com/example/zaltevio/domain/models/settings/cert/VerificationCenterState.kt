/*
 * Like the other State subclasses; selectedVCPosition holds the same value as selectedPosition.
 */
package com.example.zaltevio.domain.models.settings.cert

data class VerificationCenterState(val centers: List<String>, val selectedVCPosition: Int) :
    State(centers, selectedVCPosition)
