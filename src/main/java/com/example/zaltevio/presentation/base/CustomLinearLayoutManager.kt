/*
 * A linear layout manager that turns off predictive item animations by returning false from
 * supportsPredictiveItemAnimations.
 */
package com.example.zaltevio.presentation.base

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations() = false
}
