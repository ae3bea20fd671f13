// Stand-in for the HoloCircularProgressBar view library, which is not served here:
// a plain ring arc of the progress fraction (0..1).
package com.pascalwelsch.holocircularprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class HoloCircularProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var progress = 0f

    fun getProgress(): Float = progress

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Stroke width and color are fixed here; the library reads them from the view's XML
        // attributes.
        strokeWidth = 24f
        color = Color.rgb(0, 150, 136)
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        canvas.drawArc(inset, inset, width - inset, height - inset, -90f, progress * 360, false, paint)
    }
}
