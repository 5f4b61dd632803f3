/*
 * Helpers that turn byte arrays into files and hand files to other apps. createIntentForShare maps
 * files to FileProvider content URIs, using an authority read from an XML resource, and wraps them
 * in a chooser. saveFileInMediaStore writes bytes into the public Downloads collection and reports
 * the resulting Uri through callbacks. writeDocument copies bytes into a file under a given
 * directory and returns that file or null. The functions share no state and can be called in any
 * order.
 */
package com.ixtator.sdk.auth.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider

import com.ixtator.sdk.R
import com.ixtator.sdk.utils.logger.SdkLog

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Calendar

/**
 * Логика сохранения файла в [MediaStore]
 *
 * создания Intent для шаринга файлов
 */

fun Context.createIntentForShare(files: List<File>): Intent? {
    // The authority is the text seen after three parser events of R.xml.file_provider_name, so it
    // depends on that resource's exact layout; if that event has no text, the empty string is
    // used.
    val parser = resources.getXml(R.xml.file_provider_name)
    parser.next()
    parser.next()
    parser.next()
    val name = parser.getText() ?: ""
    try {
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths; one such file aborts the whole share and null is returned.
        val uris = files.map { file ->
            FileProvider.getUriForFile(
                this,
                name,
                file
            )
        }
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            // The receiving app gets read access to the content URIs, and the wildcard type lets
            // mixed file kinds go in one intent.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "*/*"
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        return Intent.createChooser(shareIntent, "")
    } catch (e: IllegalArgumentException) {
        SdkLog.e(e.message)
    }
    return null
}

fun Context.saveFileInMediaStore(
    byteArray: ByteArray,
    name: String,
    onSuccess: (Uri) -> Unit,
    onError: () -> Unit
) {
    val resolver = contentResolver
    // From Android 10 (Q) the file goes through MediaStore.Downloads; older versions write
    // straight into the public Downloads directory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, name)
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            // DATE_ADDED is stored in seconds, while DATE_TAKEN below is in milliseconds.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            // IS_PENDING keeps the entry hidden from other apps until the bytes are written.
            put(MediaStore.MediaColumns.IS_PENDING, true)
        }
        // insert returns null if the row cannot be created; then nothing is written and onError
        // runs.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        val fileOutputStream = uri?.let { resolver.openOutputStream(it) }
        try {
            fileOutputStream?.write(byteArray)
            fileOutputStream?.flush()
            // Clearing IS_PENDING publishes the file; the same ContentValues is reused, so the
            // other columns are written again.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, false)
            uri?.let {
                resolver.update(it, contentValues, null, null)
                onSuccess(it)
            } ?: run {
                onError()
            }
        } catch (e: Exception) {
            // On a write failure the half-created row is deleted so no pending entry is left
            // behind.
            uri?.let { resolver.delete(it, null, null) }
            onError()
        } finally {
            fileOutputStream?.close()
        }
    } else {
        // Before Android 10 the target is a file Uri built from the public Downloads directory and
        // the given name.
        val uri = Uri.fromFile(
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                name
            )
        )
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = resolver.openOutputStream(uri)
            fileOutputStream?.write(byteArray)
            fileOutputStream?.flush()
            onSuccess(uri)
        } catch (e: Exception) {
            // The partly written file is removed before onError is called.
            uri.path?.let { File(it).delete() }
            onError()
        } finally {
            fileOutputStream?.close()
        }
    }
}

fun writeDocument(
    bytes: ByteArray,
    nameFile: String = "",
    path: String
): File? {
    val downloadPath: File = File(path)
    // The result of mkdirs is ignored; if the directory is missing, FileOutputStream throws an
    // IOException and the function returns null.
    downloadPath.mkdirs()
    // An empty name falls back to one built from the current time, with a .sig extension.
    val fileName = nameFile.ifEmpty { "signed document ${Calendar.getInstance().time}.sig" }
    val file = File(downloadPath, fileName)
    var `is`: ByteArrayInputStream? = null
    var os: OutputStream? = null
    try {
        // Bytes are copied in 4 KB chunks: a 10,000-byte array gives reads of 4096, 4096 and 1808
        // bytes, then -1 ends the loop.
        val data = ByteArray(1024 * 4)
        var count: Int
        var progress: Long = 0
        val fileSize = bytes.size.toLong()
        `is` = ByteArrayInputStream(bytes)
        os = FileOutputStream(file)
        while (`is`.read(data).also { count = it } != -1) {
            os.write(data, 0, count)
            progress += count.toLong()
            Log.d(ContentValues.TAG, "file download: $progress of $fileSize")
        }
        os.flush()
    } catch (e: IOException) {
        // Any IOException returns null; the finally block still closes both streams.
        SdkLog.e("Ошибка при загрузке файла", e)
        return null
    } finally {
        `is`?.close()
        os?.close()
    }
    return file
}
