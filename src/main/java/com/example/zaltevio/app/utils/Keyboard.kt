/*
 * Hides or shows the soft keyboard through InputMethodManager, finding the window or view it
 * should act on.
 */
package com.example.zaltevio.app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun hideKeyboard(activity: Activity?) {
    // The focused view is preferred; when nothing has focus the decor view still carries the
    // window token. A null activity does nothing.
    val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
    hideKeyboard(view)
}

fun hideKeyboard(view: View?) {
    view ?: return
    val inputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Without this JVM name the extension would compile to the same static hideKeyboard(View)
 * signature as the function above.
 */
@JvmName("hideKeyboardOfView")
fun View.hideKeyboard() = hideKeyboard(this)

/**
 * Opens the keyboard for the focused field of the fragment's view (or the view itself).
 */
fun showKeyboard(fragment: Fragment, view: View?) {
    val target = view?.findFocus() ?: view ?: return
    target.requestFocus()
    val inputMethodManager = fragment.requireContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
}
