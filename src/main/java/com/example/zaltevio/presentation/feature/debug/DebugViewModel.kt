/*
 * Holds the log folder path as LiveData for the debug screen and starts a share of the log files
 * through LogManager. shareFiles only sends anything when the log directory lists at least one
 * file.
 */
package com.example.zaltevio.presentation.feature.debug

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.MutableLiveData

import com.example.zaltevio.app.logs.LogManager
import com.example.zaltevio.presentation.base.BaseViewModel
import com.example.zaltevio.presentation.base.setData

import java.io.File

import javax.inject.Inject

class DebugViewModel @Inject constructor(private val logManager: LogManager) : BaseViewModel() {

    val logFolderPath = MutableLiveData<String>()

    fun afterInit() {
        logFolderPath.setData(logManager.logPath)
    }

    fun shareFiles(context: Context) {
        val filesInLog = ArrayList<File>()
        filesInLog.addAll(logManager.getAllFilesInLogDirectory().map { File(it) })
        // With no log files the method returns and no intent is started.
        if (filesInLog.isEmpty()) return
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            type = "*/*"
            // The attached streams are the URIs from createZipWithAllLogFiles, so the list above
            // only decides whether sharing happens.
            val uri: ArrayList<Uri> = logManager.createZipWithAllLogFiles()
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri)
        }
        context.startActivity(shareIntent)
    }
}
