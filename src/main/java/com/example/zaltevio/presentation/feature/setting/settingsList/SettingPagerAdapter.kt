/*
 * Gives ViewPager2 four settings pages chosen by position. When the accounts page is built, its
 * onRefresh callback is copied into the adapter, so the host can trigger a refresh of that page
 * through the adapter.
 */
package com.example.zaltevio.presentation.feature.setting.settingsList

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.zaltevio.presentation.feature.setting.accounts.list.AccountListFragment
import com.example.zaltevio.presentation.feature.setting.keys.keyslist.KeyListFragment
import com.example.zaltevio.presentation.feature.setting.protection.ProtectionFragment
import com.example.zaltevio.presentation.feature.setting.templates.TemplateListFragment

class SettingPagerAdapter(
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = NUM_ITEMS

    /**
     * Any position outside 0 to 3 falls back to the accounts page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        // Each new accounts fragment replaces onRefresh, so the callback always belongs to the
        // most recently created instance.
        ACCOUNT_PAGE_INDEX -> AccountListFragment().also { onRefresh = it.onRefresh }
        KEYS_PAGE_INDEX -> KeyListFragment()
        PROTECTION_PAGE_INDEX -> ProtectionFragment()
        TEMPLATE_PAGE_INDEX -> TemplateListFragment()
        else -> AccountListFragment().also { onRefresh = it.onRefresh }
    }


    /**
     * Does nothing until an accounts page has been created.
     */
    var onRefresh: (() -> Unit) = {}

    companion object {
        /**
         * Must equal the number of page indices below, which run from 0 to 3.
         */
        const val NUM_ITEMS = 4
        const val ACCOUNT_PAGE_INDEX = 0
        const val KEYS_PAGE_INDEX = 1
        const val PROTECTION_PAGE_INDEX = 2
        const val TEMPLATE_PAGE_INDEX = 3
    }
}
