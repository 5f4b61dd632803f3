/*
 * Enriches a server operation list before passing it on. Every operation gets a key container type
 * found by its certificate id. Each PrivateKeyAccess operation also gets a package name built from
 * certificates fetched asynchronously. A shared atomic counter makes onNext fire only after the
 * loop and all of those callbacks have finished.
 */
package com.example.zaltevio.domain.interactor.docs

import com.example.zaltevio.app.utils.keyContainerTypeMap
import com.example.zaltevio.domain.models.documents.OperationModel
import java.util.concurrent.atomic.AtomicInteger

class OperationServerListHandler (
    private val onNext:(List<OperationModel>) -> Unit,
    private val interactor: DocsInteractor,
) : (List<OperationModel>) -> Unit {

    override fun invoke(operations: List<OperationModel>) {
        //операция с сервера на входе
        val pending = AtomicInteger(operations.count { it.type == "PrivateKeyAccess" } + 1)
        operations.forEach {
            //ищем ключ, который соответствует сертификату пакета
            val key = interactor.keysRepository.getKeyByCid(it.certificateId)
            //проставим тип хранилища для пакета
            it.keyContainerType = key?.keyContainerType.keyContainerTypeMap()
            if (it.type == "PrivateKeyAccess") {
                // A failed certificate lookup still sets a package name, using an empty list, so
                // the counter always gets its decrement.
                interactor.certInteractor.getCertsByKid(it.accountId,
                    onSuccess = { listKeys ->
                        it.packageName = interactor.createPackageCertName(it.certificateId, listKeys)
                        if (pending.decrementAndGet() == 0) onNext(operations)
                    },
                    onError = { _, _, _ ->
                        it.packageName = interactor.createPackageCertName(it.certificateId, emptyList())
                        if (pending.decrementAndGet() == 0) onNext(operations)
                    })
            }
        }
        // The list is passed on once the loop and all getCertsByKid callbacks have completed.
        if (pending.decrementAndGet() == 0) onNext(operations)
    }

}
