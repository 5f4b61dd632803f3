/*
 * A grab bag of top-level Android helpers that share no state and can be called in any order. One
 * group styles status badges: it maps a certificate, account or key state onto a text appearance,
 * a coloured background and a label on a TextView. Others turn epoch values into display strings,
 * round-trip objects through Gson, and read push extras or deep links from incoming Intents. The
 * rest copy to the clipboard, check for or offer an external app, write byte arrays to disk or the
 * Downloads collection, build share Intents, and convert between the library's and the app's key
 * container enums.
 */
package com.example.zaltevio.app.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity

import com.ixtator.sdk.cert.models.KeyContainerType
import com.ixtator.sdk.sign.models.OperationParameters
import com.ixtator.sdk.utils.Constants
import com.example.zaltevio.R
import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.domain.models.base.CertKeyContainerType
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.CertificateModel
import com.example.zaltevio.domain.models.settings.KeyModel
import com.example.zaltevio.domain.models.settings.KeyModelState
import com.example.zaltevio.presentation.base.dialog.showAttentionDialog
import com.google.gson.Gson

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

/**
 * Shows a short toast on the receiver; it has to run on a thread that can show UI.
 */
fun Context.toast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * Returns the per-device ANDROID_ID string from secure settings; addDeviceId appends this value to
 * build a device-scoped name.
 */
@SuppressLint("HardwareIds")
fun deviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

/**
 * Reads the user-visible device name from global settings and falls back to the R.string.my_phone
 * text when the setting is absent.
 */
fun Context.compileDeviceName(): String {
    return Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME)
        ?: getString(R.string.my_phone)
}

/**
 * @param isShowToast - показывать ли тост
 * @param toastText - текст для тоста
 */
fun Context.copyInBuffer(
    text: String,
    isShowToast: Boolean = true,
    toastText: String = ""
) {
    // The clip is always labelled "label"; if the clipboard service is unavailable, the safe call
    // skips the copy, but the toast below is still shown.
    ContextCompat.getSystemService(
        this,
        ClipboardManager::class.java
    )?.setPrimaryClip(ClipData.newPlainText("label", text))

    if (isShowToast) {
        // An empty toastText selects the default R.string.copy_in_buffer message, so callers pass
        // text only to override it.
        val str = toastText.ifEmpty { getString(R.string.copy_in_buffer) }
        toast(str)
    }
}

fun copyToClipboard(label: String, text: String, context: Context) {
    // Blank text, including whitespace only, returns early, so the current clipboard contents are
    // kept rather than replaced with nothing.
    if (text.isBlank()) {
        return
    }
    val clip = ClipData.newPlainText(label, text)
    ContextCompat.getSystemService(context, ClipboardManager::class.java)?.setPrimaryClip(
        clip
    )
}

fun setCertState(item: CertificateModel, view: TextView) {
    // Branch order matters: being inaccessible on this device overrides every state, so an Active
    // certificate stored elsewhere still shows the gray "not accessible" label.
    when {
        item.isNotAccessibleOnThisDevice -> {
            view.setTextAppearance(R.style.state_gray)
            view.setBackgroundResource(R.drawable.account_state_gray)
            view.setText(R.string.cert_state_not_accessible_on_this_device)
        }

        !item.isNotAccessibleOnThisDevice -> {
            when (item.state) {
                CertificateModel.State.Active,
                CertificateModel.State.OutOfOrder -> {
                    // A hidden Active or OutOfOrder certificate is shown gray; a visible one is
                    // green, and its checked flag only switches the label to the default variant.
                    when (item.isHidden) {
                        true -> {
                            view.setTextAppearance(R.style.state_gray)
                            view.setBackgroundResource(R.drawable.account_state_gray)
                            view.setText(R.string.cert_state_hidden)
                        }

                        false -> {
                            view.setTextAppearance(R.style.state_green)
                            view.setBackgroundResource(R.drawable.account_state_green)
                            if (!item.checked) {
                                view.setText(R.string.cert_state_active)
                            } else {
                                view.setText(R.string.cert_state_active_default)
                            }
                        }
                    }
                }

                CertificateModel.State.Revoked -> {
                    view.setTextAppearance(R.style.state_gray)
                    view.setBackgroundResource(R.drawable.account_state_gray)
                    view.setText(R.string.cert_state_revoked)
                }

                CertificateModel.State.Hold -> {
                    view.setTextAppearance(R.style.state_gray)
                    view.setBackgroundResource(R.drawable.account_state_gray)
                    view.setText(R.string.cert_state_hold)
                }

                CertificateModel.State.Expired -> {
                    view.setTextAppearance(R.style.state_gray)
                    view.setBackgroundResource(R.drawable.account_state_gray)
                    view.setText(R.string.cert_state_expired)
                }

                CertificateModel.State.SignWait -> {
                    view.setTextAppearance(R.style.state_yellow)
                    view.setBackgroundResource(R.drawable.account_state_yellow)
                    view.setText(R.string.cert_state_wait_sign)
                }

                CertificateModel.State.NotValid -> {
                    view.setTextAppearance(R.style.state_red)
                    view.setBackgroundResource(R.drawable.account_state_red)
                    view.setText(R.string.key_state_invalid)
                }

                else -> {
                    // Only certificates of type Request get a badge here; for any other state not
                    // matched above, the view keeps whatever style and text it already had.
                    if (item.type == CertificateModel.Type.Request) {
                        view.setTextAppearance(R.style.state_yellow)
                        view.setBackgroundResource(R.drawable.account_state_yellow)
                        view.setText(R.string.cert_state_request)
                    }
                }
            }
        }
    }
}
fun setAccountState(item: AccountModel, view: TextView) {
    // The default account always shows the green default badge, whatever its state string.
    if (item.isDefault) {
        view.setTextAppearance(R.style.state_green)
        view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_green)
        view.setText(R.string.account_state_default)
    } else {
        // States are matched as exact, case-sensitive strings; a state not listed leaves the view
        // unchanged.
        when (item.state) {
            "Created" -> {
                view.setTextAppearance(R.style.state_yellow)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
                view.setText(R.string.account_state_not_verified)
            }
            "Deleted" -> {
                view.setTextAppearance(R.style.state_gray)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_gray)
                view.setText(R.string.account_state_deleted)
            }
            "STATE_WAIT_QR" -> {
                view.setTextAppearance(R.style.state_yellow)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
                view.setText(R.string.account_state_wait_qr)
            }
            "Rejected" -> {
                view.setTextAppearance(R.style.state_yellow)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
                view.setText(R.string.account_state_reject)
            }
            "ApproveRequired" -> {
                view.setTextAppearance(R.style.state_yellow)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
                // For QR binding, an empty byKid shows the not-verified label even though the
                // state is ApproveRequired; a non-empty byKid, or any other binding type, shows
                // approve-required.
                if (item.bindingType == "BIND_OVER_QR") {
                    if (item.byKid.isEmpty()) {
                        view.setText(R.string.account_state_not_verified)
                    } else {
                        view.setText(R.string.account_state_approve_require)
                    }
                } else {
                    view.setText(R.string.account_state_approve_require)
                }
            }
            "Inactive" -> {
                view.setTextAppearance(R.style.state_gray)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_gray)
                view.setText(R.string.account_state_inactive)
            }
            "NotVerified" -> {
                view.setTextAppearance(R.style.state_yellow)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
                view.setText(R.string.account_state_not_verified)
            }
            "Expired" -> {
                view.setTextAppearance(R.style.state_gray)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_gray)
                view.setText(R.string.account_state_expired)
            }
            "Active" -> {
                view.setTextAppearance(R.style.state_green)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_green)
                view.setText(R.string.account_state_active)
            }
            "Installed" -> {
                view.setTextAppearance(R.style.state_yellow)
                view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
                view.setText(R.string.account_state_installed)
            }
        }
    }
}

fun setKeyState(item: KeyModel, view: TextView) {
    // Each key state picks a colour and a label; a null state matches the empty branch and leaves
    // the view untouched.
    when (item.state) {
        KeyModelState.STATE_ACTIVE -> {
            view.setTextAppearance(R.style.state_green)
            view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_green)
            view.setText(R.string.key_state_active)
        }
        KeyModelState.STATE_INVALID -> {
            view.setTextAppearance(R.style.state_gray)
            view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_gray)
            view.setText(R.string.key_state_invalid)
        }
        KeyModelState.STATE_EXPIRY -> {
            view.setTextAppearance(R.style.state_yellow)
            view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
            view.setText(R.string.key_state_expire)
        }
        KeyModelState.STATE_NO_INFO -> {
            view.setTextAppearance(R.style.state_yellow)
            view.background = ContextCompat.getDrawable(view.context, R.drawable.account_state_yellow)
            view.setText(R.string.key_state_no_info)
        }
        null -> {}
    }
}

fun Context.addDeviceId(customName: String): String {
    return "$customName/*/${deviceId(this)}"
}

/**
 * Takes milliseconds, unlike getFormatDate and its siblings below, which take seconds. The date
 * pattern comes from R.string.datetime_format and the result is placed into the "not after"
 * template.
 */
fun getNotAfterFormatDate(timeStampInMillis: Long, context: Context): String {
    val postInDateStr = context.getString(R.string.datetime_format)
    val postInDateStrFormat = SimpleDateFormat(postInDateStr)
    val round = Date(timeStampInMillis)
    val dateStr = postInDateStrFormat.format(round)
    return context.getString(R.string.cert_dates_not_after, dateStr)
}

/**
 * Same steps as getNotAfterFormatDate, but the formatted date goes into the "not before" template.
 */
fun getCertNotBeforeFormatDate(timeStampInMillis: Long, context: Context): String {
    val postInDateStr = context.getString(R.string.datetime_format)
    val postInDateStrFormat = SimpleDateFormat(postInDateStr)
    val round = Date(timeStampInMillis)
    val dateStr = postInDateStrFormat.format(round)
    return context.getString(R.string.cert_dates_not_before, dateStr)
}

/**
 * Both branches end with the receiver holding exactly the items of list, so the result matches a
 * plain clear plus addAll; the same list instance is returned for chaining.
 */
fun <T> ArrayList<T>.clearAndAddAll(list: List<T>): ArrayList<T> {
    if (this.isEmpty()) {
        this.addAll(list)
    } else {
        this.clear()
        this.addAll(list)
    }
    return this
}

/**
 * Leaves the list holding only item, whether or not it was empty before.
 */
fun <T> ArrayList<T>.clearAndAdd(item: T) {
    if (this.isEmpty()) {
        this.add(item)
    } else {
        this.clear()
        this.add(item)
    }
}

/**
 * Queries installed applications with GET_META_DATA, using the flags object from API 33 on and the
 * int overload before that.
 */
fun PackageManager.isCheckInstalledApp(packageName: String): Boolean {
    val packages =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getInstalledApplications(
                PackageManager.ApplicationInfoFlags.of(
                    PackageManager.GET_META_DATA.toLong()
                )
            )
        } else {
            getInstalledApplications(PackageManager.GET_META_DATA)
        }
    // This is a substring match, so any installed package whose name contains the given text
    // counts as installed. For example, "ru.ralvitor" also matches longer package names that begin
    // with it.
    if (packages.any { it.packageName.contains(packageName) }) {
        return true
    } else {
        return false
    }
}

fun FragmentActivity.isNeedDownloadRalviTorApp(onSuccess: () -> Unit) {
    val appR70 = "ru.ralvitor"
    val pm = packageManager
    // If packageManager is null, the check counts as not installed and the dialog is shown.
    if (pm?.let { it.isCheckInstalledApp(appR70) } == true) {
        // onSuccess runs only when the app is already present; in the dialog path it is never
        // called, even after the store opens.
        onSuccess.invoke()
    } else {
        showAttentionDialog(
            supportFragmentManager,
            getString(R.string.need_ru_token_app_alert_title),
            onDismiss = {
                openPlayMarketIfNoInstalledApp(appR70)
            }
        )
    }
}

/**
 * Tries the market: scheme first; if no activity handles it, the same listing is opened through
 * the https store URL. An exception from that second start is not caught here.
 */
fun Context.openPlayMarketIfNoInstalledApp(packageName: String) {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "market://details?id=$packageName".toUri()
            )
        )
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=$packageName".toUri()
            )
        )
    }
}

/**
 * Both arguments are epoch seconds, while the current time is read in milliseconds, so the end
 * time is scaled by 1000 before subtracting.
 */
fun getDaysBeforeExpiry(startTimeInSecond: Long, endTimeInSecond: Long): Long? {
    // срок действия в секундах
    val estimatedTime: Long = endTimeInSecond - startTimeInSecond

    // 7776000 seconds is 90 days, so certificates valid for 90 days or less never get a countdown.
    if (estimatedTime > 7776000L) { // если больше 3 месяцев
        val currentDate: Long = Calendar.getInstance().timeInMillis
        val hours = (endTimeInSecond * 1000L - currentDate) / 1000L / 60L / 60L
        // Whole hours left must be 1 to 336, that is 14 days. For example, 100 hours left gives
        // 100 / 24 = 4 days, and 23 hours gives 0. Expired or later dates return null.
        if (hours in 1..336) { // если осталось не больше двух недель
            return (hours / 24) // поиск оставшихся дней
        }
    }
    return null
}

fun String?.urlValidator(): Boolean {
    // Valid means the string parses as a URL and that URL also converts to a URI; either exception
    // gives false.
    return try {
        URL(this).toURI()
        true
    } catch (e: URISyntaxException) {
        false
    } catch (e: MalformedURLException) {
        false
    }
}

fun Context.getVersionName(): String? {
    return try {
        val packageInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
        // On a missing package the fallback version is "1", so callers get null only if
        // versionName itself is null.
        packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "1"
    }
}

fun mapDataIntentToUris(data: Intent): ArrayList<Uri> {
    val photoUris = arrayListOf<Uri>()
    // A single picked item arrives in data and takes precedence; several items arrive in clipData.
    // If neither is present, the list is empty.
    val fileUri = data.data
    if (fileUri != null) {
        try {
            photoUris.clearAndAdd(fileUri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        val datas = data.clipData
        photoUris.clear()
        if (datas != null) {
            for (index in 0 until datas.itemCount) {
                photoUris.add(datas.getItemAt(index).uri)
            }
        }
    }
    return photoUris
}

/**
 * Returns a new list with the first occurrence of item moved to index 0, for example [a, b, c]
 * with c gives [c, a, b]. If item is not in the list it is still inserted, so [a, b] with d gives
 * [d, a, b]; a null item returns the receiver unchanged.
 */
fun <T> List<T>.moveItemToFirstPosition(item: T?): List<T> {
    if (item == null) return this

    return this.toMutableList().apply {
        remove(item)
        add(0, item)
    }
}

/**
 * запускает json парсинг
 * @param obj - данные для парсинга
 *
 * @return объект типа String
 */
fun <T> toJson(obj: T): String {
    // Any Throwable during serialisation gives an empty string, so callers cannot tell a failure
    // from an empty result.
    return try {
        Gson().toJson(obj)
    } catch (t: Throwable) {
        Log.e("TAG", "toJson")
        ""
    }
}

/**
 * запускает json парсинг
 * @param json - данные для парсинга
 * @param clazz - класс результата
 *
 * @return объект типа T или null
 */
fun <T> fromJson(json: String?, clazz: Class<T>): T? {
    // A parse failure returns null, and Gson also returns null for a null json argument.
    return try {
        Gson().fromJson(json, clazz)
    } catch (t: Throwable) {
        Log.e("TAG", "fromJson")
        null
    }
}

/**
 * Takes epoch seconds and formats them with a literal "г." between date and time, using the
 * device's default locale and time zone.
 */
fun getFormatDate(timeStamp: Long): String {
    val date = Date(timeStamp * 1000)
    val sdf = SimpleDateFormat("dd.MM.yyyy г. HH:mm")
    return sdf.format(date)
}

/**
 * The pattern ends with a space, so the output carries a trailing blank.
 */
fun getFormatTimeDate(timeStamp: Long): String {
    val date = Date(timeStamp * 1000)
    val sdf = SimpleDateFormat("HH:mm dd.MM.yyyy ")
    return sdf.format(date)
}

/**
 * Same input in seconds as getFormatDate, with a literal "в" between date and time.
 */
fun getFormatTimeDocDate(timeStamp: Long): String {
    val date = Date(timeStamp * 1000)
    val sdf = SimpleDateFormat("dd.MM.yyyy в HH:mm")
    return sdf.format(date)
}

// Convert PX to DP
fun Context?.pxToDp(px: Int): Int {
    val displayMetrics = this?.resources?.displayMetrics
    // A null receiver returns -1, otherwise the result is px divided by the display density,
    // rounded; for example, 30 px at density 3.0 gives 10.
    return this?.let { ((px / displayMetrics?.density!!).roundToInt()) } ?: -1
}

// Convert DP to PX
fun Context?.dpToPx(dp: Float): Int {
    val displayMetrics = this?.resources?.displayMetrics
    // A null receiver returns -1, otherwise dp times density, rounded; for example, 8 dp at
    // density 2.75 gives 22.
    return this?.let { (dp * displayMetrics?.density!!).roundToInt() } ?: -1
}

fun Intent.parseDeepLink(logManager: LogManager): ZalteVioPush.DeepLinkCallback? {
    var model: ZalteVioPush.DeepLinkCallback? = null
    try {
        Log.e("DSS_TAG", "parseDeepLink = ${action} = ")
        // Only ACTION_VIEW intents, compared case-insensitively, produce a model; any other action
        // returns null.
        if (Intent.ACTION_VIEW.equals(
                action,
                ignoreCase = true
            )
        ) {
            // The data Uri is re-parsed from its string form, and a missing query parameter
            // becomes an empty string in the model. Any exception thrown while reading it is
            // caught below and leaves the result null.
            val uri: Uri? = Uri.parse(data.toString())
            if (uri != null) {
                model =
                    ZalteVioPush.DeepLinkCallback(
                        uri.getQueryParameter("operation_id") ?: "",
                        uri.getQueryParameter("callback") ?: ""
                    )
            }
            Log.e("DSS_TAG", "deeplink model = ${model?.toString()}")
            logManager.writeLog("deeplink model = ${model?.toString()}")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return model
}

fun Intent.getPushOrNull(): ZalteVioPush? {
    // Extras are checked in a fixed order: document list, then certificate, then account. The
    // first one present decides the push type.
    val docsParams = getStringExtra("main_activity_new_docs_params")
    if (docsParams != null) {
        return ZalteVioPush.DocList(docsParams)
    }
    // 0 - список сертификатов, -1 - параметр не передан
    val certParams = getIntExtra("main_activity_new_cert_params", -1)
    // A certificate value of 0 means the whole list, any other value except the -1 default is
    // treated as a certificate id, and -1 falls through to the account checks.
    if (certParams == 0) {
        return ZalteVioPush.CertList
    }
    if (certParams != -1) {
        return ZalteVioPush.Cert(certParams)
    }
    val accountParams = getStringExtra("main_activity_account_params")
    // A non-blank account extra opens that account, a present but blank one opens the account
    // list, and an absent one returns null.
    if (accountParams != null && accountParams.isNotBlank()) {
        return ZalteVioPush.Account(accountParams)
    }
    if (accountParams != null && accountParams.isBlank()) {
        return ZalteVioPush.AccountList
    }
    return null
}

fun parametersToJson(parameters: OperationParameters?): String {
    // A null parameters object serialises to an empty string, and jsonStringToOperationParameters
    // turns an empty string back into null.
    if (parameters == null) return ""
    return Gson().toJson(parameters).toString()
}

fun jsonStringToOperationParameters(json: String): OperationParameters? {
    if (json.isEmpty()) return null
    return try {
        Gson().fromJson(json, OperationParameters::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Empty input or any parse exception yields an empty map. The cast to Map<String, String> is
 * unchecked, so the values keep whatever types Gson produced.
 */
fun jsonStringToMap(json: String): Map<String, String> {
    if (json.isEmpty()) return emptyMap()
    return try {
        Gson().fromJson(json, HashMap::class.java) as Map<String, String>
    } catch (e: Exception) {
        e.printStackTrace()
        return emptyMap()
    }
}

/**
 * Mirrors parametersToJson: null gives an empty string, otherwise Gson's JSON text.
 */
fun mapToJson(parameters: Map<String, String>?): String {
    if (parameters == null) return ""
    return Gson().toJson(parameters).toString()
}

fun Context.protectionTypeByDeviceSettings(
    protectionType: Constants.KeyProtectionType
): Constants.KeyProtectionType {
    // На случай биометрии. Если биометрия вдруг отключена на телефоне, то делаем парольный тип защиты
    return if (BiometricManager.from(this).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS &&
        protectionType == Constants.KeyProtectionType.BIOMETRIC
    ) {
        // Only BIOMETRIC is ever downgraded; every other protection type is returned as given.
        Constants.KeyProtectionType.PASSWORD
    } else {
        protectionType
    }
}

fun getProtectionTypeByTitle(title: String): Constants.KeyProtectionType {
    // If several entries share a title, findLast picks the one declared last; an unknown title
    // maps to NO_PROTECTION.
    return Constants.KeyProtectionType.values().findLast { title == it.title }
        ?: Constants.KeyProtectionType.NO_PROTECTION
}

/**
 * Returns the MD5 digest of the UTF-8 bytes as lowercase hex: 16 bytes give 32 characters, each
 * byte padded to two digits.
 */
fun hashString(input: String): String {
    val digest = MessageDigest.getInstance("MD5")
    val messageDigest = digest.digest(input.toByteArray())
    var hash = ""
    messageDigest.forEach {
        hash += String.format("%02x", it)
    }
    return hash
}

fun writeDocument(bytes: ByteArray, nameFile: String = "", path: String): File? {
    // mkdirs creates any missing parent directories; its result is not checked, so a directory
    // that cannot be created shows up as an IOException when the stream opens.
    val storageDir: File = File(path)
    storageDir.mkdirs()
    val file =
        File(
            storageDir,
            if (nameFile.isEmpty()) {
                "signed document ${Calendar.getInstance().time}.sig"
            } else {
                // With no name given, the file is called "signed document <Date.toString()>.sig",
                // so names include the current time and can contain spaces and colons.
                nameFile
            }
        )
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null

    try {
        // Copies the in-memory bytes in 4096-byte chunks and logs the running total against the
        // full size after each chunk.
        val buffer = ByteArray(4096)
        val fileSize = bytes.size.toLong()
        var downloadedSize: Long = 0

        inputStream = ByteArrayInputStream(bytes)
        outputStream = FileOutputStream(file)

        while (true) {
            val read = inputStream.read(buffer)

            if (read == -1) {
                break
            }
            outputStream.write(buffer, 0, read)
            downloadedSize += read

            Log.d(
                ContentValues.TAG,
                "file download: $downloadedSize of $fileSize"
            )
        }
        outputStream.flush()
        return file
    } catch (e: IOException) {
        Log.e("downloadDocument", "Ошибка при загрузке файла", e)
        // Any IOException, including failure to open the output file, returns null; both streams
        // are closed in finally on every path.
        return null
    } finally {
        inputStream?.close()
        outputStream?.close()
    }
}

fun Context.createIntentForShare(files: List<File>): Intent {
    val uris = arrayListOf<Uri>()
    files.forEach { file ->
        FileProvider.getUriForFile(this, "com.example.zaltevio.provider", file).let {
            uris.add(it)
        }
    }

    // Uses SEND_MULTIPLE with a wildcard type for any number of files, and grants read access so
    // receiving apps can open the content URIs.
    val baseTypeIntent: Intent =
        Intent(Intent.ACTION_SEND_MULTIPLE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setType("*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    // The chooser is given an empty title.
    return Intent.createChooser(baseTypeIntent, "")
}

/**
 * Maps the library enum to the app enum; null and any value not listed become UNDEFINED.
 */
fun KeyContainerType?.keyContainerTypeMap(): CertKeyContainerType =
    when (this) {
        KeyContainerType.DEVICE -> CertKeyContainerType.DEVICE
        KeyContainerType.RALVITOR_NFC -> CertKeyContainerType.RALVITOR_NFC
        KeyContainerType.RALVITOR_PKCS11 -> CertKeyContainerType.RALVITOR_PKCS11
        null -> CertKeyContainerType.UNDEFINED
        else -> CertKeyContainerType.UNDEFINED
    }

/**
 * The reverse mapping: UNDEFINED and null become null, so a null value survives a round trip as
 * UNDEFINED.
 */
fun CertKeyContainerType?.keyContainerTypeMap(): KeyContainerType? =
    when (this) {
        CertKeyContainerType.DEVICE -> KeyContainerType.DEVICE
        CertKeyContainerType.RALVITOR_NFC -> KeyContainerType.RALVITOR_NFC
        CertKeyContainerType.RALVITOR_PKCS11 -> KeyContainerType.RALVITOR_PKCS11
        null -> null
        else -> null
    }

/**
 * Сохранение в Download
 */
fun Context.saveFileInMediaStore(
    byteArray: ByteArray,
    name: String,
    onSuccess: (itemUri: Uri?) -> Unit,
    onError: () -> Unit
) {
    val resolver = contentResolver

    // On API 29 and above the file goes through the Downloads MediaStore collection; older
    // versions write straight into the public Downloads directory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val relativePath = Environment.DIRECTORY_DOWNLOADS
        val currentTimeInMillis = System.currentTimeMillis()

        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, name)
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.DATE_ADDED, currentTimeInMillis / 1000)
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            put(MediaStore.MediaColumns.DATE_TAKEN, currentTimeInMillis)
            // IS_PENDING keeps the entry hidden from other apps until the write finishes and the
            // flag is cleared below.
            put(MediaStore.MediaColumns.IS_PENDING, true)
        }

        val contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        // If insert returns null, no stream is opened and the write calls are skipped; the null
        // check below then reports onError.
        val itemUri: Uri? = resolver.insert(contentUri, contentValues)

        val outputStream: OutputStream? = itemUri?.let { resolver.openOutputStream(it) }
        try {
            outputStream?.write(byteArray)
            outputStream?.flush()

            // Файл завершил запись
            contentValues.put(MediaStore.Audio.Media.IS_PENDING, false)
            if (itemUri != null) {
                // The update writes the same values with the pending flag cleared;
                // Audio.Media.IS_PENDING names the same is_pending column as
                // MediaColumns.IS_PENDING.
                resolver.update(itemUri, contentValues, null, null)
            } else return onError.invoke()

            return onSuccess(itemUri)
        } catch (e: Exception) {
            // if any error - delete the corrupted file
            if (itemUri != null) {
                // On failure the half-written row is deleted so that no pending entry remains.
                resolver.delete(itemUri, null, null)
            }
            onError.invoke()
        } finally {
            outputStream?.close()
        }
    } else {
        val externalStorage =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(externalStorage, name)
        // Before API 29 the path is wrapped as a file: Uri and opened through the resolver, and
        // onSuccess receives that Uri.
        val itemUri: Uri = file.toUri()
        var outputStream: OutputStream? = null
        try {
            outputStream = resolver.openOutputStream(itemUri)
            outputStream?.write(byteArray)
            outputStream?.flush()

            onSuccess(itemUri)
        } catch (e: Exception) {
            // if any error - delete the corrupted file
            file.delete()
            onError()
        } finally {
            outputStream?.close()
        }
    }
}

fun getCertKeyIcon(
    isClientSide: Boolean,
    keyContainerType: CertKeyContainerType,
    isNotAccessibleOnThisDevice: Boolean? = null
): Int? =
    when {
        // Server-side keys always get the server icon, whatever the container type.
        !isClientSide -> R.drawable.ic_server
        else -> {
            when (keyContainerType) {
                CertKeyContainerType.DEVICE -> R.drawable.ic_smartphone
                CertKeyContainerType.RALVITOR_NFC,
                CertKeyContainerType.RALVITOR_PKCS11 -> R.drawable.ic_nfc
                CertKeyContainerType.UNDEFINED -> null
            } ?: when (isNotAccessibleOnThisDevice) {
                true -> R.drawable.ic_smartphone
                else -> null
            }
        }
    }
