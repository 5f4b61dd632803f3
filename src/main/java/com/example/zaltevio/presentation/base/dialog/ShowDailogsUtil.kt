/*
 * Top-level helpers that show the app's result and confirmation dialogs through a fragment manager
 * and return the DialogFragment that was shown. Each helper turns its plain arguments into the
 * matching dialog model. The confirmation and installation helpers replace null texts with empty
 * strings. Every optional callback is wrapped in a lambda that does nothing when no callback was
 * passed, so each model always receives a non-null function.
 */
package com.example.zaltevio.presentation.base.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.presentation.base.dialog.BaseOperationResultDialog.BaseOperationResultDialogModel
import com.example.zaltevio.presentation.base.dialog.ConfirmOperationDialog.ConfirmOperationBaseModel

fun showSuccessDialog(
    fragmentManager: FragmentManager?,
    title: String? = null,
    description: String? = null,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    // Title and description stay nullable here, unlike the texts in the confirmation helpers
    // below.
    return BaseOperationResultDialog.showDialogByParams(
        fragmentManager,
        BaseOperationResultDialogModel.SuccessBaseOperationResultDialogModel(
            title,
            description,
        ) { onDismiss?.invoke() }
    )
}

fun showErrorDialog(
    fragmentManager: FragmentManager?,
    nameOperation: String? = null,
    description: String? = null,
    onDismiss: (() -> Unit)? = null,
): DialogFragment {
    // Same shape as the success helper; only the model type differs, and nameOperation takes the
    // place of the title.
    return BaseOperationResultDialog.showDialogByParams(
        fragmentManager,
        BaseOperationResultDialogModel.ErrorBaseOperationResultDialogModel(
            nameOperation,
            description
        ) { onDismiss?.invoke() }
    )
}

fun showDeleteDialog(
    fragmentManager: FragmentManager?,
    text: String?,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    // A null text becomes an empty string, and onDismiss runs only through the model's callback
    // when one was given.
    return ConfirmOperationDialog.showDialogWithParams(
        fragmentManager,
        ConfirmOperationBaseModel.DeleteOperationModel(text.orEmpty()) { onDismiss?.invoke() }
    )
}

fun showDetachDialog(
    fragmentManager: FragmentManager?,
    text: String?,
    isRedIcon: Boolean = false,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    // isRedIcon defaults to false and goes before the text as the model's first argument.
    return ConfirmOperationDialog.showDialogWithParams(
        fragmentManager,
        ConfirmOperationBaseModel.DetachOperationModel(isRedIcon, text.orEmpty()) {
            onDismiss?.invoke()
        }
    )
}

fun showInstallationDialog(
    fragmentManager: FragmentManager?,
    accountName: String?,
    serverUrl: String?,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    // Both account name and server URL become empty strings when null before they reach the model.
    return CertInstallationDialog.showDialogWithParams(
        fragmentManager,
        CertInstallationDialog.CertInstallDialogModel(
            accountName.orEmpty(),
            serverUrl.orEmpty()
        ) { onDismiss?.invoke() }
    )
}


fun showAttentionDialog(
    fragmentManager: FragmentManager?,
    text: String?,
    confirmBtnText: String? = null,
    onCancel: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    // The model gets the dismiss lambda before the cancel lambda, and swapping them would swap
    // which caller callback runs. confirmBtnText stays null when not given.
    return ConfirmOperationDialog.showDialogWithParams(
        fragmentManager,
        ConfirmOperationBaseModel.AttentionOperationModel(
            text.orEmpty(),
            confirmBtnText,
            { onDismiss?.invoke() },
            { onCancel?.invoke() },
        )
    )
}

fun showRedWarningAlert(
    fragmentManager: FragmentManager?,
    text: String?,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    // The red and yellow warning helpers differ only in model type; each passes just the text and
    // the dismiss callback.
    return ConfirmOperationDialog.showDialogWithParams(
        fragmentManager,
        ConfirmOperationBaseModel.RedWarningNoBtnOperationModel(text.orEmpty()) {
            onDismiss?.invoke()
        }
    )
}

fun showYellowWarningAlert(
    fragmentManager: FragmentManager?,
    text: String?,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    return ConfirmOperationDialog.showDialogWithParams(
        fragmentManager,
        ConfirmOperationBaseModel.YellowWarningNoBtnOperationModel(text.orEmpty()) {
            onDismiss?.invoke()
        }
    )
}

fun showConnectionDialog(
    fragmentManager: FragmentManager?,
    text: String?,
    description: String?,
    onDismiss: (() -> Unit)? = null
): DialogFragment {
    // Both the text and the description default to empty strings when null.
    return ConfirmOperationDialog.showDialogWithParams(
        fragmentManager,
        ConfirmOperationBaseModel.ConnectionOperationModel(
            text.orEmpty(),
            description.orEmpty()
        ) {
            onDismiss?.invoke()
        }
    )
}
