/*
 * Two-tab header for a document list, with a filter icon, a reload icon and a new-documents badge.
 * The current TabType is its only state. Tab clicks and setActualTab change it, then updateTabs
 * turns it into the tab views' selected state and the filter icon's visibility. Only tab clicks
 * report the new tab to the caller.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.example.zaltevio.databinding.DocsHorizontalMenuBinding
import kotlin.jvm.JvmOverloads

class DocumentTopMenu @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null,
) : ConstraintLayout(context, attr) {

    private val binding = DocsHorizontalMenuBinding.inflate(
        LayoutInflater.from(context), this,
        false
    )

    /**
     * The order must match TabType.pageNum: index 0 is the to-sign tab and index 1 is the signed
     * tab.
     */
    private var viewList: List<DocumentTabView> =
        arrayListOf(binding.filterToSign, binding.filterSigned)

    private var currentTab = TabType.NEW_SIGN

    init {
        addView(binding.root)

        // An empty listener still makes the view clickable, so taps that land on it are consumed.
        binding.enableView.setOnClickListener { }

        updateTabs()
    }

    private fun setFilterVisible(isVisible: Boolean) {
        binding.iconSettings.isVisible = isVisible
    }

    fun setActualTab(actualTabType: TabType) {
        if (currentTab != actualTabType) {
            currentTab = actualTabType
            updateTabs()
        }
    }

    fun setEnableBtn(isEnable:Boolean) {
        // The view is shown when isEnable is false and hidden when it is true.
        binding.enableView.isVisible = !isEnable
    }

    fun setFilterIconOnClickListener(block: () -> Unit) {
        binding.iconSettings.setOnClickListener { block.invoke() }
    }

    /**
     * Clicking a tab reports it even when it is already current, while setActualTab ignores an
     * unchanged tab and never calls this action.
     */
    fun setOnTabsClickListener(action: (TabType) -> Unit) {
        binding.filterToSign.setOnClickListener {
            currentTab = TabType.NEW_SIGN
            updateTabs()
            action(currentTab)
        }

        binding.filterSigned.setOnClickListener {
            currentTab = TabType.COMPLETED_SIGN
            updateTabs()
            action(currentTab)
        }
    }

    fun setReloadOnClickListener(block: () -> Unit) {
        binding.iconReload.setOnClickBlock { block.invoke() }
    }

    fun updateNewDocsNumber(number: Int) {
        if (number > 0) {
            binding.circleGroup.visibility = View.VISIBLE
            binding.circleText.text = number.toString()
        } else {
            // INVISIBLE keeps the badge's space in the layout, and a count of zero or less hides
            // it.
            binding.circleGroup.visibility = View.INVISIBLE
        }
    }

    fun updateTabs() {
        // Example: COMPLETED_SIGN has pageNum 1, so filterSigned is marked selected, filterToSign
        // is not, and the filter icon is shown.
        viewList.forEachIndexed { index, item ->
            item.updateView(currentTab.pageNum == index)
            setFilterVisible(currentTab == TabType.COMPLETED_SIGN)
        }
    }

    enum class TabType(val pageNum: Int) {
        NEW_SIGN(0),
        COMPLETED_SIGN(1)
    }

}
