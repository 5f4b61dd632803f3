/*
 * Hands the disable-mode flag from PreferenceInteractor to SettingsFragment, and overrides back
 * press to do nothing on this screen.
 */
package com.example.zaltevio.presentation.feature.setting.settingsList

import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.presentation.base.BaseViewModel
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    val prefs: PreferenceInteractor
) : BaseViewModel() {

    fun isDisableMode() = prefs.isDisableMode

    override fun onBackPressed() {
    }
}
