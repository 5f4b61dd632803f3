/*
 * A swipe-to-refresh layout that starts a pull gesture only once its attached RecyclerView is at
 * the top.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SupportSwipeRefreshLayout : SwipeRefreshLayout {

    /**
     * Must be set through setInternalRecyclerView before any touch arrives, since
     * onInterceptTouchEvent dereferences it with !!.
     */
    private var mInternalRecyclerView : RecyclerView? = null

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    public constructor(context: Context) : super(context, null)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // Пока recyclerView может прокручиваться вверх, мы не
        // перехватываем тач ивент, так как не хотим конфликтовать
        // с recyclerView.
        return if (mInternalRecyclerView!!.canScrollVertically(-1)) false else super.onInterceptTouchEvent(ev)
    }

    fun setInternalRecyclerView(internalRecyclerView: RecyclerView?) {
        mInternalRecyclerView = internalRecyclerView
    }

}
