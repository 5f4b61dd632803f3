/*
 * Pairs a list of user signing parameters with an Int marking the selected user's position.
 */
package com.example.zaltevio.data.entity

import com.example.zaltevio.domain.models.documents.UserSignParams

data class UserState(
    val users: List<UserSignParams>,
    val selectedUserPosition: Int,
)
