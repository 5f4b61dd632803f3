/*
 * Converts accounts field by field between the stored entity, the screen model and the SDK's user
 * and device records. Reading from the database keeps every stored field and starts the account
 * unchecked; writing back can overlay the server's device record. A new account from the SDK gets
 * empty phone, email, byKid and error state, and certificate id 0. Without a device record it
 * takes the user's own state and zero validity. Device lists are split into name and id, and each
 * state is matched to the DeviceState enum.
 */
package com.example.zaltevio.data.converts

import com.example.zaltevio.app.utils.getProtectionTypeByTitle
import com.example.zaltevio.data.db.entity.AccountEntity
import com.example.zaltevio.domain.models.settings.AccountDeviceModel
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.DeviceState
import com.ixtator.sdk.auth.models.DssUser
import com.ixtator.sdk.policy.models.DeviceInfo
import com.ixtator.sdk.utils.Constants

/**
 * Accounts between the database (AccountEntity), the screens (AccountModel) and the SDK (DssUser,
 * DeviceInfo: the server's view of one device key of the user).
 */
object UserConverts {

    private const val DEVICE_ID_SEPARATOR = "/*/"

    /**
     * The protection type is stored by its title and turned back into its type here; the other
     * fields copy across unchanged.
     */
    fun accountEntityToModel(entity: AccountEntity): AccountModel = with(entity) {
        AccountModel(
            checked = false,
            kid = kid,
            name = name,
            serverUrl = serverUrl,
            profile = profileName,
            state = state,
            selectedCertificateId = selectedCertificateId,
            email = profileEmail,
            phone = profilePhone,
            notBeforeInSeconds = notBefore,
            notAfterInSeconds = notAfter,
            uid = uid,
            bindingType = bindingType,
            accountName = accountName,
            blockTimer = blockTimer,
            errorState = errorState,
            alias = alias,
            byKid = byKid,
            protectionType = getProtectionTypeByTitle(protectionType)
        )
    }

    /**
     * With the server's record of this device (device), its state, profile, validity and user take
     * the place of the stored ones, and the error state is cleared.
     */
    fun accountModelToEntity(model: AccountModel, device: DeviceInfo? = null): AccountEntity =
        with(model) {
            // Each device field replaces the model's field only when the device gives a non-null
            // value, so a device with no profile keeps the stored one. Any non-null device clears
            // errorState.
            AccountEntity(
                kid = kid,
                name = name,
                serverUrl = serverUrl,
                profileName = device?.profile ?: profile,
                state = device?.state ?: state,
                selectedCertificateId = selectedCertificateId,
                profilePhone = phone,
                profileEmail = email,
                notBefore = device?.notBefore ?: notBeforeInSeconds,
                notAfter = device?.notAfter ?: notAfterInSeconds,
                uid = device?.uid ?: uid,
                bindingType = bindingType,
                accountName = device?.userName ?: accountName,
                blockTimer = blockTimer,
                errorState = if (device != null) "" else errorState,
                alias = alias,
                byKid = byKid,
                protectionType = protectionType.title
            )
        }

    /**
     * A new account from the SDK's user; bindingType is the way it was bound (logsStateTag).
     */
    fun accountSdkModelToEntity(
        model: DssUser,
        deviceStateSdkModel: DeviceInfo?,
        logsStateTag: String,
        keyProtectionType: Constants.KeyProtectionType
    ): AccountEntity = AccountEntity(
        kid = model.kid,
        name = model.name,
        serverUrl = model.serviceUrl,
        profileName = deviceStateSdkModel?.profile ?: "",
        state = deviceStateSdkModel?.state ?: model.state,
        selectedCertificateId = 0,
        profilePhone = "",
        profileEmail = "",
        notBefore = deviceStateSdkModel?.notBefore ?: 0,
        notAfter = deviceStateSdkModel?.notAfter ?: 0,
        uid = deviceStateSdkModel?.uid ?: "",
        bindingType = logsStateTag,
        accountName = deviceStateSdkModel?.userName ?: "",
        errorState = "",
        byKid = "",
        protectionType = keyProtectionType.title
    )

    /**
     * The device keys of the account's user; the one with the account's own kid is this device.
     */
    fun mapToAccountDeviceModels(kid: String, devices: List<DeviceInfo>): List<AccountDeviceModel> =
        devices.map { device ->
            AccountDeviceModel(
                kId = device.kid,
                // Names are sent as "<name>/*/<device id>" (addDeviceId).
                deviceId = device.deviceName?.substringAfter(DEVICE_ID_SEPARATOR, "") ?: "",
                deviceName = device.deviceName?.substringBefore(DEVICE_ID_SEPARATOR) ?: "",
                deviceState = DeviceState.values().firstOrNull {
                    // Matches the server state to a DeviceState by name, ignoring case, so a
                    // lower-case state still finds its constant. An unknown or null state becomes
                    // UNDEFINED.
                    it.name.equals(device.state, ignoreCase = true)
                } ?: DeviceState.UNDEFINED,
                isCurrentDevice = device.kid == kid
            )
        }
}
