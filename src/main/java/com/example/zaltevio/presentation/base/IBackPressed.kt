/*
 * One-method contract through which a screen reacts to a back press.
 */
package com.example.zaltevio.presentation.base

interface IBackPressed {
    fun onBackPressed()
}
