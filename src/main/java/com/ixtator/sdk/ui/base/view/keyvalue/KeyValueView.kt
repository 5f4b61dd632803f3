/*
 * Shows a vertical pair of text views, a title above a subtitle, each styled from XML or theme
 * attributes. Construction reads four resource ids into fields with initStyle, and initView then
 * builds both children from those ids, so that order is required. Later changes to the id fields
 * do not restyle the existing children. Callers fill in text through setTitle and setSubtitle once
 * construction has built the views.
 */
package com.ixtator.sdk.ui.base.view.keyvalue

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixtator.sdk.R

/**
 * Widget composed of two text views. One that represents the title and another one that represents the description.
 */
class KeyValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dssSdkKeyValueStyle,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A value of -1 means the attribute was absent, and createTextView then skips that styling
     * step. The fields are read only while the children are built.
     */
    var titleTextAppearanceResourceId: Int = -1
    var titleTextColorResourceId: Int = -1
    var subtitleTextAppearanceResourceId: Int = -1
    var subtitleTextColorResourceId: Int = -1

    /**
     * Assigned in initView during construction. Reading them earlier throws, because they are
     * lateinit.
     */
    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView

    /**
     * initView reads the ids that initStyle fills. If the two calls were swapped, every id would
     * still be -1 and the text views would be built unstyled.
     */
    init {
        initStyle(context, attrs, defStyleAttr)
        initView()
    }

    fun createTextView(
        @StyleRes textAppearanceResourceId: Int,
        @ColorRes textColorResourceId: Int,
    ): TextView {
        return AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )

            // The appearance is applied before the explicit color, so a color attribute overrides
            // any color set in the appearance.
            if (textAppearanceResourceId != -1) {
                setTextAppearance(textAppearanceResourceId)
            }

            if (textColorResourceId != -1) {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        textColorResourceId
                    )
                )
            }
        }
    }

    fun initStyle(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) {
        // Values come first from the XML tag, then from the style that the theme's defStyleAttr
        // points to.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueView, defStyleAttr, -1)

        // getResourceId returns the -1 default when an attribute is missing, which keeps the
        // sentinel used by createTextView.
        titleTextAppearanceResourceId = typedArray.getResourceId(R.styleable.KeyValueView_dss_sdk_key_value_title_textAppearance, -1)
        titleTextColorResourceId = typedArray.getResourceId(R.styleable.KeyValueView_dss_sdk_key_value_title_text_color, -1)
        subtitleTextAppearanceResourceId = typedArray.getResourceId(R.styleable.KeyValueView_dss_sdk_key_value_subtitle_textAppearance, -1)
        subtitleTextColorResourceId = typedArray.getResourceId(R.styleable.KeyValueView_dss_sdk_key_value_subtitle_text_color, -1)

        // The TypedArray is returned to the pool here and must not be read after this call.
        typedArray.recycle()
    }

    fun initView() {
        orientation = VERTICAL

        // The title is added first, so in the vertical layout it sits above the subtitle.
        titleTextView = createTextView(titleTextAppearanceResourceId, titleTextColorResourceId)
        addView(titleTextView)

        subtitleTextView = createTextView(subtitleTextAppearanceResourceId, subtitleTextColorResourceId)
        addView(subtitleTextView)
    }

    fun setTitle(text: CharSequence) {
        titleTextView.text = text
    }

    fun setSubtitle(text: CharSequence) {
        subtitleTextView.text = text
    }
}
