/*
 * Extension helpers that create view bindings. Fragments get a FragmentViewBindingDelegate, while
 * activities and dialog fragments get a lazy value whose factory runs with the host's
 * layoutInflater on first access.
 */
package com.example.zaltevio.app.utils

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

public inline fun <T : ViewBinding> Fragment.viewBinding(
    noinline viewBindingFactory: (View) -> T,
    noinline onDestroyView: (T) -> Unit = {},
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBindingFactory, onDestroyView)
}

public inline fun <T: ViewBinding> AppCompatActivity.viewBinding(crossinline factory: (LayoutInflater) -> T): Lazy<T> {
    // NONE skips synchronization, so the binding should first be read from a single thread.
    return lazy(LazyThreadSafetyMode.NONE) {
        factory.invoke(layoutInflater)
    }
}

public inline fun <T: ViewBinding> DialogFragment.viewBinding(crossinline factory: (LayoutInflater) -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) {
        factory.invoke(layoutInflater)
    }
}
