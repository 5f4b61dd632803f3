/*
 * Dims the whole view and cuts a rounded, see-through window in its centre, so whatever lies
 * beneath shows only there, inside a coloured border. init sets a translucent background and a
 * hardware layer, then builds the two paints. onDraw calls drawTransparentRect on every frame. The
 * window size comes from the two public pixel fields, which callers set.
 */
package com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.example.zaltevio.R

class QrScannerBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private lateinit var transparentRectPaint: Paint
    private lateinit var transparentRectBorderPaint: Paint

    private val transparentRectBorderWidth = 2.0f
    private val transparentRectCornerRadius = 8.0f

    var transparentRectWidthInPx = 0
    var transparentRectHeightInPx = 0

    /**
     * The value is computed once, on first access. transparentRectWidthInPx must therefore be set
     * before the first draw, and later changes are ignored.
     */
    private val halfTransparentRectWidthInPx: Int by lazy {
        transparentRectWidthInPx / 2
    }

    private val halfTransparentRectHeightInPx: Int by lazy {
        transparentRectHeightInPx / 2
    }

    init {
        init()
    }

    fun drawTransparentRect(canvas: Canvas) {
        // This centres the window. For a 1080-px-wide view and a 600-px window, half is 300, so
        // left is 240 and right is 840.
        val transparentRectLeft = (width / 2 - halfTransparentRectWidthInPx).toFloat()
        val transparentRectTop = (height / 2 - halfTransparentRectHeightInPx).toFloat()
        val transparentRectRight = (width / 2 + halfTransparentRectWidthInPx).toFloat()
        val transparentRectBottom = (height / 2 + halfTransparentRectHeightInPx).toFloat()

        val rectF =
            RectF(transparentRectLeft, transparentRectTop, transparentRectRight, transparentRectBottom)

        val rectBorderF =
            RectF(
                (transparentRectLeft - transparentRectBorderWidth.toInt()),
                (transparentRectTop - transparentRectBorderWidth.toInt()),
                (transparentRectRight - transparentRectBorderWidth.toInt()),
                (transparentRectBottom - transparentRectBorderWidth.toInt())
            )

        // The CLEAR paint erases the dimmed background inside the rectangle instead of painting
        // over it.
        canvas.drawRoundRect(rectF, transparentRectCornerRadius, transparentRectCornerRadius, transparentRectPaint)

        // The border is drawn after the clear, so its stroke stays visible around the window.
        canvas.drawRoundRect(
            rectBorderF,
            transparentRectCornerRadius,
            transparentRectCornerRadius,
            transparentRectBorderPaint
        )
    }

    fun init() {
        setBackgroundResource(R.color.main_bg_60)
        // The separate layer gives the view its own buffer, so the CLEAR paint in
        // drawTransparentRect erases only this view's pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        transparentRectPaint = Paint()
        transparentRectPaint.style = Paint.Style.FILL
        transparentRectPaint.color = Color.TRANSPARENT
        transparentRectPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        transparentRectBorderPaint = Paint()
        transparentRectBorderPaint.style = Paint.Style.STROKE
        transparentRectBorderPaint.color = ContextCompat.getColor(context, R.color.main_blue)
        transparentRectBorderPaint.strokeWidth = transparentRectBorderWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTransparentRect(canvas)
    }
}
