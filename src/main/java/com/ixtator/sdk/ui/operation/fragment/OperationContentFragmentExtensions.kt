/*
 * Builds the operation content screen in code and wires its views together inside a
 * ConstraintLayout. Each factory gives its view a new id from generateViewId and ConstraintLayout
 * params, with margins taken from dimension resources. setupConstraints then joins the views by
 * those ids: toolbar, counter, list and divider run top to bottom, with the action buttons at the
 * bottom and a progress view laid over the parent. The views must already be children of the root
 * when setupConstraints runs, because it clones the root and applyTo only updates the root's
 * children.
 */
package com.ixtator.sdk.ui.operation.fragment

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.View.generateViewId
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.checkbox.DssSdkDefaultCheckbox
import com.ixtator.sdk.ui.base.view.progress.DssSdkFullScreenProgressView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.operation.adapter.OperationContentWebViewAdapter
import com.ixtator.sdk.ui.operation.adapter.OperationContentWebViewItemDecoration
import com.ixtator.sdk.ui.operation.view.OperationContentCounterView

/**
 * Makes a full-width, wrap-height button row with the screen margin on all four sides.
 * buttonsMargin is passed to setButtonsTopMargin apart from these layout margins. The primary
 * model is added before the tertiary one, and onClickAction receives whatever Int the view reports
 * on a click.
 */
fun OperationContentFragment.createActionButtonsView(
    rootView: View,
    primaryButtonModel: ActionButtonModel,
    tertiaryButtonModel: ActionButtonModel,
    onClickAction: (Int) -> Unit
): ActionButtonsView {
    val screenMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
    val buttonsMargin = resources.getDimensionPixelSize(R.dimen.operation_content_webview_menu_dialog_buttons_margin)
    return ActionButtonsView(rootView.context).apply {
        id = generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        ).apply {
            setMargins(
                screenMargin,
                screenMargin,
                screenMargin,
                screenMargin
            )
        }
        setButtonsTopMargin(buttonsMargin)
        addButton(primaryButtonModel)
        addButton(tertiaryButtonModel)
        setOnClickAction(onClickAction)
    }
}

/**
 * Makes a full-width strip whose height is the divider dimension, with only a bottom margin.
 * setupConstraints places it on top of the action buttons and ends the list and the checkbox at
 * its top edge.
 */
fun OperationContentFragment.createActionButtonsViewDivider(rootView: View): View {
    val dividerHeight = resources.getDimensionPixelSize(R.dimen.operation_content_divider_height)
    val dividerMargin = resources.getDimensionPixelSize(R.dimen.operation_content_divider_bottom_margin)
    return View(rootView.context).apply {
        id = generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, dividerHeight).apply {
            setMargins(0, 0, 0, dividerMargin)
        }
        setBackgroundResource(R.color.dss_sdk_blue_light_50)
    }
}

/**
 * This is not a fragment extension, so resources inside apply are the checkbox view's own.
 * isChecked is set before the listener is attached, so the starting value never reaches
 * onCheckedAction. Only later toggles pass the new state.
 */
fun createCheckBox(rootView: View, isChecked: Boolean, onCheckedAction: (Boolean) -> Unit): DssSdkDefaultCheckbox {
    return DssSdkDefaultCheckbox(rootView.context).apply {
        id = generateViewId()
        val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        val marginDialogButtons =
            resources.getDimensionPixelSize(R.dimen.dss_sdk_defaul_dialog_buttons_vertical_margin)
        layoutParams = ConstraintLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).apply {
            setMargins(margin, marginDialogButtons, margin, marginDialogButtons)
        }
        this.isChecked = isChecked
        setOnCheckedChangeListener { _, isChecked ->
            onCheckedAction(isChecked)
        }
        text = rootView.context.getString(R.string.dss_sdk_auto_sign_check_box_title)
        setTextAppearance(R.style.DssSdk_TextAppearance_Body)
    }
}

/**
 * Uses GONE rather than INVISIBLE when the content is not multiselectable, so the counter takes no
 * space. The list, whose top is tied to the counter's bottom, then sits directly under the
 * toolbar. onCheckedAction is stored on the view and is called with a View and a Boolean.
 */
fun OperationContentFragment.createOperationContentCounterView(
    rootView: View,
    isMultiselectable: Boolean,
    onCheckedAction: (View, Boolean) -> Unit
): OperationContentCounterView {
    val horizontalLeftMargin = resources.getDimensionPixelSize(R.dimen.operation_content_counter_checkbox_left_margin)
    val horizontalRightMargin = resources.getDimensionPixelSize(R.dimen.operation_content_counter_checkbox_right_margin)
    return OperationContentCounterView(rootView.context).apply {
        id = generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            setMargins(
                horizontalLeftMargin,
                0,
                horizontalRightMargin,
                0
            )
        }
        visibility = if (isMultiselectable) VISIBLE else GONE
        this.onCheckedAction = onCheckedAction
    }
}

/**
 * Fills the parent. setupConstraints pins only its top and left edges, which is enough for a
 * MATCH_PARENT view.
 */
fun createProgressView(context: Context): DssSdkFullScreenProgressView {
    return DssSdkFullScreenProgressView(context).apply {
        id = generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }
}

fun createRecyclerView(rootView: View, adapter: OperationContentWebViewAdapter): RecyclerView {
    return RecyclerView(rootView.context).apply {
        id = generateViewId()
        // MATCH_CONSTRAINT gives a height of 0, so the list gets its height only from the top and
        // bottom links made in setupConstraints.
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_CONSTRAINT)
        layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(OperationContentWebViewItemDecoration(rootView.context))
        this.adapter = adapter
    }
}

fun OperationContentFragment.createToolbar(
    rootView: View,
    showMenu: Boolean,
    onMenuClickAction: () -> Unit
): DssSdkToolbar {
    return DssSdkDefaultToolbar(rootView.context).apply {
        id = generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Back navigation is handed to the hosting activity's onBackPressed, so requireActivity
        // will throw if the fragment is detached when this is tapped.
        setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        setTitle(R.string.dss_sdk_operation_content_title)

        // The menu is inflated only when showMenu is true. The safe call on menuItem turns a null
        // item into false. Only the info item is consumed, returning true; any other item returns
        // false.
        if (showMenu) {
            inflateMenu(R.menu.menu_operation_content)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem?.itemId) {
                    R.id.operation_content_info -> {
                        onMenuClickAction()
                        true
                    }
                    else -> false
                }
            }
        }
    }
}

/**
 * Clones the root's current constraints so settings already held there are kept, adds the links
 * below, and writes the result back with applyTo. A null recycler, button row or checkbox simply
 * gets no links. The counter is tied only at its top, so its horizontal place comes from its own
 * params.
 */
fun setupConstraints(
    rootView: ConstraintLayout,
    toolbar: DssSdkToolbar,
    operationContentCounterView: OperationContentCounterView,
    recyclerView: RecyclerView?,
    actionButtonsViewDivider: View,
    actionButtonsView: ActionButtonsView?,
    progressView: DssSdkFullScreenProgressView,
    isAutoSignCheckbox: DssSdkDefaultCheckbox?
) {
    ConstraintSet().apply {
        clone(rootView)

        connect(
            toolbar.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        connect(
            toolbar.id, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        )

        connect(
            operationContentCounterView.id, ConstraintSet.TOP,
            toolbar.id, ConstraintSet.BOTTOM
        )

        // The list is stretched between the counter's bottom and the divider's top, which gives
        // its 0 height a real size.
        recyclerView?.let { recyclerView ->
            connect(
                recyclerView.id, ConstraintSet.TOP,
                operationContentCounterView.id, ConstraintSet.BOTTOM
            )

            connect(
                recyclerView.id, ConstraintSet.BOTTOM,
                actionButtonsViewDivider.id, ConstraintSet.TOP
            )
        }

        // The buttons sit at the parent's bottom and the divider rests on them. When the button
        // row is null, the divider gets no bottom link from this method.
        actionButtonsView?.let { actionButtonsView ->
            connect(
                actionButtonsView.id, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
            )

            connect(
                actionButtonsViewDivider.id, ConstraintSet.BOTTOM,
                actionButtonsView.id, ConstraintSet.TOP
            )
        }

        connect(
            progressView.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        connect(
            progressView.id, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        )

        // The checkbox ends at the divider's top, the same edge where the list ends, and is
        // aligned to the parent's left.
        isAutoSignCheckbox?.let {
            connect(
                it.id, ConstraintSet.BOTTOM,
                actionButtonsViewDivider.id, ConstraintSet.TOP
            )
            connect(
                it.id, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT
            )
        }
        applyTo(rootView)
    }
}
