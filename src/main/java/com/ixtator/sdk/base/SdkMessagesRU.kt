/*
 * Supplies the Russian text for the messages declared by SdkMessages, one read-only property per
 * message. Each property overrides the interface member with a custom getter and no backing field,
 * so an instance holds no state and every read simply returns a string literal. Callers choose a
 * message by property name, so the names act as the stable keys and the wording can be changed
 * without touching any caller. No property takes an argument, and nothing is formatted into any of
 * the texts.
 */
package com.ixtator.sdk.base

/**
 * The class has no constructor parameters and no fields, so every instance behaves identically.
 * Because it is concrete, the compiler rejects it until every abstract property of SdkMessages has
 * an override here.
 */
class SdkMessagesRU: SdkMessages {
    /**
     * A getter that returns a literal yields the same string on every call. An initializer such as
     * `= "..."` would store it in a field per instance instead, and callers would see the same
     * text.
     */
    override val invalidBaseUrl: String
        get() = "Неверный формат базового Url."
    override val userKeyGenCanceled: String
        get() = "Пользователь отменил создание ключа подписи"
    override val pinForgetingFailed: String
        get() = "Забывание ПИН-код закончилась ошибкой"
    override val pinChangeFailed: String
        get() = "Смена ПИН-код закончилась ошибкой"
    override val notSafeUsageCancelledByUser: String
        get() = "Отказано в использовании метода SDK"
    /**
     * The embedded \n splits this message into two lines wherever it is displayed. The second line
     * tells the user that the operation was aborted.
     */
    override val cannotFindNFCToken: String
        get() = "Не найдет NFC-токен.\nОперация прервана."
    /**
     * The empty-response messages here all follow the wording "Ответ сервера на … пустой", with
     * the request named in the middle. A new message of this kind reads consistently if it keeps
     * that shape.
     */
    override val userRegisterResponseBodyIsEmpty: String
        get() = "Ответ сервера на регистрацию пользователя пустой"
    override val userCanceledUiForm: String
        get() = "Пользователь закрыл форму"
    override val selfRegistrationDisabled: String
        get() = "Анонимная регистрация на сервере запрещена"
    /**
     * The deserialization messages share the prefix "Ошибка десериализации". Some of them name the
     * structure in Latin letters, such as Device, Certificate map and DownloadDocInfo, rather than
     * translating it.
     */
    override val caParamsDeserialization: String
        get() = "Ошибка десериализации параметров сервера подписи"
    override val checkRequestResponseBodyIsEmpty: String
        get() = "Ответ сервера на запрос статуса устройства пустой"
    /**
     * This message and deviceDeserialization both concern the Device structure. Only this one
     * names the check state scenario, which lets the two cases be told apart in the text.
     */
    override val checkRequestResponseDeserialization: String
        get() = "Ошибка десериализации структуры Device в сценарии check state"
    override val deviceDeserialization: String
        get() = "Ошибка десериализации структуры Device"
    override val operationHistoryDeserialization: String
        get() = "Ошибка десериализации истории операций"
    override val incorrectStatusOfDevice: String
        get() = "Некорректный статус устройства"
    override val userDevicesDeserialization: String
        get() = "Ошибка десериализации устройств пользователя"
    override val operationHistoryResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение истории операций пустой"
    override val userDevicesStructHasNoDevices: String
        get() = "Не найдены пользовательские устройства"
    override val operationListDeserialization: String
        get() = "Ошибка десериализации списка операций"
    override val operationListResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение списка операций пустой"
    override val userDevicesResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение устройств пользователя пустой"
    /**
     * This message and the next differ only in the word for "new". They tell the user whether the
     * current password or the replacement password was being entered when input was cancelled.
     */
    override val enteringPasswordWasCancelled: String
        get() = "Ввод пароля был отменен пользователем"
    override val enteringNewPasswordWasCancelled: String
        get() = "Ввод нового пароля был отменен пользователем"
    override val errorEncryptingWithDefaultPassword: String
        get() = "Ошибка расшифровки стандартным паролем"
    override val errorEncryptingWithPassword: String
        get() = "Ошибка расшифровки паролем"
    override val savingOnPasswordFailed: String
        get() = "Ошибка сохранения пароля"
    override val signatureResultDeserialization: String
        get() = "Ошибка десериализации результата подписи"
    override val signatureKeyAccessError: String
        get() = "Ошибка доступа к ключу подписи"
    override val documentResponceBodyEmpty: String
        get() = "Ответ сервера на получение документа пустой"
	/**
	 * From here on, some lines are indented with tabs instead of spaces. Kotlin treats both the
	 * same, so the indentation has no effect on the property or its value.
	 */
	override val libNoAccessToSmartCardErrorMessage: String
		get() = "Неправильный PIN-код"
	override val libNeedSmartCardErrorMessage: String
		get() = "Операция требует смарт-карты, но ее нет в устройстве"
	override val libNotAuthenticatedErrorMessage: String
		get() = "Смарт-карте не был предоставлен PIN-код"
	override val libPinCodeNotCorrectErrorMessage: String
		get() = "PIN-код не соответствует требования сложности"
    override val libNoCertInContainerErrorMessage: String
		get() = "В контейнере ключа отсутствует сертификат"
	/**
	 * Transaction, Kinit, Newdev and Verification are kept in Latin letters inside the Russian
	 * sentences, so these messages show the structure names exactly as they are spelled.
	 */
	override val transactionStructNotLoaded: String
        get() = "Transaction структура не была загружена в память"
    override val noCertIdNeitherRequestIdEntered: String
        get() = "Ни идентификатор сертификата, ни идентификатор запроса на сертификат не были введены"
    override val cannotOpenKinitSession: String
        get() = "Kinit ключи не расшифрованы"
    override val kinitNotLoaded: String
        get() = "Kinit структура не загружена в память"
    override val transactionStructNotContainsOperation: String
        get() = "Transaction структура не содержит параметра операция"
    override val sessionIsNotOpened: String
        get() = "Сессия закрыта"
    override val cannotChangePassword: String
        get() = "Ошибка при смене пароля ключей"
    override val newDevStructNotLoadedInRam: String
        get() = "Newdev структура не загружена в память"
    override val listExternalKeysIsEmpty: String
        get() = "Не найдены ключи и сертификаты на носителе Рутокен NFC"
    override val listExternalKeysOperationCancelled: String
        get() = "Получение списка ключей и сертификатов с носителя Рутокен NFC отменено пользователем"
    override val certificateMapDeserialization: String
        get() = "Ошибка десериализации структуры Certificate map"
    /**
     * This is the longest message, three sentences joined by \n, so it renders as three separate
     * lines. It asks the user to restart the app, retry the request and then contact the
     * administrator.
     */
    override val jniHmacAuthFailedMessage: String
        get() = "Произошла ошибка вычисления заголовка аутентификации.\nПерезапустите приложение и повторите запрос ещё раз.\nПри повторном возникновении ошибки обратитесь к Администратору."
	override val libKeyAlreadyExistsErrorMessage: String
		get() = "Ключ с таким именем уже существует"
	override val verificationStructDidNotLoaded: String
        get() = "Verification структура не загружена в память"
    /**
     * The text here is nearly the same as signingKeyInfoNotFoundError and close to
     * noHaveUserKeyErrorMessage. A user cannot tell these cases apart from the wording alone; only
     * the property that was read distinguishes them.
     */
    override val noSignKeyFoundOnDevice: String
        get() = "На устройстве не найден ключ подписи"
	override val libUnknownErrorMessage: String
		get() = "Произошла ошибка"
    override val certResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение сертификата пустой"
    override val certListResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение списка сертификатов пустой"
    override val certificatesDeserialization: String
        get() = "Ошибка десериализации структуры Certificate list"
    override val certificateDeserialization: String
        get() = "Ошибка десериализации структуры Certificate"
    override val archiveKeyFailed: String
        get() = "Архивирование ключа закончилось с ошибкой"
	/**
	 * The one-minute blocking period is written into the text rather than passed in. The message
	 * therefore always says one minute, whatever period is applied elsewhere.
	 */
	override val keysBlockedForErrorAttempts: String
		get() = "Ключи были заблокированы на 1 минуту превышение допустимого количества попыток ввода пароля"
    override val libKeysNotExistErrorMessage: String
		get() = "Набор ключей не существует"
	override val fileListFailed: String
        get() = "Ошибка получения списка документов"
    override val uploadDocumentResponseBodyEmpty: String
        get() = "Ответ сервера на загрузку документов на сервер пустой"
    override val documentPreviewResponseBodyEmpty: String
        get() = "Ответ сервера на получение превью версии документа пустой"
    override val createKeyFailed: String
        get() = "Создание ключа закончилось ошибкой"
	override val keysExpired: String
		get() = "Срок действия ключей истек"
    override val biometricCancelled: String
        get() = "Ввод биометрических данных был отменен пользователем"
    /**
     * Unlike the other properties, this is a short label rather than a sentence. It ends in a
     * colon with no trailing space, so any text placed after it has to bring its own spacing.
     */
    override val jniLibHexCodePatternMessage: String
        get() = "Код:"
    override val paramsDssDeserialization: String
        get() = "Ошибка десериализации параметров сервера DSS"
    override val paramsDssResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение параметров сервера DSS пустой"
    override val noFingerprintsFound: String
        get() = "В системе не зарегистрированы отпечатки пальцев"
    override val noHardwareFound: String
        get() = "Не найдено биометрическое оборудование"
    override val tempFileNotFound: String
        get() = "Временный файл не найден"
    override val confirmNewDeviceCancelled: String
        get() = "Подтверждение нового устройства было отменено пользователем"
    override val verifyCancelled: String
        get() = "Подтверждение учетной записи было отменено пользователем"
    override val deleteDocumentError: String
        get() = "Не удалось удалить документ"
    override val parseCertListFailed: String
        get() = "Получение сведений о списке ключей и сертификатов закончилось ошибкой"
    /**
     * The text refers to saved or active authentication vectors, even though the property name
     * speaks of a DSS user. Where the two seem to differ, the text is what the user sees.
     */
    override val parseCertListNoActiveDssUser: String
        get() = "Нет сохраненных или активных векторов аутентификации"
    override val parseCertListResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение сведений о сертификатах пустой"
    override val wrongQr: String
        get() = "Неверный QR-код"
    /**
     * The MO and MT names are used as they stand inside the Russian messages. Each signing flow
     * has its own cancelled, expired, empty-response and invalid-parameter texts, selected by
     * property name.
     */
    override val signMoOperationCancelled: String
        get() = "МО подпись отменена пользователем"
    override val restoreKeyFailed: String
        get() = "Скачивание архивной копии ключа закончилось с ошибкой"
    override val signMoOperationResponseBodyIsEmpty: String
        get() = "Ответ сервера на МТ подпись пустой"
    override val uploadDocumentResponseDeserialization: String
        get() = "Ошибка десериализации структуры UploadDocument"
    override val signMtOperationExpired: String
        get() = "Срок действия MT операции истёк"
    override val signMtOperationCancelled: String
        get() = "МТ подпись отменена пользователем"
    override val saveDocToTmp: String
        get() = "Ошибка сохранения временного файла"
    override val signingKeyInfoNotFoundError: String
        get() = "Ключ подписи не найден на устройстве"
    /**
     * Like every literal here, this is returned unchanged. The visible text looks like the Russian
     * word for "key", and only the property name identifies the case.
     */
    override val noHaveUserKeyErrorMessage: String
        get() = "Kлюч не найден"
    override val signMtInvalidParameters: String
        get() = "Не валидные параметры подписи."
    /**
     * Only the message text is provided here. The property performs no base64 check of its own and
     * just describes the failure.
     */
    override val qrNotInBase64: String
        get() = "Параметр QR не в формате base64"
    override val saveFileErrorFileExist: String
        get() = "Документ уже существует"
    override val saveFileFailed: String
        get() = "Документ не удалось сохранить"
    override val caParamsResponseBodyIsEmpty: String
        get() = "Ответ сервера на получение параметров сервера подписи пустой"
    override val saveFileInfoJsonFailed: String
        get() = "Ошибка записи информации о документе"
    override val jniFunInternalError: String
        get() = "Внутренняя ошибка"
    override val registerNewDeviceResponseBodyIsEmpty: String
        get() = "Ответ сервера на регистрацию нового устройства пустой"
    override val checkStatusCancelledByUser: String
        get() = "Проверка статуса устройства отменена пользователем"
    /**
     * This message ties the missing device to the key identifier the user entered, rather than
     * describing a general lookup failure.
     */
    override val noDeviceFound: String
        get() = "Не найдено подходящее устройство для введенного идентификатора ключей"

    override val installCertResponseBodyIsEmpty: String
        get() = "Ответ сервера на установку сертификата пустой"
    override val invalidCertType: String
        get() = "Неверный тип объекта сертификата."
    override val splitPdfFileFailed: String
        get() = "Ошибка разделения pdf файла"
    /**
     * This message, saveFileErrorFileExist, saveFileFailed and saveFileInfoJsonFailed each report
     * a different cause of a failed save. The causes are lack of memory, an existing document, a
     * general failure and failing to write the document info.
     */
    override val saveFileMemoryNotAvailable: String
        get() = "Не достаточно памяти для сохранения файла"
    override val documentInfoResponseBodyEmpty: String
        get() = "Ответ сервера на получение информации о документе пустой"
    override val documentInfoResponseDeserialization: String
        get() = "Ошибка десериализации DownloadDocInfo"
    override val documentRawResponseBodyEmpty: String
        get() = "Ответ сервера на получение сырой версии документа пустой"
    /**
     * The sentence states that a session cannot be opened without the UI and a password. It pairs
     * with sessionIsNotOpened, which reports only that the session is closed.
     */
    override val cannotStartSilentSessionWithoutPassword: String
        get() = "Невозможно открыть сессию без использование UI и пароля"
    override val certificateInstallationFailed: String
        get() = "Установка сертификата закончилось ошибкой"
    override val errorLoadingKeys: String
        get() = "Ошибка загрузки ключей из памяти устройства"
    override val invalidCertState: String
        get() = "Неверное состояние типа сертификата."
    override val rejectDeviceResponseBodyIsEmpty: String
        get() = "Ответ сервера на отклонение устройства пустой"
    /**
     * This is the last override. A new message goes in as another `override val` with a getter
     * returning its literal, placed before the closing brace.
     */
    override val usingThatProtectionTypePermittedByPolicy: String
        get() = "Использование данного типа защиты запрещено политикой"

}
