/*
 * Helpers over the history code enums: one gathers every RequestHistoryOperationCodes code, the
 * other maps a code back to HistoryOperationCodes, defaulting to UNDEFINED_CODE.
 */
package com.example.zaltevio.data.repos

fun getAllRequestHistoryCodes(): ArrayList<Int> {
    val result = arrayListOf<Int>()

    result.addAll(
        RequestHistoryOperationCodes.values()
            .map { it.operationCode }.toList()
    )

    return result
}

fun getTypeEnumByCode(code: Int): HistoryOperationCodes =
    HistoryOperationCodes.values().firstOrNull { it.operationCode == code }
        ?: HistoryOperationCodes.UNDEFINED_CODE
