/*
 * Resolves a button label for each ButtonType from a pair of resources: a string array, and an
 * integer that indexes into that array. There are four such pairs, and -1 in either id of a pair
 * leaves that label empty.
 */
package com.ixtator.sdk.ui.base.view.button.model

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.IntegerRes
import com.ixtator.sdk.ui.base.IStringResourceHolder

open class ButtonStringResourceHolder(
  @param:ArrayRes val primaryButtonTextResourseId : Int = -1,
  @param:IntegerRes val primaryButtonTextIndexResourceId   : Int = -1,
  @param:ArrayRes val secondaryButtonTextResourseId          : Int = -1,
  @param:IntegerRes val secondaryButtonTextIndexResourceId          : Int = -1,
  @param:ArrayRes val tertiaryButtonTextResourseId      : Int = -1,
  @param:IntegerRes val tertiaryButtonTextIndexResourceId      : Int = -1,
  @param:ArrayRes val fourthButtonTextResourseId        : Int = -1,
  @param:IntegerRes val fourthButtonTextIndexResourceId        : Int = -1
) : IStringResourceHolder<ButtonType> {

  /**
   * OUTLINE reads the secondary pair and SECONDARY reads the tertiary pair. LINK and LINK_GRAY
   * both fall through to the fourth pair.
   */
  override fun getStringValue(type: ButtonType, context: Context): String {
    return when(type) {
      ButtonType.PRIMARY -> getStringValue(context,
        primaryButtonTextResourseId,
        primaryButtonTextIndexResourceId
      )
      ButtonType.OUTLINE -> getStringValue(context,
        secondaryButtonTextResourseId,
        secondaryButtonTextIndexResourceId
      )
      ButtonType.SECONDARY -> getStringValue(context,
        tertiaryButtonTextResourseId,
        tertiaryButtonTextIndexResourceId
      )
      else -> getStringValue(context,
        fourthButtonTextResourseId,
        fourthButtonTextIndexResourceId
      )
    }
  }

  fun getStringValue(context: Context, @ArrayRes textResourceId: Int, @IntegerRes textIndexResourceId: Int): String {
    var result = ""

    // Both ids must be set. If either is -1, no resource is read and the empty result is returned.
    if (textResourceId != -1 && textIndexResourceId != -1) {
      val array = context.resources.getStringArray(textResourceId)
      val index = context.resources.getInteger(textIndexResourceId)

      // An index past the end gives an empty string. For a three-item array, index 1 returns the
      // second item and index 3 returns empty.
      if (array.size > index) {
        result = array[index]
      }
    }

    return result
  }
}
