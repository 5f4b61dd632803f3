@file:JvmName("DebugKt")

package com.example.zaltevio.presentation.feature.debug

import android.content.Context

import com.example.zaltevio.data.repos.HistoryOperationCodes

import java.io.BufferedReader
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

// Builds <string> resource entries from the lines of engl.txt paired with the history operation titles
// and appends them to STRING_RES_HISTORY.txt in the log folder.
fun createStrRes(context: Context) {
    val historyStrings = HistoryOperationCodes.values().map { it.title }
    val externalFilesPath = "${context.getExternalFilesDir(null)?.path}" + "/Крипто/Лог/"
    try {
        val originalFor = FileReader("$externalFilesPath/engl.txt")
        val originalReader = BufferedReader(originalFor)

        val originalResolvedString = StringBuilder()

        with(originalReader) {

            val resolvedResultRes = buildString {
                var lastCount = 0
                while (originalReader.ready()) {
                    val line = originalReader.readLine()
                    // Takes at most the first four lowercase words of each line, so a name is one
                    // to four words joined by underscores.
                    val lastText = line.lowercase().split(" ").take(4)
                    if (lastText.size == 4) {
                        originalResolvedString.append("${lastText[0]}_${lastText[1]}_${lastText[2]}_${lastText[3]}")
                    } else if (lastText.size == 3) {
                        originalResolvedString.append("${lastText[0]}_${lastText[1]}_${lastText[2]}")
                    } else {
                        // Lines with one or two words reach here and are joined as they are.
                        originalResolvedString.append(lastText.joinToString("_"))
                    }
                    // The Nth line of engl.txt pairs with the Nth operation title; more lines than
                    // titles throw an index error.
                    val resString = "<string name=\"${originalResolvedString}\">${historyStrings[lastCount]}</string>"
                    append(resString)
                    appendLine()
                    originalResolvedString.clear()
                    lastCount++
                }
            }

            // Opens in append mode, so each run adds a new block after earlier output.
            val writer = FileWriter("$externalFilesPath/STRING_RES_HISTORY.txt", true)
            writer.appendLine()
            writer.append(resolvedResultRes)
            writer.appendLine()
            writer.flush()
            writer.close()

            close()
        }.also {
            originalReader.close()
        }

    } catch (ex: IOException) {
        println(ex.message)

    }
}
