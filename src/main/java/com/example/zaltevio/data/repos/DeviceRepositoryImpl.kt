/*
 * Looks up a user's devices through the SDK's Policy object and reports the outcome through the
 * caller's success and error lambdas. Both methods call getUserDevices on one shared Policy, using
 * the injected context and the given kid. They differ only in what reaches onSuccess: mapped
 * AccountDeviceModel items or the raw DeviceInfo list. On failure, each method writes an
 * SDK-section log entry and then forwards a CommonError.
 */
package com.example.zaltevio.data.repos

import com.ixtator.sdk.interfaces.SdkPolicyDevicesCallback
import com.ixtator.sdk.policy.Policy
import com.ixtator.sdk.policy.models.DeviceInfo
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.app.logs.LogModel
import com.example.zaltevio.app.logs.Section
import com.example.zaltevio.data.converts.UserConverts
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountDeviceModel
import com.example.zaltevio.domain.repos.DeviceRepository
import com.example.zaltevio.presentation.base.ContextResource

import javax.inject.Inject

class DeviceRepositoryImpl @Inject constructor(
    private val logManager: LogManager,
    private val context: ContextResource
) : DeviceRepository {
    /**
     * One Policy is created per repository instance, not injected, and both methods use it.
     */
    private val policy: Policy = Policy()

    override fun getAccountDeviceModelList(
        kid: String,
        onSuccess: (list: List<AccountDeviceModel>) -> Unit,
        onError: (error: CommonError) -> Unit
    ) =
        with(policy) {
            getUserDevices(context, kid, object : SdkPolicyDevicesCallback {
                override fun onOperationSuccessful(devices: List<DeviceInfo>) {
                    // The mapper is given kid along with the SDK device list.
                    onSuccess(UserConverts.mapToAccountDeviceModels(kid, devices))
                }

                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                    // The log names match those in getConnectedDeviceList, so entries from either
                    // method record getConnectedDevices.
                    logManager.writeLog(
                        LogModel(
                            parentMethod = "getConnectedDevices",
                            method = "getConnectedDevices",
                            section = Section.SDK,
                            user = kid,
                            message = message ?: "",
                            code = code,
                            error = error
                        )
                    )
                    // A null SDK message becomes an empty string, so the log and the CommonError
                    // always get a non-null text; code and throwable pass through unchanged.
                    onError(CommonError(code, message ?: "", error))
                }
            })
        }

    override fun getConnectedDeviceList(
        kid: String,
        onSuccess: (list: List<DeviceInfo>) -> Unit,
        onError: (error: CommonError) -> Unit
    )  =
        with(policy) {
        getUserDevices(context, kid, object : SdkPolicyDevicesCallback {
            override fun onOperationSuccessful(devices: List<DeviceInfo>) {
                // Devices are forwarded exactly as the SDK returned them, with no conversion.
                onSuccess(devices)
            }

            override fun onOperationFailed(code: Int, message: String?, error: Throwable?) {
                logManager.writeLog(
                    LogModel(
                        parentMethod = "getConnectedDevices",
                        method = "getConnectedDevices",
                        section = Section.SDK,
                        user = kid,
                        message = message ?: "",
                        code = code,
                        error = error
                    )
                )
                // Failures are converted the same way as in getAccountDeviceModelList.
                onError(CommonError(code, message ?: "", error))
            }
        })
    }
}
