/*
 * Shows a bottom sheet listing string pairs under a title. newInstance stores the list as a
 * Serializable in the fragment arguments, so the list is read back from the bundle rather than
 * held in a field. onCreateView creates a vertical LinearLayout, adds the title first and then
 * adds the list read from those arguments.
 */
package com.ixtator.sdk.ui.operation.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.ixtator.sdk.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class OperationInfoBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {

        private const val OPERATION_INFO_BOTTOM_SHEET_DIALOG_TAG =
            "OPERATION_INFO_BOTTOM_SHEET_DIALOG_TAG"

        private const val OPERATION_INFO_BOTTOM_SHEET_INFO_LIST_TAG =
            "OPERATION_INFO_BOTTOM_SHEET_INFO_LIST_TAG"

        /**
         * putSerializable can take the list because ArrayList is Serializable and so is Kotlin's
         * Pair.
         */
        fun newInstance(
            infoList: ArrayList<Pair<String, String>>,
        ): OperationInfoBottomSheetDialog {
            val args = Bundle()

            args.putSerializable(
                OPERATION_INFO_BOTTOM_SHEET_INFO_LIST_TAG,
                infoList
            )

            val fragment = OperationInfoBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun showDialog(
            fragmentManager: FragmentManager,
            infoList: ArrayList<Pair<String, String>>,
        ): OperationInfoBottomSheetDialog {
            val bottomSheetDialog = newInstance(infoList)
            bottomSheetDialog.show(
                fragmentManager,
                OPERATION_INFO_BOTTOM_SHEET_DIALOG_TAG
            )

            return bottomSheetDialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val verticalMargin = resources.getDimensionPixelSize(R.dimen.operation_info_dialog_vertical_margin)
        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.operation_info_dialog_horizontal_margin)

        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Bottom padding is zero, so only the top and sides get margins.
            setPadding(horizontalMargin, verticalMargin, horizontalMargin, 0)

            // The title is added before the list, so it sits above the list in the vertical
            // layout.
            initTitleTextView(this)
            initRecyclerView(this)
        }
    }

    override fun getTheme(): Int = R.style.DssSdk_RoundedBottomSheetDialogTheme

    private fun initRecyclerView(rootView: ViewGroup) {
        // On API 33 and up this uses the typed getSerializable overload; older versions use the
        // deprecated one with a safe cast. The last cast cannot check the element type, so entries
        // are only treated as Pair<String, String> when they are read.
        val infoList = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    OPERATION_INFO_BOTTOM_SHEET_INFO_LIST_TAG,
                    ArrayList::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(OPERATION_INFO_BOTTOM_SHEET_INFO_LIST_TAG) as? ArrayList<*>
            }
        } as? ArrayList<Pair<String, String>>

        // With no arguments or no stored list, the value is null and the dialog shows only the
        // title.
        if (infoList != null) {
            rootView.addView(createRecyclerView(rootView, infoList))
        }
    }

    private fun initTitleTextView(rootView: ViewGroup) {
        rootView.addView(createTitleTextView(rootView))
    }

}
