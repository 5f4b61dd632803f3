/*
 * Same shape as the other State subclasses, with the list named users.
 */
package com.example.zaltevio.domain.models.settings.cert

data class UserState(val users: List<String>, val selectedUserPosition: Int) :
    State(users, selectedUserPosition)
