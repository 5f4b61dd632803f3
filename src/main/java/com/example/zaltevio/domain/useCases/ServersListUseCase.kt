/*
 * Fetches the server list and returns it with null entries removed and every non-empty server URL
 * ending in a slash.
 */
package com.example.zaltevio.domain.useCases

import com.example.zaltevio.data.remote.retrofit.ApiService
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos.ServerListItemDto

import javax.inject.Inject

class ServersListUseCase @Inject constructor(
    private val api: ApiService,
) {
    suspend fun getList(): List<ServerListItemDto> {
        return (api.getServerList() ?: emptyList())
            .filterNotNull()
            .onEach {
                // Every non-empty server URL must end with a trailing slash
                if (!it.serverURL.isNullOrEmpty() && it.serverURL?.last() != '/') {
                    it.serverURL = "${it.serverURL}/"
                }
            }
    }
}
