/*
 * Contract for listing the devices connected to the account given by kid, reporting any failure as
 * a CommonError.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountDeviceModel

interface GetConnectedDeviceListUseCase {
    fun getConnectedDeviceList(kid: String, onSuccess: (List<AccountDeviceModel>) -> Unit, onError: (CommonError)->Unit)
}
