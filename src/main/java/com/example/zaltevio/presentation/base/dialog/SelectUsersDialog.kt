/*
 * Shows a bottom sheet where one name from a given list is picked with radio buttons, next to a
 * switcher flag, and reports both when the sheet closes. The companion stores the caller's
 * callback in a static field and puts the names, start index and flag into the arguments. The
 * instance reads these back, builds one radio button per name and keeps the picked index in
 * currentItem. From onDismiss it passes that index and the flag to the stored callback.
 */
package com.example.zaltevio.presentation.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.dpToPx
import com.example.zaltevio.databinding.DialogSelectUserForHistoryViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.collections.ArrayList

//todo переделать диалог, сделать на несколько списков
class SelectUsersDialog : BaseBottomDialogFragment() {

    /**
     * Null only when the fragment has no arguments; if arguments exist but lack the key, getInt
     * yields 0.
     */
    private val position by lazy { arguments?.getInt(CURRENT_POSITION) }
    private val userList by lazy { arguments?.getStringArrayList(LIST_USER_NAME) ?: arrayListOf() }
    /**
     * Its start value is read from the arguments in onCreate, the switcher overwrites it later,
     * and onDismiss reports whatever value it holds last.
     */
    private var isOldCheck = false
    /**
     * Index into viewList of the checked button; 0 is also where the selection goes when the
     * checked button is tapped again.
     */
    private var currentItem = 0
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogSelectUserForHistoryViewBinding.inflate(layoutInflater)
    }
    /**
     * Filled in the same order as userList, so an index here equals the name's position in the
     * caller's list.
     */
    private var viewList = ArrayList<AppCompatRadioButton>()

    companion object {
        private const val LIST_USER_NAME = "LIST_USER_NAME"
        private const val CURRENT_POSITION = "CURRENT_POSITION"
        private const val IS_NEED_SEE_ALL_HISTORY = "IS_NEED_SEE_ALL_HISTORY"
        // Kept statically rather than in the arguments, so it belongs to the most recent
        // showDialogWithParams call, not to one dialog instance.
        private lateinit var filterOutItems: ((itemPosition: Int, isOldChecked: Boolean) -> Unit)

        private fun notifyFilterOutItems(itemPosition: Int, isOldChecked: Boolean) {
            // The guard stops a dismiss with no earlier showDialogWithParams call from throwing on
            // the uninitialized lateinit.
            if (::filterOutItems.isInitialized) filterOutItems.invoke(itemPosition, isOldChecked)
        }

        fun showDialogWithParams(
            fragmentManager: FragmentManager?,
            currentPosition: Int,
            isOldCheck: Boolean,
            values: ArrayList<String>,
            funFilter: (itemPosition: Int, isOldChecked: Boolean) -> Unit
        ) {
            // This must be assigned before showing, because onDismiss invokes it whenever it is set.
            filterOutItems = funFilter
            SelectUsersDialog().apply {
                arguments = bundleOf(
                    LIST_USER_NAME to values,
                    CURRENT_POSITION to currentPosition,
                    IS_NEED_SEE_ALL_HISTORY to isOldCheck
                )
            }.showDialog(this::class.java.name, fragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOldCheck = arguments?.getBoolean(IS_NEED_SEE_ALL_HISTORY) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applies the requested start index; currentItem keeps its 0 only when there are no
        // arguments.
        currentItem = position ?: currentItem
        binding.isShowAllHistoryCheckbox.isSwitcherEnabled = isOldCheck
        // The buttons must exist before the listener loop and updateView, because both walk
        // viewList.
        userList.forEach {
            addAccountNames(it)
        }
        viewList.forEachIndexed { index, view ->
            setListeners(view, index)
        }
        binding.isShowAllHistoryCheckbox.onSwitcherPressed = {
            isOldCheck = it
        }
        updateView()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismiss, after super, handing the final selection and flag to the stored
        // callback.
        notifyFilterOutItems(currentItem, isOldCheck)
    }

    private fun addAccountNames(name: String) {
        val radioButton = AppCompatRadioButton(
            requireContext(), null,
            R.style.ZalteVio_TextAppearance_Medium_14_PrimaryColor
        ).apply {
            id = View.generateViewId()
            background = null
            buttonDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_background)
        }
        val params = LinearLayoutCompat.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).apply {
            // A 16dp top margin separates each button from the one above it.
            setMargins(0, radioButton.context.dpToPx(16f), 0, 0)
        }
        radioButton.apply {
            setPadding(context.dpToPx(8f), 0, 0, 0)
            text = name
            layoutParams = params
        }
        binding.accountNamesContainer.addView(radioButton)
        viewList.add(radioButton)
    }

    private fun setListeners(view: View, viewPosition: Int) {
        view.setOnClickListener {
            // Tapping the checked button moves the selection to index 0 rather than clearing it:
            // with currentItem 2, tapping 2 gives 0, while tapping 3 gives 3.
            currentItem = if (currentItem == viewPosition) {
                0
            } else {
                viewPosition
            }
            updateView()
        }
    }

    private fun updateView() {
        viewList.forEachIndexed { index, view ->
            view.isChecked = index == currentItem
        }
    }
}
