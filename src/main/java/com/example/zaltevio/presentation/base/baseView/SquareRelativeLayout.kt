/*
 * A ConstraintLayout that stays square by measuring its width with the height spec.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class SquareRelativeLayout : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the height spec twice makes both sides follow the height constraints, whatever
        // width the parent offers.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec)
    }
}
