/*
 * Parcelable document record whose status, state and search highlight stay mutable while identity
 * fields are fixed.
 */
package com.example.zaltevio.domain.models.documents

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and reading for every constructor property.
 */
@Parcelize
data class DocumentModel(val id: String,
                         val operationId: Long = 0,
                         val size: Float = 0f,
                         val snippet: String = "",
                         val title: String = "",
                         var state: String = "",
                         var status: Status = Status.WAIT_CONFIRM,
                         val directory: String = "",
                         var isSignDownloaded: Boolean = false,
                         var searchHighlight: Pair<Int, Int>? = null,
                         val sdkDocJson: String = "") : Parcelable {

  /**
   * Each status carries a readable description, and lookups go by that text.
   */
  enum class Status(val description: String) {
    CONFIRMED("Confirmed"),
    ERROR("Error"),
    DECLINED("Declined"),
    WAIT_CONNECTION("Wait connection"),
    WAIT_CONFIRM("Wait confirm");

    /**
     * String templates and logs therefore show "Wait confirm" rather than WAIT_CONFIRM.
     */
    override fun toString(): String = description

    companion object {

      /**
       * Matches on description, so "Wait confirm" gives WAIT_CONFIRM while "WAIT_CONFIRM" matches
       * nothing.
       */
      fun getByName(string: String): Status {
        values().forEach {
          status ->
          if (status.description == string) {
            return status
          }
        }
        // Unmatched input, including an empty string, yields DECLINED instead of throwing.
        return DECLINED
      }
    }
  }
}
