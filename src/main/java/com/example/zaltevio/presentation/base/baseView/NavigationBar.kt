/*
 * Four-tab navigation bar in which one tab at a time shows its shadow as the selected mark. Each
 * tab gets its icon, text and click action from populate. A click clears every shadow through
 * updateTabsState, reports the tab through onTabClick, and then shadows the clicked tab.
 * setStartPosition sets the mark without calling the callback.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewNavigationBarBinding
import kotlin.jvm.JvmOverloads

class NavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This list is used only to clear shadows, so a tab left out of it would keep its shadow after
     * another tab is chosen.
     */
    private val tabsView: ArrayList<NavigationTab> = ArrayList()
    private val binding: ViewNavigationBarBinding =
        ViewNavigationBarBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * This is a no-op until setOnNavigationBarClick runs. The tab lambdas read this field at click
     * time, so the callback can be set before or after populate.
     */
    private var onTabClick: (NavigationBarTabs) -> Unit = {}

    init {
        addView(binding.root)
        tabsView.add(binding.docsTab)
        tabsView.add(binding.settingTab)
        tabsView.add(binding.helpTab)
        tabsView.add(binding.certListTab)
        // This runs after tabsView is filled, although only the click handlers use that list.
        populate()
    }

    fun populate() {
        // Each tab's shadow is set after the callback runs, so the clicked tab ends up marked
        // whatever the callback does to the shadows.
        binding.docsTab.populate(
            NavigationTabModel(
                resImg = R.drawable.ic_menu_docs,
                resText = R.string.menu_docs,
                onClick = {
                    updateTabsState()
                    onTabClick.invoke(NavigationBarTabs.DOC)
                    binding.docsTab.isShadowVisible(true)
                }
            )
        )

        binding.certListTab.populate(
            NavigationTabModel(
                resImg = R.drawable.ic_menu_cert,
                resText = R.string.menu_certs,
                onClick = {
                    updateTabsState()
                    onTabClick.invoke(NavigationBarTabs.CERTS)
                    binding.certListTab.isShadowVisible(true)
                }
            )
        )

        binding.settingTab.populate(
            NavigationTabModel(
                resImg = R.drawable.ic_menu_settings,
                resText = R.string.menu_settings,
                onClick = {
                    updateTabsState()
                    onTabClick.invoke(NavigationBarTabs.SETTING)
                    binding.settingTab.isShadowVisible(true)
                }
            )
        )

        binding.helpTab.populate(
            NavigationTabModel(
                resImg = R.drawable.ic_menu_help,
                resText = R.string.menu_help,
                onClick = {
                    updateTabsState()
                    onTabClick.invoke(NavigationBarTabs.HELP)
                    binding.helpTab.isShadowVisible(true)
                }
            )
        )
    }

    fun setOnNavigationBarClick(onClick: (NavigationBarTabs) -> Unit) {
        onTabClick = onClick
    }

    fun setStartPosition(tabs: NavigationBarTabs) {
        // All shadows are cleared first so that only the chosen tab stays marked.
        updateTabsState()
        when (tabs) {
            NavigationBarTabs.DOC -> binding.docsTab.isShadowVisible(true)
            NavigationBarTabs.SETTING -> binding.settingTab.isShadowVisible(true)
            NavigationBarTabs.HELP -> binding.helpTab.isShadowVisible(true)
            NavigationBarTabs.CERTS -> binding.certListTab.isShadowVisible(true)
            // DEBUG has no tab of its own and marks the help tab.
            NavigationBarTabs.DEBUG -> binding.helpTab.isShadowVisible(true)
        }
    }

    fun updateTabsState() {
        tabsView.forEach {
            it.isShadowVisible(false)
        }
    }

    enum class NavigationBarTabs {
        DOC, SETTING, HELP, CERTS, DEBUG
    }
}
