package com.ixtator.sdk.ui.security.activity

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.switch_.DssSdkDefaultSwitch
import com.ixtator.sdk.ui.base.view.switch_.DssSdkSwitch
import com.ixtator.sdk.ui.security.adapter.SecurityWarningAdapter

/** View factories for SecurityWarningActivity: a vertical page with a scrolling middle part. */

private fun textView(context: Context, topMargin: Int, textAppearance: Int, text: CharSequence): TextView =
    AppCompatTextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, topMargin, 0, 0) }
        setTextAppearance(textAppearance)
        this.text = text
    }

internal fun createTitleTextView(context: Context, rootView: ViewGroup): TextView =
    textView(context, 0, R.style.DssSdk_TextAppearance_Header_3, context.getString(R.string.dss_sdk_security_warning_title))
        .apply { gravity = Gravity.CENTER_HORIZONTAL }

/**
 * Takes the height left between the title and the buttons.
 */
internal fun createScrollView(context: Context, rootView: ViewGroup): NestedScrollView =
    NestedScrollView(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
    }

internal fun createScrollContainerView(context: Context, rootView: ViewGroup): LinearLayout =
    LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

internal fun createDescriptionTextView(context: Context, rootView: ViewGroup, descriptionText: String): TextView =
    textView(context, margin(context), R.style.DssSdk_TextAppearance_Body, descriptionText)

/**
 * The apps that can draw over others, numbered.
 */
internal fun createRecyclerView(context: Context, rootView: ViewGroup, currentOverlayApps: List<String>): RecyclerView =
    RecyclerView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, margin(context), 0, 0) }
        isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = SecurityWarningAdapter(currentOverlayApps)
    }

internal fun createProceedingOfferWarningTextView(context: Context, rootView: ViewGroup): TextView =
    textView(context, margin(context), R.style.DssSdk_TextAppearance_Body, context.getString(R.string.dss_sdk_security_warning_proceeding_offer))

/**
 * [onCheckedAction] gets the switch's new state.
 */
internal fun createMemorySwitch(context: Context, rootView: ViewGroup, onCheckedAction: (Boolean) -> Unit): DssSdkSwitch =
    DssSdkDefaultSwitch(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, margin(context), 0, 0) }
        text = context.getString(R.string.dss_sdk_security_warning_memorize)
        setOnCheckedChangeListener { _, isChecked -> onCheckedAction(isChecked) }
    }

internal fun createActionButtonsView(
    context: Context,
    rootView: ViewGroup,
    primaryActionModel: ActionButtonModel,
    tertiaryActionModel: ActionButtonModel,
    onClickAction: (Int) -> Unit
): ActionButtonsView =
    ActionButtonsView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, margin(context), 0, 0) }
        setButtonsTopMargin(resources.getDimensionPixelSize(R.dimen.dss_sdk_defaul_dialog_buttons_vertical_margin))
        addButton(primaryActionModel)
        addButton(tertiaryActionModel)
        setOnClickAction(onClickAction)
    }

private fun margin(context: Context) = context.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
