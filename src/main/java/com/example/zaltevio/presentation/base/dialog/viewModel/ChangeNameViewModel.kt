/*
 * A view model for a rename dialog that checks a typed name and saves it as either an account name
 * or a certificate name. afterInit has to run before typing or saving, because the lazy fields
 * read the dialog model only once, on first access. onNameChanged checks each edit and keeps the
 * trimmed text. saveNewName chooses the flow from the model type: it asks the matching interactor
 * whether the name is already taken, then saves. The UI gets the results through LiveData fields
 * for the button state, the input state, the saved name and the error text.
 */
package com.example.zaltevio.presentation.base.dialog.viewModel

import android.text.Editable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.example.zaltevio.R
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.user.UserInteractor
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.ContextResource
import com.example.zaltevio.presentation.base.ShowErrorModel
import com.example.zaltevio.presentation.base.dialog.ChangeNameDialog.ChangeNameDialogModel
import com.example.zaltevio.presentation.base.setData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeNameViewModel @Inject constructor(
    private val context: ContextResource,
    private val userInteractor: UserInteractor,
    private val certInteractor: CertInteractor
) : BaseViewModel() {

    private var dialogModel: ChangeNameDialogModel? = null

    private val _isChangeNameButtonEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val _isAllEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val _newAccountName: MutableLiveData<String> = MutableLiveData()
    private val _errorText: MutableLiveData<String> = MutableLiveData()

    /**
     * Fixed on first read: if read before afterInit, these stay at their fallbacks for the life of
     * the view model.
     */
    private val oldName: String by lazy { dialogModel?.oldName ?: "" }
    private val kId: String by lazy { dialogModel?.kid ?: "" }
    /**
     * Stays -1 for an account model, since only the certificate model has a cId.
     */
    private val cId: Int by lazy {
        (dialogModel as? ChangeNameDialogModel.ChangeCertNameModel)?.cId ?: -1
    }

    /**
     * Holds the trimmed text from the last onNameChanged call, and the save flows send this value.
     */
    private var currentName = ""

    val isChangeNameButtonEnabled: LiveData<Boolean>
        get() = _isChangeNameButtonEnabled

    val isAllEnabled: LiveData<Boolean>
        get() = _isAllEnabled

    val newAccountName: LiveData<String>
        get() = _newAccountName

    val errorText: LiveData<String>
        get() = _errorText

    fun afterInit(model: ChangeNameDialogModel) {
        dialogModel = model
    }

    private fun saveUserName() {
        viewModelScope.launch {
            runCatching {
                userInteractor.changeName(kId, currentName)
                // The progress and new-name updates run on the main dispatcher once changeName
                // returns without throwing.
                withContext(Dispatchers.Main) {
                    showProgress(false)
                    setData(_newAccountName, currentName)
                }
            }.onFailure {
                showProgress(false)
                setData(_isAllEnabled, true)
                // postValue is used because this can run off the main thread.
                showErrorModel.postValue(
                    ShowErrorModel(
                        description = context.getString(R.string.error_save_name)
                    )
                )
            }
        }
    }

    private fun saveCertName() {
        certInteractor.renameCert(kId, cId, currentName, {
            showProgress(false)
            // Emitting the new name here signals that the rename succeeded.
            _newAccountName.value = currentName
        }, {
            showProgress(false)
            setData(_isAllEnabled, true)
            showError(
                ShowErrorModel(
                    context.getString(R.string.request_for_set_cert_name),
                    it
                )
            )
        })
    }

    fun saveNewName() {
        showProgress(true)
        // Inputs stay disabled on success; the name-clash and save-failure paths turn them back
        // on.
        setData(_isAllEnabled, false)
        // With no model set, nothing is checked or saved.
        when (dialogModel) {
            is ChangeNameDialogModel.ChangeCertNameModel -> checkAndSaveCertName()
            is ChangeNameDialogModel.ChangeAccountNameModel -> checkAndSaveUserName()
            else -> return
        }
    }

    private fun checkAndSaveCertName() {
        // The clash check is scoped to the kid, so the same name under a different kid does not
        // count as taken.
        certInteractor.isExistCertByNameAndKid(currentName, kId, {
            if (it) {
                // On a name clash, progress is hidden and inputs are enabled again.
                showProgress(false)
                setData(_isAllEnabled, true)
                setData(_errorText, context.getString(R.string.cert_name_used))
            } else {
                saveCertName()
            }
        }, {
            showError(ShowErrorModel(context.getString(R.string.change_cert_name), it))
        })
    }

    private fun checkAndSaveUserName() {
        userInteractor.isExistAccountByName(currentName, {
            if (it) {
                showProgress(false)
                setData(_isAllEnabled, true)
                setData(_errorText, context.getString(R.string.cert_name_used))
            } else {
                saveUserName()
            }
        })
    }

    fun onNameChanged(text: Editable?) {
        val name = text?.toString()?.trim() ?: ""
        // The checks run in order, so the first match wins. With old name "Work", typing " Work "
        // trims to "Work" and gets the old-name error. A blank entry trims to "" and gets the
        // empty-name error. Any name of 120 or more characters gets the limit error, even if it
        // equals the old name.
        val error = when {
            name.length >= 120 -> context.getString(R.string.cert_limit_exceeded)
            name == oldName -> context.getString(R.string.cert_name_old_used)
            name.isBlank() -> context.getString(R.string.error_empty_name)
            else -> ""
        }
        setData(_errorText, error)
        setData(_isChangeNameButtonEnabled, name.isNotEmpty() && error.isEmpty())
        // This is stored even when invalid, because saving is gated by the disabled button.
        currentName = name
    }
}
