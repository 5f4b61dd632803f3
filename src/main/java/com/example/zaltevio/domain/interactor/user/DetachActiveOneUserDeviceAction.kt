/*
 * Deletes account info through the interactor only when kId equals deleteKid, and otherwise
 * reports success immediately.
 */
package com.example.zaltevio.domain.interactor.user

class DetachActiveOneUserDeviceAction(
    private val kId: String,
    private val deleteKid: String,
    private val interactor: UserInteractor,
    private val onSuccess: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (kId == deleteKid) {
            // On a match, onSuccess is handed to deleteAccountInfo, so it runs after that deletion
            // instead of here.
            interactor.deleteAccountInfo(kId = kId, onSuccess = onSuccess)
        } else {
            onSuccess.invoke()
        }
    }
}
