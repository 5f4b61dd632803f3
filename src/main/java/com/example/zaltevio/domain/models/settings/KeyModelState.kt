/*
 * The four states held in KeyModel.state, with STATE_NO_INFO kept separate from STATE_INVALID.
 */
package com.example.zaltevio.domain.models.settings

enum class KeyModelState {
    STATE_ACTIVE,
    STATE_EXPIRY,
    STATE_INVALID,
    STATE_NO_INFO
}
