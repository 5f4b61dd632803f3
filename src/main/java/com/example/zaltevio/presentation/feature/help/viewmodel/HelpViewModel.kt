/*
 * Help screen view model, with only the behaviour inherited from BaseViewModel.
 */
package com.example.zaltevio.presentation.feature.help.viewmodel

import com.example.zaltevio.presentation.base.BaseViewModel

import javax.inject.Inject

class HelpViewModel @Inject constructor(

): BaseViewModel()
