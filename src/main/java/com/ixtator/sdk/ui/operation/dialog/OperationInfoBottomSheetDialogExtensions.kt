/*
 * Builds two views in code for an operation-info screen: a horizontally centred, header-styled
 * title and a vertical list of key/value rows. rootView supplies only the context for each view.
 * Both views carry LinearLayout layout params, so they are meant to be added to a LinearLayout
 * parent.
 */
package com.ixtator.sdk.ui.operation.dialog

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.keyvalue.adapter.KeyValueAdapter
import com.ixtator.sdk.ui.base.view.keyvalue.adapter.KeyValueItemDecoration
import kotlin.Pair

fun createTitleTextView(rootView: View): TextView =
    AppCompatTextView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_HORIZONTAL
        setTextAppearance(R.style.DssSdk_TextAppearance_Header_3)
        text = resources.getText(R.string.dss_sdk_operation_info_title)
    }

fun createRecyclerView(rootView: View, infoList: List<Pair<String, String>>): RecyclerView =
    RecyclerView(rootView.context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutManager = LinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
        // A negative index appends this decoration after any decorations already on the list.
        addItemDecoration(KeyValueItemDecoration(rootView.context), -1)
        // Each pair in infoList becomes one row, in list order, so an empty list gives no rows.
        adapter = KeyValueAdapter(infoList)
    }
