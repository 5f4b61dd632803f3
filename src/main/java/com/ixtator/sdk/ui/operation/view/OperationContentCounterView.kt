/*
 * Builds in code a constraint layout holding a checkbox pinned to the left edge and a counter text
 * pinned to the right edge, both centred vertically. The init block creates both children first
 * and then the constraints, which depend on the children's generated IDs. Callers toggle, enable
 * and read the checkbox, fill the counter through a string pattern, and hear about check changes
 * through a replaceable callback.
 */
package com.ixtator.sdk.ui.operation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.checkbox.DssSdkCheckbox
import com.ixtator.sdk.ui.base.view.checkbox.DssSdkDefaultCheckbox

class OperationContentCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * Assigned by initCheckbox during init; reading it earlier throws.
     */
    lateinit var checkbox: DssSdkCheckbox
    lateinit var counterTextView: TextView

    init {
        initView()
    }

    /**
     * Affects only the checkbox; the counter text stays as it is.
     */
    fun enableCheckbox(isEnabled: Boolean) {
        this.checkbox.isEnabled = isEnabled
    }

    /**
     * Leaves the checkbox untouched when it already shows the requested state.
     */
    fun checkCheckbox(check: Boolean) {
        if (check != this.checkbox.isChecked) {
            this.checkbox.isChecked = check
        }
    }

    /**
     * Both values go to the pattern as strings in this order, so the caller controls number
     * formatting.
     */
    fun setCounterValue(remainingCount: String, generalCount: String) {
        counterTextView.text = this.resources.getString(
            R.string.dss_sdk_operation_content_counter_pattern,
            remainingCount,
            generalCount
        )
    }

    fun isCheckedCheckbox(): Boolean = this.checkbox.isChecked

    /**
     * Kotlin runs initialisers in declaration order, so this default is set after the init block.
     * The listener reads the property at each change, so reassigning it takes effect at once.
     */
    var onCheckedAction: (View, Boolean) -> Unit = { _, _ -> }

    fun initView() {
        initCheckbox()
        initCounterTextView()
        setupConstraints()
    }

    fun initCheckbox() {
        checkbox = DssSdkDefaultCheckbox(context).apply {
            // A generated ID is needed because ConstraintSet addresses children by ID.
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            this.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedAction(buttonView, isChecked)
            }
            text = resources.getString(R.string.dss_sdk_operation_content_counter_choose_caption)
            setTextAppearance(R.style.DssSdk_TextAppearance_Body)
        }
        this.addView(checkbox)
    }

    fun initCounterTextView() {
        counterTextView = AppCompatTextView(context, null).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setTextAppearance(R.style.DssSdk_TextAppearance_Title)
            // Without format arguments this shows the pattern as stored until setCounterValue
            // runs.
            text = resources.getString(R.string.dss_sdk_operation_content_counter_pattern)
        }
        this.addView(counterTextView)
    }

    fun setupConstraints() {
        ConstraintSet().apply {
            // Cloning copies the current children's layout params, so this must follow both
            // addView calls.
            clone(this@OperationContentCounterView)
            connect(checkbox.id, TOP, PARENT_ID, TOP)
            connect(checkbox.id, BOTTOM, PARENT_ID, BOTTOM)
            // LEFT and RIGHT are absolute sides, so the two views do not swap places in
            // right-to-left layouts.
            connect(checkbox.id, LEFT, PARENT_ID, LEFT)
            connect(counterTextView.id, TOP, PARENT_ID, TOP)
            connect(counterTextView.id, BOTTOM, PARENT_ID, BOTTOM)
            connect(counterTextView.id, RIGHT, PARENT_ID, RIGHT)
            applyTo(this@OperationContentCounterView)
        }
    }
}
