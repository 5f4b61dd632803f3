/*
 * Menu view whose docs entry can be dimmed or restored; both methods change only the opacity of
 * its icon and title.
 */
package com.example.zaltevio.presentation.base.baseView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.zaltevio.R
import com.example.zaltevio.databinding.ViewMenuBinding
import kotlin.jvm.JvmOverloads

class MenuView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, set, defStyleAttr) {

    private val bind = ViewMenuBinding.bind(
        View.inflate(context,
            R.layout.view_menu,
            this
        )
    )

    fun docsDisable() {
        // Alpha changes only how the entry looks and does not stop it from receiving clicks.
        bind.docsIcon.alpha = 0.2f
        bind.docsTitle.alpha = 0.2f
    }

    fun docsEnable() {
        bind.docsIcon.alpha = 1f
        bind.docsTitle.alpha = 1f
    }
}
