/*
 * Shows the settings screen as a swipeable tab pager and, while the preference-backed disable mode
 * is on, blocks swiping and dims and disables every tab except the first and third. The mode is
 * re-checked on every resume and on each emission of the activity-scoped shared view model's
 * checkDisabledMode. A push passed through newInstance can open the account page directly. The
 * reload control appears only on the account page and forwards clicks to the adapter's onRefresh.
 */
package com.example.zaltevio.presentation.feature.setting.settingsList

import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.data.pushes.ZalteVioPush
import com.example.zaltevio.databinding.FragmentSettingsBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.initPage
import com.example.zaltevio.presentation.base.baseView.NavigationBar
import com.example.zaltevio.presentation.base.sharedViewModels.SharedViewModel
import com.google.android.material.tabs.TabLayout

class SettingsFragment :
    BaseFragmentWithoutBlockProgress<SettingsViewModel>(R.layout.fragment_settings) {

    val binding by viewBinding(FragmentSettingsBinding::bind)
    val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * The factory ignores the requested class and always returns the DI-provided instance, so the
     * unchecked cast holds only because SettingsViewModel is the sole class requested here.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return DI.app.settingsViewModel() as T
                }
            }
        )[SettingsViewModel::class.java]
    }

    fun checkDisableMode() {
        if (viewModel.isDisableMode()) {
            disableMode()
        } else {
            enableMode()
        }
    }

    fun disableMode() {
        binding.settingPager.isUserInputEnabled = false
        // The tab strip is taken as the TabLayout's first child, whose child index i matches tab
        // position i.
        val tabStrip = binding.settingPagerTabsLayout.tabsView.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            // Tabs 0 and 2 stay available in disable mode
            if (i != 0 && i != 2) {
                val tabView = tabStrip.getChildAt(i) as TabLayout.TabView
                tabView.isEnabled = false
                // Dimming to 0.2 is undone by enableMode, which resets alpha to 1 and re-enables
                // every tab and its custom view.
                tabView.tab?.customView?.alpha = 0.2F
            }
        }
    }

    fun enableMode() {
        val tabStrip =
            binding.settingPagerTabsLayout.tabsView.getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i) as TabLayout.TabView
            tabView.isEnabled = true
            tabView.tab?.customView?.isEnabled = true
            tabView.tab?.customView?.alpha = 1F
        }
    }

    @Suppress("DEPRECATION")
    fun getPushOrNull() = arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getSerializable(PUSH_KEY, ZalteVioPush::class.java)
        } else {
            it.getSerializable(PUSH_KEY) as? ZalteVioPush
        }
    }

    override fun initUi(savedInstanceState: Bundle?) {
        with(binding) {

            currentActivity?.showNavigateBar(NavigationBar.NavigationBarTabs.SETTING)

            val adapter = SettingPagerAdapter(this@SettingsFragment)
            initPage(
                settingPager,
                adapter,
                settingPagerTabsLayout.tabsView,
                resources.getStringArray(R.array.settings_tabs),
                requireContext()
            ) {
                // The callback receives the selected page index, so the reload view shows only
                // while the account page is current.
                binding.settingPagerTabsLayout.setReloadViewVisibility(it == SettingPagerAdapter.ACCOUNT_PAGE_INDEX)
            }

            // Only account-related pushes change the starting page, jumping there without
            // animation; any other push keeps the default page.
            getPushOrNull()?.let { push ->
                when (push) {
                    is ZalteVioPush.AccountList,
                    is ZalteVioPush.Account -> {
                        settingPager.setCurrentItem(SettingPagerAdapter.ACCOUNT_PAGE_INDEX, false)
                    }

                    else -> {}
                }
            }

            settingPagerTabsLayout.setOnReloadClick {
                adapter.onRefresh.invoke()
            }
        }
    }

    override fun initViewModel() {
        subscribe(sharedViewModel.checkDisabledMode) {
            checkDisableMode()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume so the tab state follows the current preference whenever the
        // fragment returns to the foreground.
        checkDisableMode()
    }

    companion object {

        const val PUSH_KEY = "push_type"
        fun newInstance(
            push: ZalteVioPush?
        ) = SettingsFragment().apply {
            // A null push is stored as a null value, so getPushOrNull later returns null and no
            // page jump happens.
            arguments = bundleOf(PUSH_KEY to push)
        }
    }
}
