/*
 * ViewModel exposing two writable, nullable Boolean LiveData flags to whoever holds this instance.
 */
package com.example.zaltevio.presentation.base.sharedViewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {
    val newTemplate = MutableLiveData<Boolean?>()
    val checkDisabledMode = MutableLiveData<Boolean?>()
}
