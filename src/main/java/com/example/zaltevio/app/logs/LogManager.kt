/*
 * Keeps a plain-text app log in a folder under the external files directory and zips that folder
 * for sharing. createFileLog must run first: it picks the file that later writeLog calls append
 * to, reusing the newest log unless its time stamp is older than the current one. Writes happen
 * only while the logger preference is on, and the SDK adapter sends SDK messages to the same file.
 */
package com.example.zaltevio.app.logs

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.ixtator.sdk.utils.logger.BaseSdkLog
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject

/**
 * Менеджер логов
 *
 * @property context [Context]
 * @property preference [PreferenceInteractor]
 *
 * @constructor
 */
class LogManager @Inject constructor(
    val context: Context,
    val preference: PreferenceInteractor
) {
    val logPath = context.getExternalFilesDir(null)?.path + LOG_PATH
    /**
     * Empty until createFileLog sets it; writeLog appends to the file of this name inside logPath.
     */
    private var logName: String = ""

    /**
     * Создание файла для логирования в процессе текущей работы
     */
    fun createFileLog() {
        try {
            // Choosing the name first lets START_LOG land in the reused or new file; the folder is
            // made when missing, as FileWriter does not create directories.
            logName = getFileName()
            val folder = File(logPath)
            if (!folder.exists()) folder.mkdirs()
            writeLog("START_LOG")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     *  Архивирует все текущие логи в zip архив
     *
     *  @return список с Uri архива или пустой список, если логов нет
     */
    fun createZipWithAllLogFiles(): java.util.ArrayList<Uri> {
        val filesToZip = arrayListOf<String>().apply {
            addAll(getAllFilesInLogDirectory())
        }
        return if (filesToZip.isNotEmpty()) {
            val fileToSave = File(logPath, LOG_ZIP_NAME)
            // Drops the old archive so it is not packed into itself; if it was the only file, an
            // archive with no entries is still created and returned.
            filesToZip.remove(fileToSave.path)
            // use closes the stream after the loop, which writes the zip's central directory; the
            // URI is made only after that.
            ZipOutputStream(FileOutputStream(fileToSave)).use { out ->
                for (file in filesToZip) {
                    val fileToZip = File(file)
                    val zipEntry = ZipEntry(fileToZip.name)
                    out.putNextEntry(zipEntry)
                    Files.copy(fileToZip.toPath(), out)
                }
            }
            val uri = FileProvider.getUriForFile(context, "com.example.zaltevio.provider", fileToSave)
            arrayListOf(uri)
        } else {
            arrayListOf()
        }
    }

    /**
     * Заглушка для записи лога [logModel]
     */
    fun writeLog(logModel: LogModel) {
    }

    /**
     * Возвращает все файлы логов из папки хранения
     */
    fun getAllFilesInLogDirectory() = File(logPath)
        .listFiles()
        ?.sortedByDescending { it.lastModified() }
        ?.map { it.absolutePath }
        ?: java.util.ArrayList()

    /**
     * Adapts the SDK logger to writeLog, so SDK output goes to the same file under the same
     * preference check.
     */
    fun getBaseSdkLog() = object : BaseSdkLog {

        override fun debug(message: String) {
            writeLog(message)
        }

        override fun error(message: String, throwable: Throwable) {
            writeLog(message)
            writeLog("${throwable.stackTraceToString()}")
        }

        override fun info(message: String) {
            writeLog(message)
        }

        override fun error(message: String) {
            writeLog(message)
        }
    }

    /**
     * Получение имени файла для записи логов
     *
     * @see createLogFileName
     * @return [String]
     */
    private fun getFileName(): String {
        // Sorted by path text so last() is the greatest name; the archive is removed next so it is
        // never reused as a log.
        val allLogFiles = getAllFilesInLogDirectory()
            .toMutableList()
            .sorted()
            .toMutableList()
        allLogFiles.remove(logPath + LOG_ZIP_NAME)
        val currentLogCreateTime = getLogCreateTime(allLogFiles)
        val todayDateFormatWithoutMin = actualDateFormatWithoutMin()
        // Stamps compare as text: if the newest log's stamp sorts before the current one, a new
        // file starts, otherwise the newest keeps growing; with no logs the empty stamp sorts
        // before any non-empty stamp.
        return if (currentLogCreateTime < todayDateFormatWithoutMin) {
            createLogFileName()
        } else {
            File(allLogFiles.last()).name
        }
    }

    /**
     * Получение времени создания последнего лога из имени его файла
     *
     * @param allLogFiles список логов за все время хранения
     * @return [String]
     */
    private fun getLogCreateTime(allLogFiles: MutableList<String>): String {
        // Keeps the text between the folder prefix and the last 7 characters; a 20-character file
        // name yields its first 13.
        return if (allLogFiles.isNotEmpty()) {
            // 7 символов в конце имени файла идут после времени создания
            allLogFiles.last().substring(logPath.length, allLogFiles.last().length - 7)
        } else {
            ""
        }
    }

    /**
     * Запись строки в фаил лога [logName]
     */
    fun writeLog(text: String) {
        // When the preference is off, nothing is opened or written.
        if (preference.getLoggerState()) {
            try {
                val writer = FileWriter(File(logPath, logName), true)
                // The newline precedes each entry, so the file begins with an empty line and ends
                // without one.
                writer.append('\n')
                writer.append(createStringTimeForEntry() + "\t" + text)
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val LOG_ZIP_NAME = "dssClientLogs.zip"
        const val LOG_TAG = "LOG_DSS_CLIENT"
        const val LOG_PATH = "/Крипто/Лог/"

        private fun showCopyErrorToast(logManager: LogManager) {
            logManager.context.toast("Ошибка скопирована в буфер обмена")
        }
    }
}
