/*
 * Builds the profile info screen's views in code and lays them out in a ConstraintLayout. Each
 * builder creates a view with a fresh generated id and ConstraintLayout params: a toolbar, a
 * vendor logo, a divider, a key-value list and a row of action buttons. setupConstraints then
 * stacks the toolbar, logo, list and buttons from top to bottom. The views must be created and
 * added to the root before setupConstraints runs, because the constraints refer to their ids and
 * are applied only to children of the root.
 */
package com.ixtator.sdk.ui.profile.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.keyvalue.adapter.KeyValueAdapter
import com.ixtator.sdk.ui.base.view.keyvalue.adapter.KeyValueItemDecoration
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkDefaultToolbar
import com.ixtator.sdk.ui.base.view.toolbar.DssSdkToolbar
import com.ixtator.sdk.ui.profile.model.ProfileInfoType

import kotlin.Pair

fun ProfileInfoActivity.createActionButtonsView(
    rootView: View,
    primaryActionButtonModel: ActionButtonModel,
    tertiaryActionButtonModel: ActionButtonModel,
    profileInfoType: ProfileInfoType?,
    action: (action: Int) -> Unit
): ActionButtonsView {
    // Both sizes are read once, in pixels. The first is the margin on all four sides of the row,
    // and the second is the width and height of the gap between the buttons.
    val defaultScreenMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
    val dialogTitleMargin = resources.getDimensionPixelSize(R.dimen.dss_sdk_defaul_dialog_title_bottom_margin)

    return ActionButtonsView(rootView.context).apply {
        orientation = LinearLayout.HORIZONTAL
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            setMargins(defaultScreenMargin, defaultScreenMargin, defaultScreenMargin, defaultScreenMargin)
        }

        // The tertiary button is added only for DEVICE_INFO, so for PROFILE_INFO or null the row
        // is just the spacer followed by the primary button.
        if (profileInfoType == ProfileInfoType.DEVICE_INFO) {
            addButton(tertiaryActionButtonModel)
        }

        val space = Space(context)
        // The square Space keeps the buttons apart horizontally, and it is added even when there
        // is no tertiary button.
        space.layoutParams = LinearLayout.LayoutParams(dialogTitleMargin, dialogTitleMargin)
        addView(space)
        addButton(primaryActionButtonModel)

        // The callback's Int is passed through unchanged to ActionButtonsView.
        setOnClickAction(action)
    }
}

fun createToolbar(rootView: View): DssSdkToolbar {
    return DssSdkDefaultToolbar(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }
}

fun ProfileInfoActivity.createVendorLogoView(rootView: View): VendorLogoView {
    val dividerTopMargin = resources.getDimensionPixelSize(R.dimen.profile_info_vendor_logo_view_divider_top_margin)
    return VendorLogoView(rootView.context, null, R.attr.dssSdkProfileVendorLogoViewStyle).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Only the bottom margin is set, which keeps a gap between the logo and the list that
            // is constrained below it.
            setMargins(0, 0, 0, dividerTopMargin)
        }
    }
}

fun ProfileInfoActivity.createDivider(
    rootView: View,
    horizontalMargin: Int = 0,
    topMargin: Int = 0,
    bottomMargin: Int = 0
): View {
    val height = resources.getDimensionPixelSize(R.dimen.profile_info_divider_height)
    return View(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            height
        ).apply {
            // horizontalMargin is used for both the left and the right margin, and each margin
            // defaults to 0.
            setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
        }
        setBackgroundResource(R.color.dss_sdk_blue_light_50)
    }
}

fun ProfileInfoActivity.createRecyclerView(rootView: View, list: List<Pair<String, String>>): RecyclerView {
    val horizontalMargin = resources.getDimensionPixelSize(R.dimen.profile_info_vendor_logo_recycler_view_horizontal_margin)
    return RecyclerView(rootView.context).apply {
        id = View.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0
        ).apply {
            setMargins(horizontalMargin, 0, horizontalMargin, 0)
        }
        layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
        // With NO_POSITION as the index, the decoration is appended after any decorations already
        // present.
        addItemDecoration(KeyValueItemDecoration(rootView.context), RecyclerView.NO_POSITION)
        adapter = KeyValueAdapter(list)
    }
}

fun ProfileInfoActivity.setupConstraints(
    rootView: ConstraintLayout,
    toolbar: DssSdkToolbar,
    vendorLogoView: VendorLogoView,
    recyclerView: RecyclerView,
    actionButtonsView: ActionButtonsView
) {
    val constraintSet = ConstraintSet().apply {
        // Cloning copies the constraints the children already have, so any view not reconnected
        // below keeps its current constraints.
        clone(rootView)

        // Only the top edge of the toolbar is constrained, and its MATCH_PARENT width covers the
        // horizontal extent.
        connect(
            toolbar.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP
        )
        connect(
            vendorLogoView.id, ConstraintSet.TOP,
            toolbar.id, ConstraintSet.BOTTOM
        )
        connect(
            vendorLogoView.id, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        )
        connect(
            vendorLogoView.id, ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
        )

        connect(
            recyclerView.id, ConstraintSet.TOP,
            vendorLogoView.id, ConstraintSet.BOTTOM
        )
        // Together with the top connection, this lets the zero-height list stretch across the
        // space between the logo and the button row.
        connect(
            recyclerView.id, ConstraintSet.BOTTOM,
            actionButtonsView.id, ConstraintSet.TOP
        )
        connect(
            recyclerView.id, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT
        )
        connect(
            recyclerView.id, ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
        )

        // The button row is pinned only at the bottom, and the list above it takes its position
        // from the row.
        connect(
            actionButtonsView.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )
    }
    // The changes reach the layout only at this call.
    constraintSet.applyTo(rootView)
}
