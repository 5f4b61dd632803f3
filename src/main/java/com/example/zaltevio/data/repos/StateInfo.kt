/*
 * Pairs each operation state with the string resource ID shown as its title; title holds the
 * R.string value, not the text itself.
 */
package com.example.zaltevio.data.repos

import com.example.zaltevio.R

enum class StateInfo(val title: Int) {
    DONE_STATE(R.string.state_completed),
    ERROR_STATE(R.string.state_error),
    OPERATION_EXPIRED_STATE(R.string.state_expired),
    REJECT_STATE(R.string.state_reject),
    CONFIRMED_STATE(R.string.state_confirm),
    CANCELED_STATE(R.string.state_cancel),
    UNDEFINED_STATE(R.string.state_undefined)
}
