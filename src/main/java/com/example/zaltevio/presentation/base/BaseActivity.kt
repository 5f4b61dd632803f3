/*
 * Base for activities that own a view model and take their locale from a LocaleRepository. The
 * locale goes in through an override configuration in attachBaseContext, before onCreate; onCreate
 * then calls the subclass's initViewModel and turns dark theming off for web views. Helpers build
 * view models from a factory lambda and observe LiveData with the activity as owner, skipping null
 * values.
 */
package com.example.zaltevio.presentation.base

import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ixtator.sdk.utils.ThemedUtils

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    abstract val viewModel: VM

    abstract val localeRepository: LocaleRepository

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // applyOverrideConfiguration throws once resources have been accessed, so it has to run at
        // attach time rather than in onCreate.
        applyOverrideConfiguration(updateConfigurationIfSupported())
    }

    inline fun <reified T : BaseViewModel> injectViewModel(noinline inject: () -> T): T {
        return ViewModelProviders
            .of(this, viewModelFactory(inject))
            .get(T::class.java)
    }

    fun <T> LiveData<T>.subscribe(action: (T) -> Unit) {
        observe(
            this@BaseActivity,
            Observer {
                if (it != null) {
                    action.invoke(it)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()

        ThemedUtils().setDarkThemedWebViewState(this, ThemedUtils.DarkThemedState.DARK_OFF)
    }

    private fun updateConfigurationIfSupported(): Configuration {
        localeRepository.updateLocale()

        // The wrapper is built from modifyContextNotNull, then its base is replaced by the result
        // of modifyContext; only the resulting configuration is used.
        val context = localeRepository.modifyContext(baseContext).let {
            MutableContextWrapper(localeRepository.modifyContextNotNull(baseContext))
                .apply {
                    baseContext = it
                }
        }

        return context.resources.configuration
    }

    protected abstract fun initViewModel()
}
