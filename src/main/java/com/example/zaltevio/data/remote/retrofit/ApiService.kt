/*
 * Declares one Retrofit call that loads the server list as JSON; the path has no leading slash, so
 * Retrofit resolves it against the base URL's path.
 */
package com.example.zaltevio.data.remote.retrofit

import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos.ServerListItemDto
import retrofit2.http.GET

interface ApiService {
    @GET(".well-known/dss-configuration/services.json")
    suspend fun getServerList(): List<ServerListItemDto>
}
