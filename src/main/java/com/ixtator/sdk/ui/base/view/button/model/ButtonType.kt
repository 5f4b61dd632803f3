/*
 * Visual variants of SDK buttons, used as keys when button labels are looked up.
 */
package com.ixtator.sdk.ui.base.view.button.model

enum class ButtonType {
  PRIMARY,
  OUTLINE,
  SECONDARY,
  LINK,
  LINK_GRAY
}
