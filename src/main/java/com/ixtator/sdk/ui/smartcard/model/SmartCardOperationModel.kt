package com.ixtator.sdk.ui.smartcard.model

import java.io.Serializable

/**
 * Параметры для операции взаимодействия со смарткартой
 *
 * @property operationType тип операции
 * @property startScreen экран, с которого нужно начинать взаимодействие со смарткартой
 */
data class SmartCardOperationModel(val operationType: SmartCardOperationType, val startScreen: SmartCardPinScreenType) :
    Serializable
