/*
 * Wraps a creation lambda as a ViewModelProvider.Factory, so a screen can hand over a DI call
 * instead of writing a factory class.
 */
package com.example.zaltevio.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A factory that makes the view model with inject (usually a DI component call).
 */
fun <VM : ViewModel> viewModelFactory(inject: () -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        // modelClass is ignored: whatever inject returns is handed back for any requested class,
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = inject() as T
    }
