/*
 * Base for fragments with a layout and a view model, hosted by an activity that may implement
 * IMainActivity. onViewCreated runs in a fixed order: progress observation, status bar colour,
 * clearing the back handler, then the subclass's initViewModel and initUi. The view model's sync
 * subscription follows visibility, starting in onResume and stopping in onPause, onStop and
 * onDestroy.
 */
package com.example.zaltevio.presentation.base

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.presentation.feature.main.activity.IMainActivity
import com.google.android.material.color.MaterialColors

import java.io.Serializable

abstract class BaseFragment<VM : BaseViewModel>(@LayoutRes layoutResource: Int) :
    Fragment(layoutResource) {

    /**
     * Resolved once on first use; null when the host does not implement IMainActivity, and then
     * progress and back handling are skipped.
     */
    val currentActivity: IMainActivity? by lazy {
        activity as? IMainActivity
    }

    abstract val viewModel: VM

    open val showProgress: LiveData<Boolean>
        get() = viewModel.showProgress

    inline fun <reified T : ViewModel> Fragment.injectViewModel(noinline inject: () -> T): T {
        return ViewModelProvider(this, viewModelFactory(inject))
            .get(T::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unSubScribeSync()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(activity)
        viewModel.unSubScribeSync()
    }

    override fun onResume() {
        super.onResume()
        viewModel.subScribeSync()
    }

    override fun onStop() {
        super.onStop()
        viewModel.unSubScribeSync()
    }

    open fun onSystemBackPressed(action: () -> Unit) {
        // One-shot handler: after running action it clears itself, so a second back press does not
        // repeat action.
        currentActivity?.onSystemBackAction = {
            action.invoke()
            currentActivity?.onSystemBackAction = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeProgress()
        setColorStatusBar()
        // Drops a handler left by a previous fragment before this fragment's initUi can install
        // its own.
        currentActivity?.onSystemBackAction = null
        initViewModel()
        initUi(savedInstanceState)
    }

    abstract fun initViewModel()
    abstract fun initUi(savedInstanceState: Bundle?)

    open fun setColorStatusBar(){
        activity?.window?.let { window ->
            window.statusBarColor =
                MaterialColors.getColor(
                    requireContext(),
                    R.attr.zalteVioLayoutBlueBackgroundColor,
                    ContextCompat.getColor(requireContext(), R.color.main_bg)
                )
        }
    }

    open fun subscribeProgress() {
        showProgress.subscribe { show ->
            if (currentActivity != null) currentActivity?.setProgressState(show)
        }
    }

    /**
     * API 33 added the typed getParcelable overload; older versions use the untyped call with a
     * safe cast, giving null on a type mismatch.
     */
    inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
        Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
        else -> @Suppress("DEPRECATION")
        getParcelable(key) as? T
    }

    inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
        Build.VERSION.SDK_INT >= 33 -> getSerializable(key, T::class.java)
        else -> @Suppress("DEPRECATION")
        getSerializable(key) as? T
    }

    /**
     * JvmName avoids a JVM signature clash with the LiveData.subscribe extension below, which
     * compiles to the same parameter types.
     */
    @JvmName("subscribeTo")
    fun <T> subscribe(liveData: LiveData<T>, action: (T) -> Unit) = liveData.subscribe(action)

    fun <T> LiveData<T>.subscribe(action: (T) -> Unit) {
        // viewLifecycleOwner ends observation when the view is destroyed, and reading it outside
        // the view's lifetime throws, so subscribe only between onCreateView and onDestroyView.
        observe(viewLifecycleOwner, {
            if (it != null) {
                action.invoke(it)
            }
        })
    }
}
