/*
 * Models an error as a numeric code plus text, with an optional cause, and builds instances from
 * codes.
 */
package com.example.zaltevio.domain.models

import android.content.Context
import com.example.zaltevio.R
import com.example.zaltevio.di.DI

open class CommonError(
    val code: Int,
    val description: String,
    val error: Throwable? = null
) {

    /**
     * The attached Throwable is ignored, so errors with equal code and description are equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is CommonError && this.code == other.code && this.description == other.description)
    }

    /**
     * Uses the same two fields as equals, so equal errors always hash equally.
     */
    override fun hashCode(): Int {
        val result = code
        return 31 * result + description.hashCode()
    }

    companion object {
        /**
         * Needs DI.context set; codes 1003 to 1005 take resource text and drop message, 1000 keeps
         * message.
         */
        fun getErrorByCode(code: Int, message: String): CommonError {
            return DI.context.let {
                when (code) {
                    ErrorCodes.DATABASE_SELECT_ERROR -> CommonError(code, message)
                    ErrorCodes.INCORRECT_FILE_NAME -> CommonError(code, it.getString(R.string.error_file_name))
                    ErrorCodes.INCORRECT_FILE_SIZE -> CommonError(code, it.getString(R.string.error_file_size))
                    ErrorCodes.AUTH_OFF -> CommonError(code, it.getString(R.string.error_auth_off))
                    else -> CommonError(-1, message)
                }
            }
        }
    }
}
