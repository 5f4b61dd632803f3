/*
 * Shared view model state for screens: a progress flag, one-off events for errors, success and
 * toast messages, and back navigation through an injected navigator. Progress is exposed as
 * read-only LiveData backed by a private mutable field. The navigator must be injected before
 * onBackPressed runs, because reading an unset lateinit property throws.
 */
package com.example.zaltevio.presentation.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.zaltevio.app.navigation.Navigator
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import javax.inject.Inject

open class BaseViewModel : ViewModel(), IBackPressed {

    @Inject
    lateinit var navigator: Navigator

    private val _showProgress = MutableLiveData<Boolean>()

    val showProgress: LiveData<Boolean> = _showProgress

    val showErrorModel = LiveEvent<ShowErrorModel>()

    val showSuccess = LiveEvent<String>()
    val showToast = LiveEvent<String>()

    val showUserDetachedError = MutableLiveData<String>()
    val showDeleteRepeatingAccountsAlert = MutableLiveData<String>()



    fun showError(error: ShowErrorModel?) {
        showErrorModel.setData(error)
    }

    /**
     * postValue may be called from any thread; observers get the value later on the main thread,
     * and only the last of several quick posts is kept.
     */
    fun showPostProgress(show: Boolean) {
        _showProgress.postValue(show)
    }

    /**
     * Assigning value must happen on the main thread and notifies observers at once.
     */
    fun showProgress(show: Boolean) {
        _showProgress.value = show
    }

    fun showSuccess(message: String) {
        showSuccess.setData(message)
    }

    fun showToast(message: String) {
        showToast.setData(message)
    }

    open fun subScribeSync() {}

    open fun unSubScribeSync() {}

    fun showUserDetachedError(message: String) {
        showUserDetachedError.setData(message)
        showUserDetachedError.setData("")
    }

    override fun onBackPressed() {
        navigator.onBackFragment()
    }



    /**
     * Removes duplicates, uses the first heading when more than one distinct entry remains and the
     * second otherwise, then appends each entry on a new line. For example, [a, a, b] gives the
     * first heading, then "\na\nb". An empty list gives the second heading alone.
     */
    fun collectServerError(listServerError: ArrayList<String>): String {
        val builder = StringBuilder()
        val distinctList = listServerError.distinct()
        if (distinctList.size > 1) {
            builder.append("Нет связи с серверами:")
        } else {
            builder.append("Нет связи с сервером:")
        }
        distinctList.forEach { serverError ->
            builder.append("\n$serverError")
        }
        return builder.toString()
    }



}
