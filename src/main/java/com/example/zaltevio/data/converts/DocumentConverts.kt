/*
 * Converts between the SDK Document and the app's DocumentModel, keeping the SDK object's JSON
 * inside the model so the exact object can be rebuilt later.
 */
package com.example.zaltevio.data.converts

import com.ixtator.sdk.sign.models.Document
import com.example.zaltevio.domain.models.documents.DocumentModel
import com.google.gson.Gson

object DocumentConverts {
    fun documentModelToSDKModel(documentModel: DocumentModel): Document {
        return Document(
            documentModel.id,
            "",
            0,
            documentModel.snippet,
            documentModel.title
        )
    }

    fun documentSdkModelToEntity(document: Document): DocumentModel {
        val snippet = document.snippet ?: ""
        // Text of the second <p> paragraph, used as a fallback title
        val startIndex = snippet.indexOf("<p>", snippet.indexOf("<p>") + 1) + 3
        val endIndex = snippet.indexOf("</p>", snippet.indexOf("</p>") + 1)
        // For "<p>A</p><p>B</p>" the second <p> is at 8, giving a start of 11, and the second </p>
        // is at 12, so the fallback title is "B". With a single paragraph endIndex is -1,
        // substring throws, and runCatching yields null.
        val subString = runCatching {
            snippet.substring(startIndex, endIndex)
        }.getOrNull()

        return DocumentModel(
            id = document.id ?: "",
            size = document.size,
            snippet = document.snippet ?: "",
            title = document.title ?: subString ?: "",
            state = DocumentModel.Status.WAIT_CONFIRM.description,
            sdkDocJson = document.toJsonString()
        )
    }

    fun toSdkNoSignDocument(documentEntity: DocumentModel): Document {
        // Prefers the SDK object saved in sdkDocJson; if parsing throws, a Document is rebuilt
        // from the model's id, title, snippet and size instead.
        return try {
            Gson().fromJson(documentEntity.sdkDocJson, Document::class.java)
        } catch (e: Exception) {
            Document().also {
                it.id = documentEntity.id
                it.title = documentEntity.title
                it.snippet = documentEntity.snippet
                it.size = documentEntity.size
            }
        }
    }

}
