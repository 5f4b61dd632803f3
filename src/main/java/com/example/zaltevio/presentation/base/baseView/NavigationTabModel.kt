/*
 * Holds the drawable and string resource ids and the click action that NavigationTab.populate
 * applies.
 */
package com.example.zaltevio.presentation.base.baseView

data class NavigationTabModel(
    val resImg: Int,
    val resText: Int,
    val onClick: () -> Unit
)
