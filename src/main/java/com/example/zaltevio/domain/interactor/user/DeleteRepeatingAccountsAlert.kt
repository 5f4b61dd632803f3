/*
 * Builds alert data for repeated accounts by pairing the first entity's accountName with every
 * entity's name, then hands it to onNeedShowAlert.
 */
package com.example.zaltevio.domain.interactor.user

import com.example.zaltevio.data.db.entity.AccountEntity

class DeleteRepeatingAccountsAlert(
    private val onNeedShowAlert: (Pair<String, List<String>>) -> Unit,
    private val list: List<AccountEntity>
) {

    fun execute() {
        // An empty list throws here, so callers must pass at least one entity.
        val name = list[0].accountName
        val nameList = mutableListOf<String>()
        list.forEach {
            nameList.add(it.name)
        }
        onNeedShowAlert.invoke(name to nameList)
    }
}
