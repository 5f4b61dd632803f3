/*
 * Stateless view model that forwards the user name to the navigator for the server-list route and
 * the URL-entry route.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer

import com.example.zaltevio.presentation.base.BaseViewModel
import javax.inject.Inject

class ServerChoiceViewModel @Inject constructor() : BaseViewModel() {

    fun goToEnterUrl(nameUser: String) {
        navigator.goToEnterServerUrlScreen(nameDssUser = nameUser)
    }

    fun goToServerList(nameUser: String) {
        navigator.goToServerListScreen(nameUser)
    }
}
