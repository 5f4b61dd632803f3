/*
 * Exposes the server key list to the screen. getListKey turns progress on and asks
 * GetServerKeysUseCase for the keys, then either publishes them in keyList or reports an error.
 * goToKeyDescription passes a chosen key to the navigator.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.example.zaltevio.domain.interactor.key.GetServerKeysUseCase
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.setData

import javax.inject.Inject

class KeyListViewModel @Inject constructor(
    private val getServerKeysUseCase: GetServerKeysUseCase,
) : BaseViewModel() {

    private val _keyList: MutableLiveData<List<KeyModel>> = MutableLiveData()
    val keyList: LiveData<List<KeyModel>> = _keyList

    fun getListKey() {
        showPostProgress(true)
        // Both callbacks turn progress off before acting, so the indicator clears on success and
        // on failure alike.
        getServerKeysUseCase.getServerKeys({
            showPostProgress(false)
            setData(_keyList, it)
        }, {
            showPostProgress(false)
            showError(ShowErrorModel(description = it))
        })
    }

    fun goToKeyDescription(keyModel: KeyModel) {
        navigator.goToKeyDescriptionScreen(keyModel)
    }

    /**
     * The override is empty, so a back press does nothing in this view model.
     */
    override fun onBackPressed() {
    }
}
