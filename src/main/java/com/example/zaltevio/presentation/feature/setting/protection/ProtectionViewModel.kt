/*
 * Drives the protection settings screen. It reports whether a user PIN is stored, opens PIN
 * editing, keeps the logger and test-server flags in preferences, and shares or deletes log files.
 * Values are read from and written to PreferenceInteractor, and the results reach the view through
 * LiveData plus a one-shot LiveEvent for the result of removing files.
 */
package com.example.zaltevio.presentation.feature.setting.protection

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.navigation.Navigator
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.liveData.LiveEvent
import com.example.zaltevio.presentation.base.setData
import com.example.zaltevio.presentation.feature.auth.editPitCode.EditPinCodeKeys
import java.io.File
import javax.inject.Inject

class ProtectionViewModel @Inject constructor(
    val preferenceInteractor: PreferenceInteractor,
    val logManager: LogManager,
    val context: Context,
) : BaseViewModel() {

    val isPinActive = MutableLiveData<Boolean>()
    val progressFileRemoving = MutableLiveData<Boolean>()
    val isSuccessFileRemoving = LiveEvent<Boolean>()
    /**
     * Seeded once from preferences when the view model is built; later changes must go through
     * setShowTestServers to keep the preference and this value in step.
     */
    val showTestServers = MutableLiveData(preferenceInteractor.isShowTestServers)

    fun checkIsPinActive() {
        // A PIN counts as active only when the stored value is neither null nor an empty string.
        isPinActive.value = !preferenceInteractor.getUserPin().isNullOrEmpty()
    }

    // Without a saved PIN the settings flow is opened, otherwise the stored PIN is changed
    fun onChangeClick() = navigator.addEditPinFragment(
        if (preferenceInteractor.getUserPin().isNullOrEmpty())
            EditPinCodeKeys.SETTINGS_CHANGE_PIN
        else EditPinCodeKeys.CHANGE_SAVE_PIN
    )

    fun shareLogFiles(context: Context) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            type = "*/*"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, logManager.createZipWithAllLogFiles())
        }
        context.startActivity(sendIntent)
    }

    /**
     * Has no backing field, so each read asks preferences again and reflects the latest saved
     * state.
     */
    val loggerState get() = preferenceInteractor.getLoggerState()

    fun saveLog(isLoggerEnabled: Boolean) {
        preferenceInteractor.setLoggerState(isLoggerEnabled)
    }

    fun removeFiles() {
        // Each path is deleted one by one; after the loop the progress flag is cleared and the
        // success event fires.
        val allFilesInLogDirectory = logManager.getAllFilesInLogDirectory()
        allFilesInLogDirectory.forEach {
            File(it).delete()
        }
        setData(progressFileRemoving, false)
        setData(isSuccessFileRemoving, true)
    }

    // region Construct feature
    fun onClickOnClickShowTestServers(isChecked: Boolean) {
        setShowTestServers(isChecked)
    }

    fun setShowTestServers(show: Boolean) {
        // The preference is written before the LiveData so that observers reacting to the change
        // read the same stored value.
        preferenceInteractor.isShowTestServers = show
        setData(showTestServers, show)
    }
    // endregion Construct feature

    override fun onBackPressed() {}
}
