/*
 * Builds a scrolling preview screen in code, without a layout file. It is a padded vertical column
 * with a vendor logo titled with the SDK name, followed by a row that holds one action button per
 * ButtonType, each labeled with its enum name.
 */
package com.ixtator.sdk.ui.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.logo.VendorLogoView

/**
 * Shows the SDK's widgets in their current theme, one of each button type under the vendor logo,
 * to look them over.
 */
class UiTestFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(margin, margin, margin, margin)
            addView(VendorLogoView(context).apply { setTitle(getString(R.string.dss_sdk_name)) })
            addView(ActionButtonsView(context).apply {
                setButtonsTopMargin(margin)
                // One button per enum value, so a new ButtonType appears here with no change to
                // this file. Each button gets a fresh view id and its own name as text.
                ButtonType.values().forEach { type ->
                    addButton(ActionButtonModel(View.generateViewId(), type, type.name))
                }
            })
        }
        // A ScrollView takes a single child, so the column wraps all the content.
        return ScrollView(context).apply { addView(content) }
    }
}
