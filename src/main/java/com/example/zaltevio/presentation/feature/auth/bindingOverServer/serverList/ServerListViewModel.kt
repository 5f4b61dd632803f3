/*
 * Loads the server list once, when the view model is created, and filters it by the test-server
 * preference before publishing it to the fragment through LiveData. Connection, unknown-host and
 * timeout failures set showInternetError. Any other throwable becomes an error model built from
 * localized strings. Progress is switched on before the coroutine starts and off in finally, so it
 * ends on success and on failure alike.
 */
package com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.useCases.ServersListUseCase
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.feature.auth.bindingOverServer.serverList.dtos.ServerListItemDto
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The context is not kept as a field; it is passed to getServerList, whose coroutine uses it only
 * to resolve the error strings.
 */
class ServerListViewModel @Inject constructor(
    private val prefs: PreferenceInteractor,
    private val serversListUseCase: ServersListUseCase,
    context: Context
) : BaseViewModel() {

    val serverList = MutableLiveData<List<ServerListItemDto>>()
    val showInternetError = MutableLiveData<Boolean>()
    /**
     * Starts as false so the empty-list text stays hidden until a load finishes; serverList and
     * showInternetError have no value until a load sets them.
     */
    val noServers = MutableLiveData(false)

    init {
        getServerList(context)
    }

    fun goNext(server: ServerListItemDto, nameUser: String) {
        navigator.goToServerDetailsScreen(server, nameUser)
    }

    fun getServerList(ctx: Context) {
        showProgress(true)
        viewModelScope.launch {
            try {

                // Waits 500 ms before requesting the list, while the progress indicator is already
                // showing.
                delay(500)
                // Unless test servers are enabled, keep only servers explicitly marked as non-test
                val list = serversListUseCase.getList().filter {
                    // With the preference off, an item with isTest false is kept, while items with
                    // isTest true or null are dropped; with it on, every item is kept.
                    if (!prefs.isShowTestServers)
                        it.isTest != null && !it.isTest
                    else
                        true
                }
                serverList.value = list
                // Also true when servers were returned but the filter removed all of them.
                noServers.value = list.isEmpty()
            } catch (e: Throwable) {
                e.printStackTrace()
                // Only these three exception types count as a network problem; everything else
                // falls through to the generic error dialog.
                when (e) {
                    is ConnectException,
                    is UnknownHostException,
                    is TimeoutException -> {
                        showInternetError.value = true
                    }
                    else -> {
                        showError(
                            ShowErrorModel(
                                operation = ctx.getString(R.string.get_serv_list),
                                description = ctx.getString(R.string.UnknownError)
                            )
                        )
                    }
                }
            } finally {
                showProgress(false)
            }
        }
    }
}
